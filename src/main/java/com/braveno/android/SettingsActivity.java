/*
 * Backs the app's settings screen, built from the preferences XML resource. It shows a license key
 * derived from a device id, and it shows the current index path, falling back to a folder under
 * external storage. One button opens a storage-type dialog and then a directory chooser, which
 * saves the chosen folder as "index_path". Another button runs UpdateReader behind a progress
 * dialog. That task lists the index folder's entries and passes them to LuceneConfig to open a
 * searcher. While the activity is resumed, any preference change re-checks the authentication
 * code, refreshes the path display and resets the search Cache.
 */
package com.braveno.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.braveno.android.search.Cache;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
 

	/**
	 * Holds the same key string that showIndexPath passes as a literal to findPreference.
	 */
	public static String COMPLETE_INDEX_PATH = "complete_index_path";

	/**
	 * Shared by showProgressDialog and hideProgressDialog; each show replaces the previous
	 * reference.
	 */
	private ProgressDialog progressDialog;
	private String m_chosenDir = ""; 
	private boolean m_newFolderEnabled = true;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		showLicenseKey();
		// The extra defaults to true, so the alert appears only when the starting intent
		// explicitly passes false.
		boolean index_path_defined = getIntent().getBooleanExtra("index_defined", true);

		if (!index_path_defined) {
			showIndexPathAlert();
		}

		showIndexPath();
		
		Preference button = (Preference)findPreference("reloadbutton");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                    // The Long argument is never read by doInBackground.
                    UpdateReader task = new UpdateReader();
                    task.execute(new Long[]{Long.valueOf(1)});
            	return true;
            }
    });
        
        Preference filechooser_button = (Preference)findPreference("button");
        filechooser_button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
            	 alertShow();
                return true;
            }
    });
               
	}

	
	  /**
	   * storageType is handed to DirectoryChooserDialog; the callback saves the picked folder and
	   * refreshes the path title.
	   */
	  public void fileChooser(String storageType) {
			m_chosenDir = "";
			// Both fields are reset on every call, so the chooser always starts from "" with the
			// new-folder button enabled.
			m_newFolderEnabled = true;
			DirectoryChooserDialog directoryChooserDialog = 
			new DirectoryChooserDialog(this, storageType, 
			new DirectoryChooserDialog.ChosenDirectoryListener() 
			{
			@Override
			public void onChosenDir(String chosenDir) 
			{
			m_chosenDir = chosenDir;
			Toast.makeText(SettingsActivity.this, 
			"Chosen directory: " + chosenDir, Toast.LENGTH_LONG).show();
            // While the listener is registered, this write also triggers
            // onSharedPreferenceChanged, which refreshes the path and resets the Cache again.
            setDefaultIndexPath(chosenDir);
		    showIndexPath();
			} });
			// Toggle new folder button enabling
			directoryChooserDialog.setNewFolderEnabled(m_newFolderEnabled);
			// Load directory chooser dialog for initial 'm_chosenDir' directory.
			// The registered callback will be called upon final directory selection.
			directoryChooserDialog.chooseDirectory(m_chosenDir); 
			m_newFolderEnabled = !m_newFolderEnabled;
	
			}
	  
	  public void alertShow(){ 
		    LayoutInflater inflaterLayout = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			final View LAYOUT = inflaterLayout.inflate(R.layout.filechooserdialog,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			final RadioGroup radioGroup = (RadioGroup) LAYOUT.findViewById(R.id.radioGroup);
			builder.setView(LAYOUT);
			builder.setTitle("Select Storage Type");
			builder.setMessage("Please confirm...");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					int selectedId = radioGroup.getCheckedRadioButtonId();
			        RadioButton radioSelector = (RadioButton) LAYOUT.findViewById(selectedId);
			        // The checked radio button's visible text selects the branch in OpenActivity.
			        OpenActivity(radioSelector.getText().toString());
			        } });
			    builder.show();
			    return;
		}
	    /** Opens the directory chooser for the selected storage type **/
			  public void OpenActivity(String confirm){
			  // Matching is case-insensitive, and labels other than these two do nothing.
			  if(confirm.equalsIgnoreCase("External Memory"))
			  {
			  final String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			  fileChooser(sdcardPath);
			  }
			  else if(confirm.equalsIgnoreCase("Phone Memory"))
			  {
			  // Phone memory passes an empty storage type to the chooser.
			  final String PhoneStorage = "";
			  fileChooser(PhoneStorage);
			  }
			  }	
