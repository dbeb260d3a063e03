/*
 * Drives the preference screen and PartySearch's court list under Robolectric and checks what ends
 * up in the stored preferences. TestIndex.preferCourts seeds the saved preferred courts before a
 * screen is built, and the assertions read back through Util. No authentication code validates, so
 * no court is licensed. The tests therefore see hidden court buttons, disabled rows and a
 * select-all that saves nothing.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.braveno.adapter.CourtsAdapter;
import com.braveno.android.util.Courts;
import com.braveno.android.util.Util;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The court and count preferences, and the court list of the search screens. */
@RunWith(RobolectricTestRunner.class)
public class CourtsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesShowLicensedCourtsAndSaveTickedCourtsAndCount() {
		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT);
		Judgement_numberCourtsPreference screen = Robolectric.buildActivity(Judgement_numberCourtsPreference.class)
				.setup().get();
		CheckBox delhi = screen.findViewById(R.id.delhiCourtButton);
		// no authentication code validates here, so no court is licensed and none shows
		assertEquals(View.GONE, delhi.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.supremeCourtButton).getVisibility());
		// Delhi is ticked because it was seeded as preferred, even though its button is hidden.
		assertTrue(delhi.isChecked());
		// 10 is shown as the count when none has been saved.
		assertEquals("10", ((EditText) screen.findViewById(R.id.jcEditText)).getText().toString());

		// This ticks Bombay, so the save stores Delhi then Bombay.
		screen.findViewById(R.id.bombayCourtButton).performClick();
		((EditText) screen.findViewById(R.id.jcEditText)).setText(" 5 ");
		// The count was typed as " 5 " and is saved as 5, so the save trims it.
		screen.findViewById(R.id.jcSaveButton).performClick();
		assertEquals("Your preferences have been saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(Courts.STR_DELHI_HIGH_COURT, Courts.STR_BOMBAY_HIGH_COURT),
				Util.getSelectedPreferedCourts(context));
		assertEquals(5, Util.getPreferredJudgementCount(context));
		assertEquals(Util.getSelectedPreferedCourts(context), screen.getPreferredCourts());
	}

	@Test
	public void preferencesRefuseABadCountOrNoCourt() {
		Judgement_numberCourtsPreference screen = Robolectric.buildActivity(Judgement_numberCourtsPreference.class)
				.setup().get();
		EditText count = screen.findViewById(R.id.jcEditText);
		// Each case saves with one bad input and checks the toast. The last case has a valid count
		// but no ticked court.
		String[][] cases = { { "", "Please add Judgement Count" }, { "1.5", "Judgement count must be a number" },
				// only digits, but too many for an int
				{ "99999999999", "Judgement count must be a number" },
				{ "0", "Judgement count must be greater than 0" }, { "3", "Please select atleast one Court" } };
		for (String[] input : cases) {
			count.setText(input[0]);
			screen.findViewById(R.id.jcSaveButton).performClick();
			assertEquals(input[1], ShadowToast.getTextOfLatestToast());
		}
		// None of those saves went through, so the count keeps its default.
		assertEquals(10, Util.getPreferredJudgementCount(context));
	}

	@Test
	public void courtListTicksLicensedCourtsAndSavesThem() {
		PartySearch screen = Robolectric.buildActivity(PartySearch.class).setup().get();
		// Delhi and Supreme are licensed and Supreme is preferred. The rows come in the order
		// Supreme, Delhi, Allahabad, with Allahabad unlicensed.
		CourtsAdapter adapter = new CourtsAdapter(screen, R.layout.courtslistview, Util.getCourtsModelList(
				Arrays.asList(Courts.STR_DELHI_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA),
				Arrays.asList(Courts.STR_SUPREME_COURT_OF_INDIA)));
		// With a null convertView, each getView inflates a separate row bound to its own model.
		CheckBox supreme = (CheckBox) adapter.getView(0, null, null).findViewById(R.id.checkBox1);
		CheckBox delhi = (CheckBox) adapter.getView(1, null, null).findViewById(R.id.checkBox1);
		CheckBox allahabad = (CheckBox) adapter.getView(2, null, null).findViewById(R.id.checkBox1);
		assertEquals(Courts.STR_DELHI_HIGH_COURT, delhi.getText().toString());
		assertTrue(supreme.isChecked() && supreme.isEnabled());
		assertFalse(delhi.isChecked());
		assertFalse(allahabad.isEnabled());

		// The click ticks Delhi, and the adapter saves both names in row order, Supreme first.
		delhi.performClick();
		assertEquals(Arrays.asList(Courts.STR_SUPREME_COURT_OF_INDIA, Courts.STR_DELHI_HIGH_COURT),
				Util.getSelectedPreferedCourts(context));
		// Unticking Supreme leaves Delhi as the only saved court.
		supreme.performClick();
		assertEquals(Arrays.asList(Courts.STR_DELHI_HIGH_COURT), Util.getSelectedPreferedCourts(context));
	}

	@Test
	public void selectAllSavesTheLicensedCourtsAndRedrawsTheList() {
		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT);
		PartySearch screen = Robolectric.buildActivity(PartySearch.class).setup().get();
		ListView list = screen.findViewById(R.id.pscourtlistview);
		// This is kept to show that select-all installs a new adapter.
		Object before = list.getAdapter();
		CheckBox selectAll = screen.findViewById(R.id.pssselectall);
		selectAll.performClick();
		// no court is licensed here, so "all" is none
		assertEquals(Collections.emptyList(), Util.getSelectedPreferedCourts(context));
		assertNotSame(before, list.getAdapter());
		// Row 0 is built from the now empty saved list, so it is neither ticked nor enabled,
		// although Delhi was seeded as preferred.
		CheckBox first = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1);
		assertFalse(first.isEnabled());
		assertFalse(first.isChecked());
	}
}
