/*
 * Screen for searching judgments by act and section, limited to the courts stored as preferred.
 * onCreate wires the inputs and three buttons, and builds the court list from the stored
 * preferences. The select-all box rewrites those preferences and rebuilds the list. Search runs
 * only when the validation check passes; it shows a progress dialog and starts a background task
 * that queries the model. When the task finishes it hides the dialog, then either passes the
 * result to ResultView through DataMessenger or shows a toast.
 */
package com.braveno.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.ActViewModel;
import com.braveno.android.viewModels.CourtsModel;

import java.util.ArrayList;

public class ActSearch extends BaseActivity {
	private CourtsAdapter dataAdapter = null;
	private ListView courtsListView;
	CheckBox chkSelectAllCourts;
	AutoCompleteTextView acAct, acSection;
	ActViewModel model;
	
	Button btnSearch;
	Button btnReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.act_search);
		
		this.model = new ActViewModel();
		// Must run after setContentView, because it looks up the court ListView in the inflated
		// layout.
		displayListView();
		
		acAct = (AutoCompleteTextView)findViewById(R.id.asAcAct);
		acSection = (AutoCompleteTextView) findViewById(R.id.asAcSection);
		
		ArrayAdapter<String> actAdapter, sectionAdapter;
		
		// Both suggestion adapters start with no entries, so neither field offers completions.
		actAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[0]);
		sectionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[0]);
		
		
		acAct.setAdapter(actAdapter);
		acSection.setAdapter(sectionAdapter);
		this.btnSearch = (Button) findViewById(R.id.asBtnSearch);
		this.btnReset = (Button) findViewById(R.id.asBtnReset);
		
		this.btnReset.setOnClickListener(new View.OnClickListener() {
		   
        	public void onClick(View v) {
        		
        		// Reset clears only the two text fields; the court selection stays as stored.
        		acAct.setText("");
        		acSection.setText("");
        		
        	}
        });
		
		chkSelectAllCourts = (CheckBox) findViewById(R.id.actsselectall);
		chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Checking the box stores every court from getCourts as preferred, and unchecking
				// stores an empty list. displayListView then rebuilds the rows from that stored
				// set, so every row's state follows the box.
				if (chkSelectAllCourts.isChecked()) {
					Util.setPreferredCourts(getApplicationContext(),
							getCourts());

					displayListView();
				} else {
					Util.setPreferredCourts(getApplicationContext(),
							new ArrayList<String>());
					displayListView();
				}

			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
        	public void onClick(View v) {
        		
        		if(checkAndShowValidationErrors())
        		{
	        		showProgressDialog("Searching...", "Searching judgments, please wait...");
	        		SearchJudgmentsAsyncTask task = new SearchJudgmentsAsyncTask();
	        		// The 1L argument is never read by doInBackground.
	        		task.execute(1L);
        		}
        	}
        });
		
		// Hides the indeterminate title-bar spinner that was enabled above.
		setProgressBarIndeterminateVisibility(false);
	}
	
	private String[] getActs()
	{
		return this.model.getActs();
	}
	
	private String[] getSections()
	{
		return new String[]{""};
	}
	
	private void displayListView() {
		// Row models come from the full court list combined with the stored preferred selection,
		// so the list always reflects the saved preferences.
		ArrayList<CourtsModel> courtsArrayList = Util.getCourtsModelList(
				getCourts(), Util.getSelectedPreferedCourts(this));

		// A new adapter is built on each call, replacing the previous one and any row state it
		// held.
		dataAdapter = new CourtsAdapter(this, R.layout.courtslistview,
				courtsArrayList);

		ListView listView = (ListView) findViewById(R.id.actsccourtlist);

		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When clicked, show a toast with the court name
				CourtsModel court = (CourtsModel) parent
						.getItemAtPosition(position);
				Toast.makeText(getApplicationContext(),
						"Clicked on Row: " + court.getName(), Toast.LENGTH_LONG)
						.show();
			}
		});
	}
	

	
	
	/** Searches judgments by act and section in the background **/
	private class SearchJudgmentsAsyncTask extends
			AsyncTask<Long, Void, SearchResult> {

		@Override
		protected void onPostExecute(SearchResult result) {
			hideProgressDialog();
			
			if (result != null && result.TotalResults > 0) {				
				Intent myIntent = new Intent(getBaseContext(), ResultView.class);
				// The result is stored under "results" before the activity starts, so ResultView
				// can read it when it opens.
				DataMessenger.Set("results", result);
				startActivity(myIntent);
			} else if (result == null || result.TotalResults == 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Results Found", Toast.LENGTH_LONG);
				toast.show();
			}
		}

		@Override
		protected SearchResult doInBackground(Long... params) {			
			String act = acAct.getText().toString();
			String section = acSection.getText().toString();
			
			SearchResult result = null;
			// With an empty act, no query is made; the null result then leads onPostExecute to
			// show "No Results Found". The section may be empty and is passed through as is.
			if(!Util.isStringNullOrEmpty(act))
			{
				// Always requests page 1, with the page size taken from the stored judgement-count
				// preference.
				result = model.getResults(act, section, getPreferredCourts(), 1, Util.getPreferredJudgementCount(getApplicationContext()));
			}
			
			return result;

		}

	}
	
	
}
