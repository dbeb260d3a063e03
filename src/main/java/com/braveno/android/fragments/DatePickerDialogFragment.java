package com.braveno.android.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Dialog fragment showing a date picker that starts on today's date and passes the chosen date to
 * the listener it was given.
 */
public class DatePickerDialogFragment extends DialogFragment {
	
	private DatePickerDialog.OnDateSetListener mDateSetListener;
	
	public DatePickerDialogFragment() {
	}
	
	public DatePickerDialogFragment(DatePickerDialog.OnDateSetListener callback) {
		this.mDateSetListener = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt by the system after a rotation or a restore, the picker has no listener to hand
		// the date to, so it is not shown again.
		if (mDateSetListener == null)
			setShowsDialog(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Calendar months are zero-based, which is the form DatePickerDialog takes, so the month
		// needs no adjustment.
		Calendar caldendar = Calendar.getInstance();
		DatePickerDialog dateDialog =
				new DatePickerDialog(getActivity(), mDateSetListener,
						caldendar.get(Calendar.YEAR), 
						caldendar.get(Calendar.MONTH),
						caldendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.getDatePicker().setCalendarViewShown(false);
		return dateDialog;
	}
	
}
