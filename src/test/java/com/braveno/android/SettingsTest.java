/*
 * Builds SettingsActivity and drives its preferences and dialogs. The tests cover the licence key
 * title, the alert for a refused authentication code, the alert shown when the intent says no
 * index path is defined, and the folder chooser. The chooser test makes a folder, moves up and
 * down, stores the chosen index path and reloads the index from it. Dialogs are taken as the
 * latest AlertDialog. Each button press is followed by idling the main looper, so whatever the
 * press posted has run before the next check.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.SecurityManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Licence and settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String title(AlertDialog dialog) {
		return Shadows.shadowOf(dialog).getTitle().toString();
	}

	/**
	 * Calls the preference's click listener directly instead of clicking a row of the preference
	 * list.
	 */
	private static void click(SettingsActivity settings, String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void showsTheLicenceKeyAndRefusesAnInvalidCode() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The expected title uses the same SecurityManager.getKey on the device id, so this checks
		// the title's format, not a fixed key.
		assertEquals("License Key : " + SecurityManager.getKey(SettingsActivity.getDeviceId_2()),
				settings.findPreference("license_key").getTitle().toString());

		((EditTextPreference) settings.findPreference("authentication_code")).setText("1H-1-1");
		// Setting the authentication_code text must be enough to refuse "1H-1-1" and raise the
		// invalid-code alert with its title and message strings.
		assertEquals(settings.getString(R.string.invalid_auth_code_title), title(latestDialog()));
		assertEquals(settings.getString(R.string.invalid_auth_code_message),
				Shadows.shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void withoutIndexPathItSaysSo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
				.putExtra("index_defined", false);
		// setup alone must show the alert, prompted by the false index_defined extra.
		Robolectric.buildActivity(SettingsActivity.class, intent).setup();
		assertEquals("Index Path Not Defined", title(latestDialog()));
	}

	@Test
	public void choosesTheIndexFolderOnExternalMemoryAndReloadsFromIt() throws Exception {
		File external = Environment.getExternalStorageDirectory();
		// The index is built in a "judgments" folder on external storage, where the chooser
		// starts.
		File root = TestIndex.build(new File(external, "judgments"));
		// Clearing the path means the reload later in this test has to set it again.
		LuceneConfig.INSTANCE().setIndexPath(null);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		click(settings, "button");
		// The dialog opened by "button" comes first; its positive button opens the chooser, titled
		// with the external storage folder.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog chooser = latestDialog();
		assertEquals(external.getAbsolutePath(), title(chooser));
		// a new folder is made and entered; ".." goes back up, and a tap enters the index folder
		press(chooser, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog name = latestDialog();
		((EditText) find(name.getWindow().getDecorView(), EditText.class)).setText("spare");
		press(name, DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(external, "spare").isDirectory());
		assertEquals(new File(external, "spare").getAbsolutePath(), title(chooser));
		// ".." returns to external storage, where "judgments" is listed and entered.
		tap(chooser, "..");
		tap(chooser, "judgments");
		press(chooser, DialogInterface.BUTTON_POSITIVE);

		// The chosen folder is stored without a trailing slash, unlike the value that
		// TestIndex.load writes.
		assertEquals(root.getAbsolutePath(), PreferenceManager.getDefaultSharedPreferences(settings).getString("index_path", null));
		assertEquals("Index Path : " + root.getAbsolutePath(), settings.findPreference("complete_index_path").getTitle().toString());

		click(settings, "reloadbutton");
		// Reload runs in the background, so the path and then the searcher are polled. An
		// exception from getSearcher counts as not ready yet.
		TestIndex.waitUntil(() -> LuceneConfig.INSTANCE().getIndexPath().equals(root + "/sc/j"));
		TestIndex.waitUntil(() -> {
			try {
				return LuceneConfig.INSTANCE().getSearcher().maxDoc() == 7;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * Idling runs what the click posted, so the next latestDialog call sees any dialog that the
	 * press opened.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the first row of the chooser's list whose item equals the folder name, and fails if
	 * no row matches.
	 */
	private static void tap(AlertDialog chooser, String folder) {
		ListView list = (ListView) find(chooser.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(folder)) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no folder " + folder);
	}

	/**
	 * Depth-first search from the given view; returns the first view of the type, or null when
	 * there is none.
	 */
	private static View find(View view, Class<? extends View> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
