/*
 * Launcher activity that stores a default index path, then either sends unregistered users to
 * RegistrationActivity or shows the main menu. With a valid authentication code it starts index
 * syncing: Synclucene shows a progress dialog unless the static LuceneConfig flag is already set,
 * and ServiceAsyncTask starts LoadIndexService in onPreExecute. The task then polls that flag on a
 * background thread and hides the dialog when it is set. The View-taking handlers each open one
 * screen.
 */
package com.braveno.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.braveno.android.search.Cache;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.FreeTextViewModel;

import java.io.File;
import java.util.List;

public class MyActivity extends BaseActivity {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Holds this activity so the inner task can start the service from it.
	 */
	private MyActivity activityReference;

	List<String> fileNameList;

	private ProgressDialog mProgressDialog;

	List<String> urlList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.activityReference = this;		
		setDefaultIndexPath();
		
		if (isRegistered()) {
			setContentView(R.layout.main);
			
			// Syncing runs only after both the registration check and the authentication check
			// pass.
			if (isAuthenticationCodeValid()) { 
	            Synclucene(); 
	        } 			
		} else {
			Intent myIntent = new Intent(getBaseContext(),
					RegistrationActivity.class);
			startActivity(myIntent);
			// finish removes this activity, so going back from registration does not return here.
			finish();
		}	
	}
	
	/**
	 * Writes "<storage root>/external_sd/le/" to "index_path" only when the stored value is null
	 * or empty, so a path the user chose is kept. It also creates both directory levels if they
	 * are missing. The trailing slash is later stripped by LoadIndexService.getIndexPaths.
	 */
	private void setDefaultIndexPath(){
		  String indexPath = Environment.getExternalStorageDirectory().toString()+ "/"+"external_sd/le"+"/";
		  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		  String existingIndexPath = settings.getString("index_path","");
			if (Util.isStringNullOrEmpty(existingIndexPath)) {
				SharedPreferences.Editor editor_obj = settings.edit();
				editor_obj.putString("index_path", indexPath);
				// commit writes synchronously, so the new value is stored before this method
				// returns.
				editor_obj.commit();
				File file = new File(Environment.getExternalStorageDirectory().toString()+ "/"+"external_sd");
				if (!file.isDirectory()) {
					file.mkdirs();
				}
				file = new File(Environment.getExternalStorageDirectory().toString()+ "/"+"external_sd/le");
				if (!file.isDirectory()) {
					file.mkdirs();
				}				
			}		  
	}

	public void onFreeTextClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, FreeTextSearch.class);
		startActivity(myIntent);
	}
	
	public void onPartyClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, PartySearch.class);
		startActivity(myIntent);
		
	}
	
	public void onCitationClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, CitationSearch.class);
		startActivity(myIntent);
		
	}
	
	public void onSettingClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, SettingsActivity.class);
		startActivity(myIntent);
		
	}

	public void onActClick(View v)
	{
		Intent myIntent = new Intent(MyActivity.this, ActSearch.class);
		startActivity(myIntent);
		
	}

	public void onContactClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, ContactActivity.class);
		startActivity(myIntent);
		
	}
	
	public void onServiceClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, Judgement_numberCourtsPreference.class);
		startActivity(myIntent);
		
	}
	
	public void onAdvanceSearchClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, AdvanceSearchActivity.class);
		startActivity(myIntent);
		
	}
	
	public void onJudgesSearchClick(View v) {
		Intent myIntent = new Intent(MyActivity.this, JudgesSearch.class);
		startActivity(myIntent);
		
	}

	/**
	 * Show dialog with a progress bar
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading updates..Please wait");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
	
	public void Synclucene(){
		try{
			// The flag is static, so when an earlier service run has already finished, no dialog
			// is shown and the task ends after its first check.
			if(!LuceneConfig.isServiceActionPerformed)
				showProgressDialog("Initializing data..",
						"Please Wait..., Syncing application data");
			ServiceAsyncTask serviceTask = new ServiceAsyncTask();
			serviceTask.execute(new Long[] { 1l });
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}

	/**
	 * Starts two independent threads: one preloads the Cache lists and one runs a fixed free-text
	 * query. No order between them is enforced.
	 */
	private void loadCache() {
		Thread loadCacheThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// hard coded preloading
				Cache.getActs();
				Cache.getAppellants();
				Cache.getJournals();
				Cache.getJudges();
				Cache.getParties();
				Cache.getRespondents();
			}
		});
		loadCacheThread.start();
		loadCacheThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Trigger a dummy search for preloading
				FreeTextViewModel model = new FreeTextViewModel();
				model.getResults("murder", true, true, false, false, true,
						getPreferredCourts(), getPreferredJudgementCount());
			}
		});
		loadCacheThread.start();
	}

	/**
	 * A missing or empty stored code returns false without calling SecurityManager. Otherwise the
	 * code is checked against the id from SettingsActivity.getDeviceId_2().
	 */
	private boolean isAuthenticationCodeValid() {
		String authenticationCode = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("authentication_code", null);
		if (Util.isStringNullOrEmpty(authenticationCode))
			return false;
		return com.braveno.android.util.SecurityManager.validateAuthenticationCode(authenticationCode,
				SettingsActivity.getDeviceId_2());
	}

	private class ServiceAsyncTask extends AsyncTask<Long, Void, Void> {
		@Override
		protected Void doInBackground(Long... params) {
			try {
				// wait until the index service has finished loading
				while(!LuceneConfig.isServiceActionPerformed){
					Thread.sleep(10000); 
				}
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the service is already
			// started when polling begins.
			activityReference.startService(new Intent(activityReference, LoadIndexService.class));
		}

		@Override
		protected void onPostExecute(Void result) {
			// UI Stuff
			hideProgressDialog();
		}
	}
}
