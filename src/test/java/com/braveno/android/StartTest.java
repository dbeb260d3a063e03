/*
 * Starts MyActivity twice. With nothing stored, it expects the activity to save an index path on
 * external storage and create that folder, send the user to RegistrationActivity and finish. With
 * the registration message stored as "Success", it collects every Button of the main menu in
 * layout order and expects exactly nine. It then checks that each button opens its screen and that
 * the screen can be built from that intent.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.braveno.android.domain.Fields;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartStoresIndexPathAndAsksUnregisteredUserToRegister() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();

		String indexPath = PreferenceManager.getDefaultSharedPreferences(activity).getString("index_path", null);
		// The stored path ends with a slash and must exist as a directory after start.
		assertEquals(Environment.getExternalStorageDirectory() + "/external_sd/le/", indexPath);
		assertTrue(new java.io.File(indexPath).isDirectory());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registeredStartShowsMainMenuWhoseButtonsOpenTheirScreens() throws Exception {
		// Storing "Success" under Fields.RegistrationMessage before the activity is built makes
		// the start treat the user as registered.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Fields.RegistrationMessage, "Success").commit();
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();

		List<Button> buttons = new ArrayList<Button>();
		// Buttons are collected depth first from the content view, so the screens array must
		// follow layout order.
		collectButtons(activity.findViewById(android.R.id.content), buttons);
		Class<?>[] screens = { FreeTextSearch.class, PartySearch.class, CitationSearch.class, ActSearch.class,
				JudgesSearch.class, AdvanceSearchActivity.class, Judgement_numberCourtsPreference.class,
				SettingsActivity.class, ContactActivity.class };
		// The count is checked first, so an added or removed button fails here instead of shifting
		// every later pair.
		assertEquals(screens.length, buttons.size());
		for (int i = 0; i < screens.length; i++) {
			buttons.get(i).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own intent.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// each screen and its layout come up
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
		}
	}

	/**
	 * Walks the tree depth first, taking each Button without descending into it.
	 */
	private static void collectButtons(View view, List<Button> buttons) {
		if (view instanceof Button)
			buttons.add((Button) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectButtons(((ViewGroup) view).getChildAt(i), buttons);
	}
}
