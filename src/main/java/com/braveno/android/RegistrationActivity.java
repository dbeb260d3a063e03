/*
 * Collects name, email, phone and address, shows a hardware key derived from the device, and
 * registers them with a server over HTTP. The submit click runs validateData, which either yields
 * an alert listing each empty field or lets RegistrationAsyncTask start. The task's background
 * step posts the form as JSON and records the outcome in the isRegistered and errorMessage fields.
 * onPostExecute then reads those fields on the UI thread to either save a success flag and open
 * MyActivity or show the error as a toast.
 */
package com.braveno.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braveno.android.domain.Fields;
import com.braveno.android.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity {
	private EditText nameText;
	private EditText emailText;
	private EditText mobileText;
	private EditText addressText;
	private TextView hardwareKey;
	private Button submitButton;

	/**
	 * Kept so anonymous listeners, such as the alert builder, can use the activity as their
	 * context.
	 */
	private RegistrationActivity registrationActivity;
	/**
	 * errorMessage and isRegistered are written by doInBackground and read by onPostExecute;
	 * isRegistered is only ever set to true, never reset.
	 */
	private String errorMessage;
	private boolean isRegistered;
	private String registerUrl = "http://registry.example/public/client/create";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registrationActivity = this;
		// The server's address is a setting; the URL above is its default.
		registerUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("registration_url", registerUrl);
		setContentView(R.layout.registration);

		nameText = (EditText) findViewById(R.id.regName);
		emailText = (EditText) findViewById(R.id.regEmail);
		mobileText = (EditText) findViewById(R.id.regMobile);
		addressText = (EditText) findViewById(R.id.regAddress);
		hardwareKey = (TextView) findViewById(R.id.regKey);
		// The key shown here, and later sent as hardwareKey, is the text form of what
		// SecurityManager.getKey returns for the device id.
		hardwareKey.setText("" + com.braveno.android.util.SecurityManager.getKey(SettingsActivity.getDeviceId_2()));
		submitButton = (Button) findViewById(R.id.regSubmit);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = validateData();
				if (!Util.isStringNullOrEmpty(msg)) {
					showAlert(msg);
				} else {
					showProgressDialog("Registering ", "Please wait...");
					RegistrationAsyncTask task = new RegistrationAsyncTask();
					// doInBackground ignores the Long argument and reads the form views directly.
					task.execute(new Long[]{1L});
				}
			}
		});
	}




	private void showAlert(String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(registrationActivity).create();

		alertDialog.setTitle("Error");

		alertDialog.setMessage(msg);

		// The button has no action of its own, so pressing it just closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Returns an empty string when every field has text; otherwise it returns one line per empty
	 * field in form order, so name and phone left empty give two lines, name first.
	 */
	private String  validateData(){
		String msg = "";
		if(Util.isStringNullOrEmpty(nameText.getText().toString()))
			msg += " name can't be empty\n";
		if(Util.isStringNullOrEmpty(emailText.getText().toString()))
			msg += " email can't be empty\n";
		if(Util.isStringNullOrEmpty(mobileText.getText().toString()))
			msg += " phone can't be empty\n";
		if(Util.isStringNullOrEmpty(addressText.getText().toString()))
			msg += " address can't be empty\n";

		return msg;
	}

	private class RegistrationAsyncTask extends AsyncTask<Long, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			hideProgressDialog();
			if (isRegistered) {
				// The RegistrationMessage value of Success is committed to the default preferences
				// before MyActivity is opened.
				SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).edit();
				e.putString(Fields.RegistrationMessage, "Success");
				e.commit();

				Intent myIntent = new Intent(getBaseContext(), MyActivity.class);
				startActivity(myIntent);
			} else {
				Toast.makeText(getApplicationContext(), errorMessage, 2000)
				.show();
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Long... params) {

			HttpClient client = new DefaultHttpClient();
			// Only connecting is limited to 10 seconds; no read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpResponse response;
			JSONObject json = new JSONObject();

			String url = registerUrl;

			try {
				HttpPost post = new HttpPost(url);

				// The body carries five keys, email, address, phone, name and hardwareKey, taken
				// straight from the views.
				json.put("email", emailText.getText());
				json.put("address", addressText.getText());
				json.put("phone", mobileText.getText());
				json.put("name", nameText.getText());
				json.put("hardwareKey", hardwareKey.getText());

				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);
				response = client.execute(post);

				/*
				 * Checking response
				 */
				if (response != null) {

					if (response.getStatusLine().getStatusCode() == 200) {	
						// Lines are joined without separators, which keeps a JSON body parseable.
						BufferedReader rd1 = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
						String line = "";
						String msg = "";
						while ((line = rd1.readLine()) != null) {
							msg += line;
						}

						if(!Util.isStringNullOrEmpty(msg)){
							JSONObject obj = new JSONObject(msg);
							// Registration succeeds only when the server echoes back a name equal,
							// after trimming, to the one entered; a body with no name key throws
							// and lands in the catch below.
							if(obj.get("name").toString().trim().equals(nameText.getText().toString().trim())) isRegistered = true;
							else errorMessage = "There is some error in retrieving response. Please try again later...";
						}else{
							errorMessage = "There is some error in retrieving response. Please try again later...";
						}
					}else if (response.getStatusLine().getStatusCode() == 500) {
						// Statuses 500 and 400 get their own messages, and every other non-200
						// status gets the generic one.
						errorMessage = "Internal Server message";
					}else if (response.getStatusLine().getStatusCode() == 400) {
						errorMessage = "Internal Server message. Please ";
					}else {

						errorMessage = "Error in Registration. Please try again later...";
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including network failures and a body that is not valid JSON,
				// ends here with the connection message.
				errorMessage = "Error while connecting with server , Please try again later...";
			}
			return null;
		}

	}
}
