/*
 * Collects journal, year, volume and page, and runs the citation search on a background thread
 * over the preferred courts. displayListView rebuilds the court list from the licensed courts and
 * the saved preferred courts. The select-all box first saves all or none of the licensed courts
 * and then rebuilds the list so that the ticks match. A search starts only after BaseActivity's
 * checks pass and shows the progress dialog. onPostExecute hides the dialog and either passes the
 * result on through DataMessenger to ResultView or shows a toast.
 */
package com.braveno.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.CitationSearchViewModel;
import com.braveno.android.viewModels.CourtsModel;

import java.util.ArrayList;

/**
 * Finds judgments by a citation (journal, year, volume, page) in the preferred courts.
 */
public class CitationSearch extends BaseActivity {

    CitationSearchViewModel model;

    AutoCompleteTextView acJournal, acYear, acVolume, acPage;
    Button btnSearch, btnReset;
    private CheckBox chkSelectAllCourts;

    private CourtsAdapter dataAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.citation_search);

        model = new CitationSearchViewModel(LuceneConfig.INSTANCE());

        acJournal = findViewById(R.id.csAcJournal);
        acYear = findViewById(R.id.csAcYear);
        acVolume = findViewById(R.id.csAcVolume);
        acPage = findViewById(R.id.csAcPage);
        btnSearch = findViewById(R.id.csBtnSearch);
        btnReset = findViewById(R.id.csBtnReset);

        displayListView();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the four text fields; the court ticks stay as saved.
                acJournal.setText("");
                acYear.setText("");
                acVolume.setText("");
                acPage.setText("");
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndShowValidationErrors()) {
                    showProgressDialog("Searching...", "Searching judgments, please wait...");
                    // doInBackground ignores the 1L argument.
                    new SearchJudgmentsAsyncTask().execute(1L);
                }
            }
        });

        chkSelectAllCourts = findViewById(R.id.citsselectall);
        chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAllCourts.isChecked()) {
                    // getCourts returns only licensed courts, so "all" means all licensed ones.
                    // With no valid code it is empty, the same as unticking.
                    Util.setPreferredCourts(getApplicationContext(), getCourts());
                } else {
                    Util.setPreferredCourts(getApplicationContext(), new ArrayList<>());
                }
                // A fresh adapter is built so that the rows re-read the ticks just saved.
                displayListView();
            }
        });

        setProgressBarIndeterminateVisibility(false);
    }

    private void displayListView() {
        ArrayList<CourtsModel> courtsModelList = Util.getCourtsModelList(getCourts(),
                Util.getSelectedPreferedCourts(this));

        // Each call replaces the adapter, and the rows are rebuilt from the preferences.
        dataAdapter = new CourtsAdapter(this, R.layout.courtslistview, courtsModelList);
        ListView listView = (ListView) findViewById(R.id.cscourtlistview);
        listView.setAdapter(dataAdapter);

        // A row click only shows a toast; ticking goes through the check box listener in
        // CourtsAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                CourtsModel court = (CourtsModel) parent.getItemAtPosition(position);
                Toast.makeText(getApplicationContext(),
                        "Clicked on Row: " + court.getName(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /** A blank year or page is 0, which leaves it out of the search. */
    private int toNumber(AutoCompleteTextView field) {
        String text = field.getText().toString().trim();
        // The text is trimmed first, so " 1999 " gives 1999.
        return Util.isStringNullOrEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private class SearchJudgmentsAsyncTask extends AsyncTask<Long, Void, SearchResult> {

        @Override
        protected SearchResult doInBackground(Long... params) {
            // Year and page pass through toNumber, so blank ones arrive as 0. Journal and volume
            // go as raw text, which is empty when blank.
            return model.getResults(acJournal.getText().toString(), toNumber(acYear),
                    acVolume.getText().toString(), toNumber(acPage), getPreferredCourts(), 1,
                    getPreferredJudgementCount());
        }

        @Override
        protected void onPostExecute(SearchResult result) {
            hideProgressDialog();
            // A null result and a zero-hit result both end in the toast; only a positive
            // TotalResults opens ResultView.
            if (result != null && result.TotalResults > 0) {
                // The static map keeps this entry under "results" until the next search overwrites
                // it.
                DataMessenger.Set("results", result);
                startActivity(new Intent(getBaseContext(), ResultView.class));
            } else {
                Toast.makeText(getApplicationContext(), "No Results Found", Toast.LENGTH_LONG).show();
            }
        }
    }
}
