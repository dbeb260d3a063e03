/*
 * Shows a page of search results, handed over through DataMessenger under "results", in a
 * pull-to-refresh list, and renders the selected judgement as HTML in a WebView. onCreate must run
 * initComponents before setTitle, because results and the view model are set there. Choosing a
 * row, and the first row at start, runs FetchJudgmentAsyncTask, which fetches in the background
 * and then loads the view model's HTML. Pulling the list runs GetMoreData, which replaces results
 * and appends the new rows to the shared resultList the adapter shows.
 */
package com.braveno.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braveno.adapter.JudgementAdapter;
import com.braveno.android.domain.Judgement;
import com.braveno.android.domain.SearchParam;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.CaseSearcher;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.ResultViewModel;

import java.io.IOException;
import java.util.List;

public class ResultView extends BaseActivity{

	private ListView actualListView;
	WebView resultWebView;
	private ResultViewModel viewModel;
	List<Judgement> resultList;
	JudgementAdapter adapter;
	private PullToRefreshListView lstView;
	Button nextButton;
	Button previousButton;
	SearchResult results;
	private TextView txtCount;
	LinearLayout leftHandSection;
	Button btnFullView;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the UI thread so JSInterface can post work back to it.
		mHandler = new Handler();
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.result_view);
		initComponents();
		setTitle();

		// resultList is the first page's own list; later pages are appended to it rather than
		// swapped in.
		resultList = results.Results;

		adapter=new JudgementAdapter(this,R.layout.single_result_row, resultList);

		actualListView.setAdapter(adapter);

		setProgressBarIndeterminateVisibility(false);
		// Assumes at least one result: the first judgement loads at once, and get(0) on an empty
		// list throws.
		setJudgement(resultList.get(0).Keycode);
	}

	private void initComponents(){
		txtCount = (TextView)findViewById(R.id.resTxtCount);
		lstView = (PullToRefreshListView)findViewById(R.id.lstResult);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		leftHandSection = (LinearLayout) findViewById(R.id.leftHandSection);
		btnFullView = (Button) findViewById(R.id.btnFullView);

		initFullViewClick();
		actualListView = lstView.getRefreshableView();

		resultWebView = (WebView) findViewById(R.id.resultView);
		resultWebView.getSettings().setJavaScriptEnabled(true);

		resultWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {  
				// Calls the page's own scrollToFirstResult function after each load.
				resultWebView.loadUrl("javascript:scrollToFirstResult();");  
			} 
		});

		resultWebView.setWebChromeClient(new WebChromeClient());

		WebSettings settings = resultWebView.getSettings();
		settings.setSupportZoom(true);  
		settings.setBuiltInZoomControls(true);  
		resultWebView.invokeZoomPicker();

		// results must be set here, before the view model, the refresh listener and the next-page
		// check below use it.
		results = (SearchResult)DataMessenger.Get("results");
		viewModel = new ResultViewModel(LuceneConfig.INSTANCE(),results);

		lstView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				GetMoreData task = new GetMoreData();
				// The parameters come from whichever page results currently holds, so each pull
				// advances one page.
				task.execute(results.getNextPageParam());
			}
		});

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				Judgement judgement = (Judgement)actualListView.getAdapter().getItem(position);
				// A null item leaves keycode at -1, which is still passed on to setJudgement.
				long keycode = -1;
				if(judgement != null) 
					keycode = judgement.Keycode;

				setJudgement(keycode);
			}
		});

		// With no next page the pull gesture is turned off; GetMoreData does the same after the
		// last page.
		if(!results.hasNextPage())
			lstView.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	/**
	 * Shows the title-bar spinner, which FetchJudgmentAsyncTask hides in both outcomes.
	 */
	private void setJudgement(long keycode) {
		setProgressBarIndeterminateVisibility(true);
		FetchJudgmentAsyncTask task = new FetchJudgmentAsyncTask();
		task.execute(keycode);
	}

	private class FetchJudgmentAsyncTask extends AsyncTask<Long, Void, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			if(!result){
				Toast notify = Toast.makeText(getApplicationContext(), "No Judgement Found !", Toast.LENGTH_LONG);
				notify.show();
				setProgressBarIndeterminateVisibility(false);
			} else {
				// The bridge is added before loading on each successful fetch, and getHtmlView is
				// read only after retrieveJudgement returned true in the background.
				resultWebView.addJavascriptInterface(new JSInterface(), "JSInterface");
				resultWebView.loadData(viewModel.getHtmlView(),"text/html; charset=UTF-8", "UTF-8");
				setProgressBarIndeterminateVisibility(false);
				scrollView.fullScroll(View.FOCUS_UP);
			}
		}

		@Override
		protected Boolean doInBackground(Long... params) {
			return viewModel.retrieveJudgement(params[0]);
		}


	}

	private class GetMoreData extends AsyncTask<SearchParam, SearchParam, SearchResult> {


		@Override
		protected void onPostExecute(SearchResult rest) {
			// A next page that could not be read ends the pull and keeps the results shown.
			if (rest == null) {
				lstView.onRefreshComplete();
				return;
			}
			// Replacing results keeps the page number in the title and the hasNextPage check in
			// step with the page just read.
			results = rest;
			resultList.addAll(rest.Results);
			adapter.notifyDataSetChanged();

			lstView.onRefreshComplete();
			setTitle();
			if(!results.hasNextPage()){
				lstView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			super.onPostExecute(rest);
		}

		@Override
		protected SearchResult doInBackground(SearchParam... searchParams) {

			SearchResult result = null;
			try {
				// Only a citation search leaves HighlightQuery unset: its next page repeats searchCitations.
				CaseSearcher searcher = new CaseSearcher(LuceneConfig.INSTANCE());
				result = results.HighlightQuery == null ? searcher.searchCitations(searchParams[0])
						: searcher.searchJudgements(searchParams[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
	}


	private void setTitle(){

		setTitle(String.format("Results for %s", Util.truncateString( results.SearchParam.getQueryText(),20)));

		// With 45 results on page 2 of 3 this reads "Total Results : 45 | Showing Page: 2 of 3".
		txtCount.setText("Total Results : " + results.TotalResults + " | " +
				"Showing Page: "+ results.PageNumber + " of " + results.getTotalPages());
	}

	private void initFullViewClick(){
		btnFullView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(leftHandSection!=null){
					// Any state other than GONE, INVISIBLE included, counts as shown, so the click
					// hides the section.
					if(leftHandSection.getVisibility()!=View.GONE){
						leftHandSection.setVisibility(View.GONE);
						btnFullView.setText("Result View");
					}else{
						leftHandSection.setVisibility(View.VISIBLE);
						btnFullView.setText("Full Screen View");
					}
				}

			}
		});
	}

	Handler mHandler;

	public class JSInterface
	{
		@JavascriptInterface
		public void specialClick(String val){
			// Bridge calls do not arrive on the UI thread, so the search is posted through
			// mHandler; findAll then highlights every match of val.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					resultWebView.findAll(val);	
				}
			});
		}
	}

}
