package com.braveno.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.braveno.android.domain.Fields;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Constants;
import com.braveno.android.util.SecurityManager;
import com.braveno.android.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the app's screens: the progress dialog, the registration state, the licensed
 * and preferred courts and the checks that come before a search.
 */
public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	private List<String> preferredCourts;

	protected void showProgressDialog(String title, String description) {
		progressDialog = ProgressDialog.show(this, title, description, true);
		progressDialog.show();
	}

	protected void hideProgressDialog() {
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();
	}

	/** RegistrationActivity stores "Success" once the server has registered this device. */
	public boolean isRegistered() {
		return "Success".equals(PreferenceManager.getDefaultSharedPreferences(this)
				.getString(Fields.RegistrationMessage, null));
	}

	/**
	 * The courts that the stored authentication code licenses; none unless the code validates for
	 * this device.
	 */
	public List<String> getCourts() {
		String authenticationCode = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(Constants.AUTHENTICATION_CODE_KEY, null);
		if (Util.isStringNullOrEmpty(authenticationCode)
				|| !SecurityManager.validateAuthenticationCode(authenticationCode,
						SettingsActivity.getDeviceId_2()))
			return new ArrayList<String>();
		return SecurityManager.getCourts(authenticationCode);
	}

	public List<String> getPreferredCourts() {
		setPreferredCourts();
		return preferredCourts;
	}

	/** Reads the saved preferred courts again, e.g. after they were saved. */
	public void setPreferredCourts() {
		preferredCourts = Util.getSelectedPreferedCourts(this);
	}

	public int getPreferredJudgementCount() {
		return Util.getPreferredJudgementCount(this);
	}

	/**
	 * True when a search may run. Without a loaded index, Settings opens with its "Index Path Not
	 * Defined" alert; without a preferred court, a message asks for one.
	 */
	public boolean checkAndShowValidationErrors() {
		if (Util.isStringNullOrEmpty(LuceneConfig.INSTANCE().getIndexPath())) {
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.putExtra(Constants.Index_Defined, false);
			startActivity(intent);
			return false;
		}
		if (getPreferredCourts().isEmpty()) {
			Toast.makeText(this, "Please select atleast one Court", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
