/*
 * Searches court judgments by party name. onCreate binds the views and the reset, search and
 * select-all listeners. displayListView rebuilds the courts list from the stored preferred-court
 * selection. A successful search shows a progress dialog and starts SearchJudgmentsAsyncTask,
 * which queries PartyViewModel off the UI thread. It then either passes a non-empty result to
 * ResultView through DataMessenger under the key "results", or shows a no-results toast.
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
import com.braveno.android.viewModels.CourtsModel;
import com.braveno.android.viewModels.PartyViewModel;

import java.util.ArrayList;

public class PartySearch extends BaseActivity {

    PartyViewModel model;

    AutoCompleteTextView searchParty;
    CheckBox checkAppellant, checkRespondent;
    Button btnSearch, btnReset;
    private CheckBox chkSelectAllCourts;

    private ListView courtsListView;

    private CourtsAdapter dataAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.party_search);

        model = new PartyViewModel();

        // init controls

        searchParty = findViewById(R.id.psTxtParty);
        checkAppellant = findViewById(R.id.psChkAppellant);
        checkRespondent = findViewById(R.id.psChkRespondent);

        // With an empty array, the autocomplete adapter has no suggestions, so no dropdown ever
        // appears.
        String[] parties = new String[0];

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, parties);

        searchParty.setAdapter(adapter);

        btnSearch = findViewById(R.id.psBtnSearch);
        btnReset = findViewById(R.id.psBtnReset);

        displayListView();

        // initialize listeners

        btnReset.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              searchParty.setText("");
              // Reset clears the party text and re-checks both roles, but leaves the court
              // selection as it is.
              checkAppellant.setChecked(true);
              checkRespondent.setChecked(true);
          }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog and the task start only when validation passes; onPostExecute hides
                // the dialog on every outcome.
                if (checkAndShowValidationErrors() == true) {
                    showProgressDialog("Searching...", "Searching judgments, please wait...");
                    SearchJudgmentsAsyncTask task = new SearchJudgmentsAsyncTask();
                    task.execute(1L);
                }
            }
        });

        chkSelectAllCourts = findViewById(R.id.pssselectall);
        chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time the click listener runs, isChecked already reports the new state.
                // Checking stores every court as preferred, and unchecking stores an empty list.
                // displayListView then re-reads that preference so each row's checkbox matches it.
                if (chkSelectAllCourts.isChecked()) {
                    Util.setPreferredCourts(getApplicationContext(), getCourts());
                    displayListView();
                } else {
                    Util.setPreferredCourts(getApplicationContext(), new ArrayList<>());
                    displayListView();
                }

            }
        });

        // The title-bar spinner stays hidden, because progress is shown through the dialog
        // instead.
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Pairs all courts with the saved selection into CourtsModel rows. Each call creates a fresh
     * adapter and item listener, replacing the previous ones.
     */
    private void displayListView() {

        ArrayList<CourtsModel> courtsModelList = Util.getCourtsModelList(getCourts(),
                Util.getSelectedPreferedCourts(this));

        // create an adapter from the courts list
        dataAdapter = new CourtsAdapter(this, R.layout.courtslistview, courtsModelList);
        ListView listView = (ListView) findViewById(R.id.pscourtlistview);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // When clicked, show a toast with the court name
                CourtsModel court = (CourtsModel) parent.getItemAtPosition(position);
                Toast.makeText(getApplicationContext(),
                        "Clicked on Row: " + court.getName(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private class SearchJudgmentsAsyncTask extends AsyncTask<Long, Void, SearchResult> {

        @Override
        protected SearchResult doInBackground(Long... params) {

            // The inputs are checked again here. An empty party name, or both roles unchecked,
            // returns null, which onPostExecute reports as "No Results Found". Otherwise page 1 is
            // requested, with the page size taken from the preferred judgment count.
            String party = searchParty.getText().toString();
            boolean appellant = checkAppellant.isChecked();
            boolean respondent = checkRespondent.isChecked();

            if (party != null && !party.isEmpty()) {
                if (appellant || respondent) {
                    return model.getResults(party, appellant, respondent, getPreferredCourts(), 1,
                            Util.getPreferredJudgementCount(getApplicationContext()));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(SearchResult result) {

            hideProgressDialog();
            // Only a positive TotalResults opens ResultView, and the result is stored before the
            // activity starts. A negative count matches neither branch, so nothing is shown.
            if (result != null && result.TotalResults > 0) {
                Intent myIntent = new Intent(getBaseContext(), ResultView.class);
                DataMessenger.Set("results", result);
                startActivity(myIntent);
            } else if(result == null || result.TotalResults == 0){
                Toast toast = Toast.makeText(getApplicationContext(),"No Results Found", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
