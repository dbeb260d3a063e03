/*
 * Screen for an advanced judgment search that combines free text, party, act, section, judge,
 * advocate, case number, an optional date range and the preferred courts. onCreate wires the
 * select-all box, caches every input view and the buttons in initComponents, and builds the court
 * list from stored preferences. Date pickers store their choices in the fromDate and toDate
 * fields, which the background search reads along with every input. Reset restores the defaults
 * and clears both dates. A search that passes validation shows a progress dialog and runs a
 * background task; its result either opens ResultView through DataMessenger or leads to a toast.
 */
package com.braveno.android;

import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.fragments.DatePickerDialogFragment;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.AdvanceSearchModel;
import com.braveno.android.viewModels.CourtsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdvanceSearchActivity extends BaseActivity {
	private CourtsAdapter dataAdapter = null;
	private ListView courtsListView;

	private TextView txtFreeText;
	private CheckBox chkIsHeadNote, chkIsFullText;
	private RadioButton rbIsExactPhrase, rbIsFreeWord;
	private AutoCompleteTextView acPartyName, acActName, acSectionName,
			acCaseNumber, acJudgeName, acAdvocateName;
	private CheckBox chkIsAppellant, chkIsRespondent, chkSelectAllCourts;

	private TextView txtFromDate, txtToDate;
	/**
	 * Both stay null until a date is picked, and reset sets them back to null; the search passes
	 * them to the model as they are.
	 */
	private Date fromDate, toDate;

	Button btnSearch;
	Button btnReset;
	private AdvanceSearchModel model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.advance_search);

		this.model = new AdvanceSearchModel();

		chkSelectAllCourts = (CheckBox) findViewById(R.id.advsselectall);
		chkSelectAllCourts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Checking the box stores every court as preferred, and unchecking stores none;
				// the list is then rebuilt so each row follows the stored set.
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

		// Must run before any button is pressed, because the listeners and the search task read
		// the view fields it assigns.
		initComponents();
		displayListView();
		setProgressBarIndeterminateVisibility(false);
	}

	private void displayListView() {
		ArrayList<CourtsModel> courtsArrayList = Util.getCourtsModelList(
				getCourts(), Util.getSelectedPreferedCourts(this));

		dataAdapter = new CourtsAdapter(this, R.layout.courtslistview,
				courtsArrayList);

		// Looks up the advanced layout's own court list id, which differs from the act search
		// screen's.
		ListView listView = (ListView) findViewById(R.id.advcourtlist);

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

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute requires.
	 */
	public void onFromDateClick(View v) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		DatePickerDialog.OnDateSetListener onFromDateSet = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Shows the date in the same day, short month and year pattern used for result
				// rows.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd MMM yyyy");

				Calendar mDate = Calendar.getInstance();
				// monthOfYear is zero-based, as Calendar expects. The fields are cleared first, so
				// the bound starts at the beginning of the picked day.
				mDate.clear();
				mDate.set(year, monthOfYear, dayOfMonth);
				txtFromDate.setText(dateFormat.format(mDate.getTime()));

				// The Date is created once and then updated in place; later picks overwrite its
				// time.
				if (fromDate == null)
					fromDate = new Date();

				fromDate.setTime(mDate.getTimeInMillis());
			}
		};

		// Both pickers show their dialog under the same "date_dialog" tag and differ only in the
		// listener they pass.
		DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment(
				onFromDateSet);
		datePickerFragment.show(ft, "date_dialog");
	}

	public void onToDateClick(View v) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		DatePickerDialog.OnDateSetListener onToDateSet = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd MMM yyyy");

				Calendar mDate = Calendar.getInstance();
				// Calendar.getInstance starts at the current moment, and set changes only the
				// year, month and day fields, so the time of day comes from when the date is
				// picked.
				mDate.set(year, monthOfYear, dayOfMonth);
				txtToDate.setText(dateFormat.format(mDate.getTime()));

				if (toDate == null)
					toDate = new Date();

				// As with fromDate, the object is reused and only its time value changes.
				toDate.setTime(mDate.getTimeInMillis());
			}
		};

		DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment(
				onToDateSet);
		datePickerFragment.show(ft, "date_dialog");
	}

	/**
	 * Caches every input view in fields. Only the judge, party and act fields get suggestion
	 * adapters, each with no entries.
	 */
	public void initComponents() {
		txtFreeText = (TextView) findViewById(R.id.advance_full_text);
		chkIsHeadNote = (CheckBox) findViewById(R.id.advance_cb_headnote);
		chkIsFullText = (CheckBox) findViewById(R.id.advance_cb_full_text);
		chkIsAppellant = (CheckBox) findViewById(R.id.cbAdvanceAppellant);
		chkIsRespondent = (CheckBox) findViewById(R.id.cbAdvanceRespondent);
		rbIsExactPhrase = (RadioButton) findViewById(R.id.advance_radio_exact_phrase);
		rbIsFreeWord = (RadioButton) findViewById(R.id.advance_radio_free_word);
		acPartyName = (AutoCompleteTextView) findViewById(R.id.acPartyName);
		acActName = (AutoCompleteTextView) findViewById(R.id.acAdvanceActName);
		acSectionName = (AutoCompleteTextView) findViewById(R.id.acAdvanceSection);
		acAdvocateName = (AutoCompleteTextView) findViewById(R.id.acAdvocateName);
		acCaseNumber = (AutoCompleteTextView) findViewById(R.id.acAdvanceCaseNumber);
		acJudgeName = (AutoCompleteTextView) findViewById(R.id.acAdvanceJudgeName);
		acJudgeName.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, new String[0]));
		acPartyName.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, new String[0]));
		acActName.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, new String[0]));
		txtFromDate = (TextView) findViewById(R.id.txtAdvanceFromDate);
		txtToDate = (TextView) findViewById(R.id.txtAdvanceToDate);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnReset = (Button) findViewById(R.id.btnReset);

		// Runs after btnReset is looked up, so the null check inside sees the actual button.
		initResetButton();

		btnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (checkAndShowValidationErrors()) {
					showProgressDialog("Searching...",
							"Searching judgments, please wait...");
					SearchJudgmentsAsyncTask task = new SearchJudgmentsAsyncTask();
					task.execute(1L);
				}
			}
		});
	}

	public void initResetButton() {
		// If the layout has no reset button, no listener is attached and nothing else changes.
		if (btnReset != null) {
			btnReset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					txtFreeText.setText("");
					// Reset restores the defaults: all four scope boxes checked, exact-phrase
					// search selected and free-word cleared.
					chkIsHeadNote.setChecked(true);
					chkIsAppellant.setChecked(true);
					chkIsRespondent.setChecked(true);
					chkIsFullText.setChecked(true);
					rbIsExactPhrase.setChecked(true);
					rbIsFreeWord.setChecked(false);
					acPartyName.setText("");
					acActName.setText("");
					acSectionName.setText("");
					txtToDate.setText("");
					txtFromDate.setText("");
					// Clearing the fields matters as well as the labels, because the search reads
					// the Date fields and not the text views.
					toDate = null;
					fromDate = null;
					acJudgeName.setText("");
					acAdvocateName.setText("");
					acCaseNumber.setText("");
				}
			});
		}
	}

	/** Runs the advanced judgment search in the background **/
	private class SearchJudgmentsAsyncTask extends
			AsyncTask<Long, Void, SearchResult> {

		@Override
		protected void onPostExecute(SearchResult result) {
			hideProgressDialog();
			if (result != null && result.TotalResults > 0) {
				try {
					Intent myIntent = new Intent(getBaseContext(),
							ResultView.class);
					DataMessenger.Set("results", result);
					// Opens the result screen with request code 0.
					startActivityForResult(myIntent, 0);
				} catch (Exception ex) {
					// Any failure while launching is logged under an empty tag and not shown to
					// the user.
					Log.e("", ex.getMessage(), ex);
				}
			} else if (result == null || result.TotalResults == 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Results Found", Toast.LENGTH_LONG);
				toast.show();
			}
		}

		@Override
		protected SearchResult doInBackground(Long... params) {
			// Every input is read as it stands, and empty strings are passed to the model as they
			// are.
			String freeText = txtFreeText.getText().toString();
			boolean isHeadnote = chkIsHeadNote.isChecked();
			boolean isFulltext = chkIsFullText.isChecked();
			boolean isExactPhrase = rbIsExactPhrase.isChecked();

			String partyName = acPartyName.getText().toString();
			boolean isAppellant = chkIsAppellant.isChecked();
			boolean isRespondentApp = chkIsRespondent.isChecked();

			String actName = acActName.getText().toString();
			String sectionName = acSectionName.getText().toString();

			String judgeName = acJudgeName.getText().toString();
			String advocateName = acAdvocateName.getText().toString();
			String caseNumber = acCaseNumber.getText().toString();

			List<String> preferredCourts = getPreferredCourts();

			// The model is queried even when every field is empty. The page size comes from the
			// stored judgement-count preference.
			SearchResult result = model.getResults(freeText, isHeadnote,
					isFulltext, isExactPhrase, partyName, isAppellant,
					isRespondentApp, actName, sectionName, judgeName,
					advocateName, caseNumber, fromDate, toDate,
					preferredCourts,
					Util.getPreferredJudgementCount(getApplicationContext()));

			return result;

		}
	}
}
