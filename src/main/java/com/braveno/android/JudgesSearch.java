/*
 * Activity that collects a judge name, an advocate name and a case number, shows a court list
 * built from the stored preferred courts, and runs a judgment search off the UI thread. onCreate
 * wires the views: the select-all box rewrites the stored preferred courts and then rebuilds the
 * list through displayListView, so the list always follows stored preferences. The search button
 * validates, shows a progress dialog and starts SearchJudgmentsAsyncTask. That task queries the
 * model with the field text, the preferred courts and the preferred judgment count. On success it
 * hands the result to ResultView through DataMessenger; otherwise it shows a toast.
 */
package com.braveno.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.CourtsModel;
import com.braveno.android.viewModels.JudgesViewModel;

import java.util.ArrayList;

public class JudgesSearch extends BaseActivity {
	
	JudgesViewModel model;
	Button searchButton;		
	Button btnReset;	
	
	AutoCompleteTextView judgesAc;
	AutoCompleteTextView advocatesAc;
	EditText caseNumberEditText;
	private CheckBox chkSelectAllCourts;
	private ListView courtsListView;
	private CourtsAdapter dataAdapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android only accepts window features requested before content is set, so this call must
		// stay above setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.judge_search);
		
		// The same model instance is later queried by the background task, so it must exist before
		// any click can run a search.
		model = new JudgesViewModel();
		
		caseNumberEditText = (EditText)findViewById(R.id.jsEtCaseNumber);
		searchButton = (Button)findViewById(R.id.jsBtnSearch);			
		btnReset = (Button)findViewById(R.id.jsBtnReset);
		judgesAc = (AutoCompleteTextView)findViewById(R.id.jsAcJudges);
		advocatesAc = (AutoCompleteTextView)findViewById(R.id.jsAcAdv);
		
		// Judges suggestions, starting empty
		ArrayAdapter<String> judgesAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_dropdown_item_1line, new String[0]);
				
		// Advocates suggestions, starting empty
		ArrayAdapter<String> advocatesAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_dropdown_item_1line, new String[0]);
		
		//Display Courts List
		displayListView();
		
		// Both dropdowns are given empty arrays, so they offer no suggestions until an adapter
		// with data replaces these.
		judgesAc.setAdapter(judgesAdapter);
		advocatesAc.setAdapter(advocatesAdapter);
		
		// Reset clears only the three text fields; the court selection and the stored preferred
		// courts are left as they are.
		btnReset.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				judgesAc.setText("");
				advocatesAc.setText("");
			    caseNumberEditText.setText("");
			}

		});
		
		searchButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When validation reports false the click ends here, so no progress dialog is
				// shown and no task is started.
				if (!checkAndShowValidationErrors())
					return;

				JudgesSearch.this.showProgressDialog("Searching...",
						"Searching judgments, please wait...");

				SearchJudgmentsAsyncTask task = new SearchJudgmentsAsyncTask();
				// The argument is only a placeholder, because doInBackground never reads its
				// params.
				task.execute(new Long[] { 1l });
			}
		});
		
		chkSelectAllCourts = (CheckBox)findViewById(R.id.judsselectall);
        
        chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked stores the whole getCourts() list as the preferred courts and unchecked
				// stores an empty list; either way displayListView then rebuilds the rows from
				// that new preference.
				if (chkSelectAllCourts.isChecked()) {
					Util.setPreferredCourts(getApplicationContext(),getCourts());
					JudgesSearch.this.displayListView();
				}
				else {
					Util.setPreferredCourts(getApplicationContext(),new ArrayList<>());
					JudgesSearch.this.displayListView();
				}
			}						
		 });
        
        // Hides the indeterminate indicator requested before setContentView, so the title bar
        // starts idle.
        setProgressBarIndeterminateVisibility(false);
	}
	private String[] getJudges() {
		return model.getJudges();
	}

	/**
	 * Each call builds a new CourtsAdapter by merging the full court list with the stored
	 * selection, and sets it on the ListView. Calling it again redraws the list from the current
	 * preferences.
	 */
	private void displayListView() {
		
		//Array list of courts
		ArrayList<CourtsModel> courtsArrayList = Util.getCourtsModelList(getCourts(),Util.getSelectedPreferedCourts(JudgesSearch.this));
		  
		//create the courts adapter
		dataAdapter = new CourtsAdapter(this,
			R.layout.courtslistview, courtsArrayList);
		ListView listView = (ListView) findViewById(R.id.jscourtlisttview);
		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);
				
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When clicked, show a toast with the court name
				CourtsModel court = (CourtsModel) parent
					.getItemAtPosition(position);
				// A row click only shows the court name in a toast and changes no selection.
				Toast.makeText(getApplicationContext(),
					"Clicked on Row: " + court.getName(),
					Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private String[] getAdvocates() {
		return model.getAdvocates();
	}

	/**
	 * doInBackground runs off the UI thread and onPostExecute runs on it, so the dialog can only
	 * be hidden and the next screen only started in onPostExecute.
	 */
	private class SearchJudgmentsAsyncTask extends AsyncTask<Long, Void, SearchResult> {

		@Override
		protected SearchResult doInBackground(Long... params) {
			
			String judge = judgesAc.getText().toString();
			String advocate = advocatesAc.getText().toString();
			String caseNumber = caseNumberEditText.getText().toString();
			
			getCourts();
			
			// The court filter and the result count are read from stored preferences when the
			// search runs, not when the screen opened.
			SearchResult results = model.getResults(judge, advocate, caseNumber,getPreferredCourts(), Util.getPreferredJudgementCount(getApplicationContext()));
			
			return results;
		}

		@Override
		protected void onPostExecute(SearchResult result) {
			// UI Stuff
			JudgesSearch.this.hideProgressDialog();

			// A positive TotalResults opens the results screen, while null or zero gives a toast.
			// A negative count matches neither branch and gives no feedback.
			if (result != null && result.TotalResults > 0) {
				try {
					Intent myIntent = new Intent(getBaseContext(),
							ResultView.class);
					
					String judges = judgesAc.getText().toString();
					String advocates = advocatesAc.getText().toString();
					String caseNumber = caseNumberEditText.getText().toString();
					
					// The filled-in fields are joined with a space, for example "Rao", "Mehta" and
					// "12" give "Rao Mehta 12".
					result.SearchParam.setQueryText((judges+" "+advocates+" "+caseNumber).trim().replaceAll(" +", " "));
					
					// The result is placed under the key "results" before the next activity
					// starts.
					DataMessenger.Set("results", result);					
					startActivityForResult(myIntent, 0);
				} catch (Exception ex) {
					// A failure here is only logged; the dialog is already hidden and the user
					// stays on this screen.
					Log.e("", ex.getMessage(), ex);
				}
			} else if (result == null || result.TotalResults == 0) {
				final Toast toast = Toast.makeText(getApplicationContext(),
						"No Results Found", Toast.LENGTH_LONG);
				toast.show();
			}

		}
	}
}
