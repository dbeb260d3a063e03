/*
 * Before each test, builds a fresh index, loads it through LoadIndexService, and prefers the Delhi
 * High Court and the Supreme Court of India. Each test fills a search screen, clicks search
 * through TestIndex.click, and compares the keycodes that the search stored in DataMessenger under
 * "results". The court preference filters the hits: 103 matches "murder" but is found only when
 * the Bombay High Court is added. Other tests cover the advanced search date pickers, including
 * after a recreate, the no-results toast, the need for a preferred court and a loaded index, and
 * the reset button.
 */
package com.braveno.android;

import static com.braveno.android.TestIndex.click;
import static com.braveno.android.TestIndex.resultKeycodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braveno.android.search.Cache;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Courts;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The index is loaded, and each search screen finds judgments in the preferred courts. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	private Context context;
	private File root;

	@Before
	public void loadIndex() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Each test gets a new temporary index root, and load clears the LuceneConfig path before
		// the service opens it again.
		root = TestIndex.build();
		TestIndex.load(context, root);
		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA);
	}

	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Checks that the started intent opens ResultView and that the handed results are exactly
	 * these keycodes, in this order.
	 */
	private static void assertOpensResults(Intent intent, Long... keycodes) {
		assertEquals(ResultView.class.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList(keycodes), resultKeycodes());
	}

	@Test
	public void loadIndexServiceOpensEachChapterOfTheIndexPath() throws Exception {
		// The root is stored with a trailing slash, and the path that ends up loaded is the j
		// folder of the sc chapter beneath it.
		assertEquals(root + "/sc/j", LuceneConfig.INSTANCE().getIndexPath());
		// three judgments and their four citations
		assertEquals(7, LuceneConfig.INSTANCE().getSearcher().maxDoc());
	}

	@Test
	public void freeTextSearchFindsTheWordInThePreferredCourtsOnly() {
		FreeTextSearch screen = open(FreeTextSearch.class);
		type(screen, R.id.ftSearchPhrase, "murder");
		// 103 of the Bombay High Court has the word too, but that court is not preferred
		assertOpensResults(click(screen, screen.findViewById(R.id.ftBtnSearch)), 101L, 102L);
	}

	@Test
	public void freeTextPhraseBoxOffersTheWordList() {
		AutoCompleteTextView phrase = open(FreeTextSearch.class).findViewById(R.id.ftSearchPhrase);
		// The phrase box's adapter holds the whole cached word list; item 1 is compared by
		// position.
		assertEquals(Cache.getWordList().length, phrase.getAdapter().getCount());
		assertEquals(Cache.getWordList()[1], phrase.getAdapter().getItem(1));
	}

	@Test
	public void partySearchFindsAppellantOrRespondent() {
		PartySearch screen = open(PartySearch.class);
		type(screen, R.id.psTxtParty, "ram");
		assertOpensResults(click(screen, screen.findViewById(R.id.psBtnSearch)), 101L);
	}

	@Test
	public void citationSearchFindsJournalAndYear() {
		CitationSearch screen = open(CitationSearch.class);
		type(screen, R.id.csAcJournal, "AIR");
		type(screen, R.id.csAcYear, "1985");
		// Journal and year together narrow the hits to 102 alone.
		assertOpensResults(click(screen, screen.findViewById(R.id.csBtnSearch)), 102L);
	}

	@Test
	public void actSearchFindsActAndSection() {
		ActSearch screen = open(ActSearch.class);
		type(screen, R.id.asAcAct, "Indian Penal Code");
		type(screen, R.id.asAcSection, "302");
		assertOpensResults(click(screen, screen.findViewById(R.id.asBtnSearch)), 101L);
	}

	@Test
	public void judgesSearchFindsJudgeAndAdvocateAndTitlesTheResultsWithBoth() {
		JudgesSearch screen = open(JudgesSearch.class);
		type(screen, R.id.jsAcJudges, "bhagwati");
		type(screen, R.id.jsAcAdv, "parasaran");
		Intent intent = click(screen, screen.findViewById(R.id.jsBtnSearch));
		assertOpensResults(intent, 102L);
		// ResultView is built from the same intent to check that its title joins the judge and
		// advocate terms with a space.
		ResultView view = Robolectric.buildActivity(ResultView.class, intent).setup().get();
		assertEquals("Results for bhagwati parasaran", view.getTitle().toString());
		WebView web = view.findViewById(R.id.resultView);
		// Waits for the first judgment to load, so the view's background load completes within
		// this test.
		TestIndex.waitUntil(() -> shadowOf(web).getLastLoadData() != null);
	}

	@Test
	public void advancedSearchFindsTextBetweenTheTwoPickedDates() {
		// The Bombay High Court is added here because 103 belongs to it.
		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA,
				Courts.STR_BOMBAY_HIGH_COURT);
		AdvanceSearchActivity screen = open(AdvanceSearchActivity.class);
		type(screen, R.id.advance_full_text, "murder");
		// the from-date is the very day of 103, whose judgment counts from that day's start
		pickDate(screen, R.id.txtAdvanceFromDate, 1995, 10, 20);
		// Month 11 is December, so the range ends on 31 December 1999.
		pickDate(screen, R.id.txtAdvanceToDate, 1999, 11, 31);
		assertEquals("20 Nov 1995", ((TextView) screen.findViewById(R.id.txtAdvanceFromDate)).getText().toString());
		assertOpensResults(click(screen, screen.findViewById(R.id.btnSearch)), 103L);
	}

	@Test
	public void datePickerRebuiltByARotationDoesNotStayOpenWithNoOneToTakeTheDate() {
		// setup brings the activity to the resumed state, so its fields accept clicks.
		ActivityController<AdvanceSearchActivity> controller = Robolectric.buildActivity(AdvanceSearchActivity.class).setup();
		controller.get().findViewById(R.id.txtAdvanceFromDate).performClick();
		TestIndex.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		// recreate destroys and rebuilds the activity as a configuration change does, and idling
		// the main looper runs the work that follows. After that, the picker opened before must no
		// longer be showing.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a new tap opens a picker that hands on its date
		pickDate(controller.get(), R.id.txtAdvanceFromDate, 1995, 10, 20);
		assertEquals("20 Nov 1995", ((TextView) controller.get().findViewById(R.id.txtAdvanceFromDate)).getText().toString());
	}

	/**
	 * Clicks the date field and waits until a DatePickerDialog is the latest dialog and is
	 * showing. It then sets the date, presses the positive button and waits for the dialog to
	 * close, so the next step starts with no picker open.
	 */
	private static void pickDate(Activity screen, int id, int year, int month, int day) {
		screen.findViewById(id).performClick();
		TestIndex.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestIndex.waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void searchWithoutHitSaysNoResultsFound() {
		PartySearch screen = open(PartySearch.class);
		type(screen, R.id.psTxtParty, "nobody");
		// No activity is started; click returned because the toast was counted.
		assertNull(click(screen, screen.findViewById(R.id.psBtnSearch)));
		assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchNeedsAPreferredCourtAndALoadedIndex() {
		// With no court preferred, the search stops at a toast and starts nothing.
		TestIndex.preferCourts(context);
		JudgesSearch screen = open(JudgesSearch.class);
		type(screen, R.id.jsAcJudges, "sikri");
		screen.findViewById(R.id.jsBtnSearch).performClick();
		assertEquals("Please select atleast one Court", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT);
		// With a court preferred but no index path, the screen must open settings with
		// index_defined set to false. The default of true makes the check fail if the extra is
		// missing.
		LuceneConfig.INSTANCE().setIndexPath(null);
		screen.findViewById(R.id.jsBtnSearch).performClick();
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertFalse(settings.getBooleanExtra("index_defined", true));
	}

	@Test
	public void resetClearsTheForm() {
		AdvanceSearchActivity screen = open(AdvanceSearchActivity.class);
		type(screen, R.id.advance_full_text, "murder");
		type(screen, R.id.acPartyName, "ram");
		((CheckBox) screen.findViewById(R.id.cbAdvanceAppellant)).setChecked(false);
		pickDate(screen, R.id.txtAdvanceToDate, 1999, 11, 31);
		// Reset must empty the text fields, including the picked to-date, and check the appellant
		// box again after it was unchecked above.
		screen.findViewById(R.id.btnReset).performClick();
		assertEquals("", ((TextView) screen.findViewById(R.id.advance_full_text)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.acPartyName)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.txtAdvanceToDate)).getText().toString());
		assertTrue(((CheckBox) screen.findViewById(R.id.cbAdvanceAppellant)).isChecked());
	}
}