@Override
public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
{
	// Runs on every key change, so the invalid-license dialog can appear after editing an
	// unrelated preference.
	if (!isAuthenticationCodeValid())
	{
		showInvalidLicenseKeyDialog();
	}

	showIndexPath();

	// Clears cached search state so later searches use the new settings.
	Cache.resetCache();
}

	private void setDefaultIndexPath(String directory) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()); 
        if(!directory.equals(null)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("index_path", directory);
            // commit writes synchronously, so the showIndexPath call that follows reads the new
            // value.
            editor.commit();
        }
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Registration is paired with onPause, so preference changes made while paused are not
		// observed.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	
	private void showLicenseKey()
	{
		EditTextPreference licenseKey = (EditTextPreference)findPreference("license_key");
		// The title shows a key that SecurityManager computes from getDeviceId_2.
		licenseKey.setTitle("License Key : " + com.braveno.android.util.SecurityManager.getKey(getDeviceId_2()));
	}
	
	private void showIndexPath()
	{
		SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		String indexPath = pm.getString("index_path", "");
		if (Util.isStringNullOrEmpty(indexPath))
			indexPath=Environment.getExternalStorageDirectory().toString()+"/external_sd/le/";
		
		EditTextPreference indexPathPreference = (EditTextPreference)findPreference("complete_index_path");
		indexPathPreference.setTitle("Index Path : " +indexPath );
		indexPathPreference.setText(indexPath);
	}

	private String getIndexPath()
	{
		ListPreference pathPreference = (ListPreference)findPreference("index_path");
		EditTextPreference rootPathPreference = (EditTextPreference)findPreference("index_root_location");

		// Joins the root text and the list value with a slash, e.g. "/sdcard" and "law" give
		// "/sdcard/law".
		return String.format("%s/%s", rootPathPreference.getText(), pathPreference.getValue());
	}

	private void showIndexPathAlert()
	{
		new AlertDialog.Builder(this)
		.setInverseBackgroundForced(true)
		.setTitle("Index Path Not Defined")
		.setMessage("The index path that has been set is incorrect and the application cannot work until it is fixed.")
		.setPositiveButton("Ok", new AlertDialog.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				dialogInterface.dismiss();
			}
		})
		.show();
	}
	

	private boolean isAuthenticationCodeValid()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String authenticationCode = sharedPreferences.getString("authentication_code", null);
		// A missing or empty code fails without calling the validator.
		if (Util.isStringNullOrEmpty(authenticationCode))
			return false;

		return com.braveno.android.util.SecurityManager.validateAuthenticationCode(authenticationCode, getDeviceId_2());
	}

	private boolean isIndexPathValid()
	{
			return false;

	}

	private void showInvalidLicenseKeyDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();

		dialog.setTitle(getResources().getString(R.string.invalid_auth_code_title));
		dialog.setMessage(getResources().getString(R.string.invalid_auth_code_message));
		// The handler is empty; the dialog closes on its own when the button is pressed.
		dialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		dialog.show();
	}

	// Builds a numeric device id from the lengths of the build properties
	public static long getDeviceId_2(){

		// The result is "35" followed by 13 digits, each the last digit of a property's length.
		// For example, a BOARD of "msm8996" (7 chars) adds 7, and a BRAND of "google" (6 chars)
		// adds 6. The 15-digit value fits in a long.
		String m_szDevIDShort = "35" + (Build.BOARD.length() %10)+ (Build.BRAND.length() %10) 
				+ (Build.CPU_ABI.length() %10)+ (Build.DEVICE.length() %10 ) + (Build.DISPLAY.length() %10 )
				+ (Build.HOST.length() %10 )+ (Build.ID.length() %10 ) + (Build.MANUFACTURER.length() %10 )
				+ (Build.MODEL.length() %10 )+ (Build.PRODUCT.length() %10)+ (Build.TAGS.length() %10) 
				+ (Build.TYPE.length() %10) + (Build.USER.length() %10) ; 

		return  Long.valueOf(m_szDevIDShort);
	}
	

	protected String[] getIndexPaths()
	{
		// Returns null when no preferred path exists, one entry per folder item on success, and
		// {""} on any exception.
		String[] paths = null;

		try
		{
			String indexPath = com.braveno.android.util.Util.getPreferredIndexPath(this);
			if (indexPath == null)
				return paths;
			// The regex escapes "$", so every literal dollar sign is removed.
			indexPath = indexPath.replaceAll("\\$", "");
			// Here "$" anchors at the end, so one trailing slash is dropped, e.g. "/sdcard/le/"
			// becomes "/sdcard/le".
			indexPath = indexPath.replaceAll("/$", "");

			File indexFolder = new File(indexPath);
			if (!indexFolder.isDirectory()) {
				indexFolder.mkdirs();
			}
			// If the folder still is not a directory, list() returns null and the loop's exception
			// is caught, giving {""}.
			String[] chapters = indexFolder.list();
			ArrayList<String> pathList = new ArrayList<String>();
			for (int i = 0; i < chapters.length; i++) {
				// Every entry, file or folder, maps to "<path>/<entry>/j", e.g. "/sdcard/le/a/j".
				pathList.add(indexPath + "/" + chapters[i] + "/j");
			}
			paths = new String[pathList.size()];
			pathList.toArray(paths);
		}
		catch (Exception e)
		{
			paths = new String[] { "" };
		}
		return paths;
	}

	protected void showProgressDialog(String title, String description)
	{
		// ProgressDialog.show already displays an indeterminate dialog.
		progressDialog = ProgressDialog.show(this, title, description, true);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog was shown or it is already dismissed.
	 */
	protected void hideProgressDialog()
	{
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();
	}

	/**
	 * Starts LoadIndexService, then polls LuceneConfig.isServiceActionPerformed every 10 seconds
	 * until it is true, and afterwards hides the progress dialog. This task does not show that
	 * dialog itself. An interrupt ends the wait early, and the dialog is still hidden.
	 */
	public class ServiceAsyncTask extends AsyncTask<Long, Void, Void> {
		
		@Override
		protected Void doInBackground(Long... params) {
			try {
			while(LuceneConfig.isServiceActionPerformed==false)
			{
				Thread.sleep(10000);
			}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			hideProgressDialog();
		}
		@Override
		protected void onPreExecute() {
			Intent loadIndexService = new Intent(getApplicationContext(),LoadIndexService.class);
			startService(loadIndexService);
		}
	}
	/**
	 * Shows the progress dialog on the UI thread and opens the searcher in the background. The
	 * dialog is hidden afterwards even if an IOException occurred.
	 */
	private class UpdateReader extends AsyncTask<Long, Void, Void>{

		@Override
		protected void onPostExecute(Void result) {
			hideProgressDialog();
		}
	 
		@Override
		protected void onPreExecute() {
			showProgressDialog("Please Wait", "We are reading data");
		}
	 
		@Override
		protected Void doInBackground(Long... params) {
			try {
				// Receives null when no preferred index path is set.
				LuceneConfig.INSTANCE().setIndexPath(getIndexPaths());
				LuceneConfig.INSTANCE().getSearcher();
			}catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}


}
