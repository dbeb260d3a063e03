package com.braveno.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The contact screen, with the left menu.
 */
public class ContactActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_layout);
	}
}
