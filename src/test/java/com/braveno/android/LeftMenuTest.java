/*
 * Opens each search screen and the contact screen, clicks every left-menu button on it, and checks
 * what each click does. The button for the screen already shown must start nothing and have a grey
 * ColorDrawable background. Every other button must start its own screen. BUTTONS and SCREENS are
 * parallel arrays, so one index pairs a button id with the activity it opens.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The left menu on the search screens and the contact screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

	/**
	 * Must keep the same length and order as SCREENS, because both arrays are read with one index.
	 */
	private static final int[] BUTTONS = { R.id.menuFreeTextSearch, R.id.menuPartySearch, R.id.menuCitationSearch,
			R.id.menuActSearch, R.id.menuJudgesSearch, R.id.menuSettings, R.id.menuContact };
	/**
	 * SettingsActivity is a click target here but is not among the screens hosted below, so its
	 * own grey button is never checked.
	 */
	private static final Class<?>[] SCREENS = { FreeTextSearch.class, PartySearch.class, CitationSearch.class,
			ActSearch.class, JudgesSearch.class, SettingsActivity.class, ContactActivity.class };

	@Test
	public void eachButtonOpensItsScreenAndTheCurrentOneIsGrey() {
		// Each listed class must extend Activity, or asSubclass throws ClassCastException before
		// the screen is built.
		for (Class<?> current : new Class<?>[] { FreeTextSearch.class, PartySearch.class, CitationSearch.class,
				ActSearch.class, JudgesSearch.class, ContactActivity.class }) {
			Activity screen = Robolectric.buildActivity(current.asSubclass(Activity.class)).setup().get();
			for (int i = 0; i < BUTTONS.length; i++) {
				Button button = screen.findViewById(BUTTONS[i]);
				button.performClick();
				if (SCREENS[i] == current) {
					// getNextStartedActivity removes the intent it returns, so each click is
					// checked against its own intent only. A click on the current screen's button
					// must leave nothing to return.
					assertNull(current.getSimpleName(), shadowOf(screen).getNextStartedActivity());
					assertTrue(button.getBackground() instanceof ColorDrawable);
					assertEquals(Color.GRAY, ((ColorDrawable) button.getBackground()).getColor());
				} else {
					// For any other button, the started intent's component must name the paired
					// screen class.
					assertEquals(SCREENS[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
					assertTrue(!(button.getBackground() instanceof ColorDrawable));
				}
			}
		}
	}

	@Test
	public void contactScreenShowsTheAppsName() {
		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// The contact screen's textView must show exactly the app_name string resource.
		assertEquals(screen.getString(R.string.app_name), ((TextView) screen.findViewById(R.id.textView)).getText().toString());
	}
}
