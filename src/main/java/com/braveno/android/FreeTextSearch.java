/*
 * Runs a word or phrase search over headnotes, full texts or complete judgements in the preferred
 * courts. The form offers the three scopes as check boxes and exact phrase or free word as radio
 * buttons, and the phrase box suggests words from Cache. The court list is rebuilt from the
 * licensed courts and the saved preferences whenever displayListView runs, including after
 * select-all saves all or none of the licensed courts. A search runs only when BaseActivity's
 * checks pass. The background task reads the form, and onPostExecute hides the progress dialog,
 * then hands any hits to ResultView through DataMessenger or shows "No Results Found".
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.Cache;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.CourtsModel;
import com.braveno.android.viewModels.FreeTextViewModel;

import java.util.ArrayList;

/**
 * Searches the headnotes and texts of the judgments in the preferred courts.
 */
public class FreeTextSearch extends BaseActivity {

    FreeTextViewModel model;

    AutoCompleteTextView searchPhrase;
    CheckBox checkHeadnote, checkFullText, checkCompleteJudgement;
    RadioButton radioExactPhrase, radioFreeWord;
    Button btnSearch, btnReset;
    private CheckBox chkSelectAllCourts;

    private CourtsAdapter dataAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.free_text_search);

        model = new FreeTextViewModel();

        searchPhrase = findViewById(R.id.ftSearchPhrase);
        checkHeadnote = findViewById(R.id.ftChkHeadnote);
        checkFullText = findViewById(R.id.ftChkFullText);
        checkCompleteJudgement = findViewById(R.id.ftChkCompleteJudgement);
        radioExactPhrase = findViewById(R.id.ftRdExactPhrase);
        radioFreeWord = findViewById(R.id.ftRdFreeWord);

        // Suggestions come from Cache's word list, read once when the screen is created.
        searchPhrase.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, Cache.getWordList()));

        btnSearch = findViewById(R.id.ftBtnSearch);
        btnReset = findViewById(R.id.ftBtnReset);

        displayListView();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the defaults: empty phrase, all three scopes ticked and exact
                // phrase chosen. The court ticks are left alone.
                searchPhrase.setText("");
                checkHeadnote.setChecked(true);
                checkFullText.setChecked(true);
                checkCompleteJudgement.setChecked(true);
                radioExactPhrase.setChecked(true);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndShowValidationErrors()) {
                    showProgressDialog("Searching...", "Searching judgments, please wait...");
                    // The 1L argument is not used by the task.
                    new SearchJudgmentsAsyncTask().execute(1L);
                }
            }
        });

        chkSelectAllCourts = findViewById(R.id.ftsselectall);
        chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAllCourts.isChecked()) {
                    // getCourts gives only the licensed courts, so select-all saves nothing when
                    // none is licensed.
                    Util.setPreferredCourts(getApplicationContext(), getCourts());
                } else {
                    Util.setPreferredCourts(getApplicationContext(), new ArrayList<>());
                }
                // The list is rebuilt so that every row shows the ticks just saved.
                displayListView();
            }
        });

        setProgressBarIndeterminateVisibility(false);
    }

    private void displayListView() {
        ArrayList<CourtsModel> courtsModelList = Util.getCourtsModelList(getCourts(),
                Util.getSelectedPreferedCourts(this));

        // A new adapter is made on each call over a new list of rows.
        dataAdapter = new CourtsAdapter(this, R.layout.courtslistview, courtsModelList);
        ListView listView = (ListView) findViewById(R.id.courtlist);
        listView.setAdapter(dataAdapter);

        // A row click only shows the court's name; the check box itself saves the ticks.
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

    private class SearchJudgmentsAsyncTask extends AsyncTask<Long, Void, SearchResult> {

        @Override
        protected SearchResult doInBackground(Long... params) {
            // The phrase is read on the background thread, untrimmed, so text of only spaces still
            // counts as a phrase.
            String phrase = searchPhrase.getText().toString();
            // An empty phrase yields null, which onPostExecute reports as "No Results Found".
            if (Util.isStringNullOrEmpty(phrase))
                return null;
            // Both radio states are passed, along with the three scope flags, the saved preferred
            // courts and the preferred judgement count, each read again at search time.
            return model.getResults(phrase, checkHeadnote.isChecked(), checkFullText.isChecked(),
                    checkCompleteJudgement.isChecked(), radioExactPhrase.isChecked(),
                    radioFreeWord.isChecked(), getPreferredCourts(), getPreferredJudgementCount());
        }

        @Override
        protected void onPostExecute(SearchResult result) {
            hideProgressDialog();
            // Only a result with TotalResults above 0 opens ResultView; null and zero both show
            // the toast.
            if (result != null && result.TotalResults > 0) {
                // The static map holds this result under "results" until it is overwritten.
                DataMessenger.Set("results", result);
                startActivity(new Intent(getBaseContext(), ResultView.class));
            } else {
                Toast.makeText(getApplicationContext(), "No Results Found", Toast.LENGTH_LONG).show();
            }
        }
    }
}
