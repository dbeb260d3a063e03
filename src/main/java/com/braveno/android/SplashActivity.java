/*
 * An activity with no layout or behaviour beyond the platform's creation step.
 */
package com.braveno.android;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
