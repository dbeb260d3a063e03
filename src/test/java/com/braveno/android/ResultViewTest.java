/*
 * Drives a search screen to get the intent it starts for ResultView, builds ResultView from that
 * intent, and waits for the WebView's first judgment. One judgment is shown per page, so each pull
 * to refresh adds exactly one row. The first test checks the title, the count line, the judgment
 * HTML with the highlighted word, paging up to the last page, loading a tapped row and the
 * full-screen toggle. The second test checks paging of a citation search, including a failed next
 * page. Both share the LuceneConfig singleton and rely on TestIndex.waitUntil to run the main
 * looper while background work completes.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Courts;
import com.braveno.android.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result view of a free-text and of a citation search, one judgment a page. */
@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {

	@Test
	public void showsHitsAndJudgmentPagesOnAndTogglesFullScreen() throws Exception {
		ResultView view = showResults(FreeTextSearch.class, R.id.ftSearchPhrase, "murder", R.id.ftBtnSearch);
		WebView web = view.findViewById(R.id.resultView);
		assertEquals("Results for murder", view.getTitle().toString());
		TextView count = view.findViewById(R.id.resTxtCount);
		assertEquals("Total Results : 3 | Showing Page: 1 of 3", count.getText().toString());
		ListView list = ((PullToRefreshListView) view.findViewById(R.id.lstResult)).getRefreshableView();
		// The adapter count includes the list's header and footer views, so subtracting them
		// leaves the judgment rows: one after the first page.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// The last loadData HTML is checked by plain substring, so the markup must match exactly,
		// including the yellow span around the search word.
		String html = shadowOf(web).getLastLoadData().data;
		for (String shown : new String[] { "IN Delhi High Court", "AIR 2001 (5) 120 : DLT (2001) 45", "[A. K. Sikri]",
				"Ram Kumar", "State of Delhi", "Criminal Appeal No. 12 of 2001", "Dated, 05 Mar 2001", "R. Mehta, S. Rao",
				"Bail granted to the accused in a <span class='special' id='1' style='background:yellow'>murder</span> case.",
				"Indian Penal Code, section 302" })
			assertTrue(shown, html.contains(shown));

		// pull to refresh: the next page, until the last
		PullToRefreshListView pull = view.findViewById(R.id.lstResult);
		// Pages 2 and 3 load in the background, so the count line is polled until it names each
		// page in turn.
		for (int page = 2; page <= 3; page++) {
			String expected = "Total Results : 3 | Showing Page: " + page + " of 3";
			pullDown(pull);
			TestIndex.waitUntil(() -> count.getText().toString().equals(expected));
		}
		// After page 3 of 3 the pull mode is DISABLED, and all three judgments are rows in the
		// list.
		assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// a tapped row loads its judgment: the third is 102, of 1985
		list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
		// The load is awaited by its content, because the WebView still holds the earlier judgment
		// until the new one arrives.
		TestIndex.waitUntil(() -> shadowOf(web).getLastLoadData().data.contains("Sita Devi"));

		Button fullView = view.findViewById(R.id.btnFullView);
		// The button toggles: the first click hides the left section and relabels the button
		// "Result View", and the second click restores both.
		fullView.performClick();
		assertEquals(View.GONE, view.findViewById(R.id.leftHandSection).getVisibility());
		assertEquals("Result View", fullView.getText().toString());
		fullView.performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.leftHandSection).getVisibility());
		assertEquals("Full Screen View", fullView.getText().toString());
	}

	@Test
	public void nextPageOfACitationSearchRepeatsTheCitationSearch() throws Exception {
		// volume 5 is cited for 101 and 103 only; 102 of the same courts is not
		ResultView view = showResults(CitationSearch.class, R.id.csAcVolume, "5", R.id.csBtnSearch);
		TextView count = view.findViewById(R.id.resTxtCount);
		// Two hits at one judgment a page give two pages.
		assertEquals("Total Results : 2 | Showing Page: 1 of 2", count.getText().toString());
		PullToRefreshListView pull = view.findViewById(R.id.lstResult);
		// a next page that cannot be read ends the pull and keeps the first page
		String opened = LuceneConfig.INSTANCE().getIndexPath();
		// A path that does not exist makes the next-page search fail to read.
		LuceneConfig.INSTANCE().setIndexPath(new String[] { opened + "-missing" });
		pullDown(pull);
		// The test waits for refreshing to end rather than for a new count, since the count must
		// stay at page 1.
		TestIndex.waitUntil(() -> !pull.isRefreshing());
		assertEquals("Total Results : 2 | Showing Page: 1 of 2", count.getText().toString());
		// With the path restored, the same pull is retried and loads page 2.
		LuceneConfig.INSTANCE().setIndexPath(new String[] { opened });
		pullDown(pull);
		TestIndex.waitUntil(() -> count.getText().toString().contains("Showing Page: 2"));
		assertEquals("Total Results : 2 | Showing Page: 2 of 2", count.getText().toString());
		assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
		// the result view adds the next page to the list that the search handed it
		assertEquals(Arrays.asList(101L, 103L), TestIndex.resultKeycodes());
	}

	/** Searches the test index in three courts, one judgment a page, and shows the results once the first judgment is loaded. */
	private static ResultView showResults(Class<? extends Activity> screen, int field, String text, int button)
			throws Exception {
		// Builds and loads the index, prefers three courts and sets one judgment a page, all
		// before the search screen is built.
		Context context = RuntimeEnvironment.getApplication();
		TestIndex.load(context, TestIndex.build());
		TestIndex.preferCourts(context, Courts.STR_DELHI_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA,
				Courts.STR_BOMBAY_HIGH_COURT);
		Util.setPreferredJudgementCount(context, 1);
		Activity search = Robolectric.buildActivity(screen).setup().get();
		((TextView) search.findViewById(field)).setText(text);
		// click returns the intent the search screen started, and ResultView is built from it.
		Intent intent = TestIndex.click(search, search.findViewById(button));

		ResultView view = Robolectric.buildActivity(ResultView.class, intent).setup().get();
		WebView web = view.findViewById(R.id.resultView);
		// ResultView counts as ready once any HTML has been passed to its WebView.
		TestIndex.waitUntil(() -> shadowOf(web).getLastLoadData() != null);
		return view;
	}

	/** A finger pulls the list down, past its header, and lets go. */
	private static void pullDown(View list) {
		// Every event shares one down time and event time, so they form a single gesture.
		long time = android.os.SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// Each pair is an action and a y coordinate: down at 10, moves to 40, 70 and 1000, then up
		// at 1000. The final move drags well past the header; x is the middle of the list.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 },
				{ MotionEvent.ACTION_MOVE, 70 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } }) {
			MotionEvent event = MotionEvent.obtain(time, time, step[0], x, step[1], 0);
			list.dispatchTouchEvent(event);
			// recycle returns the event to the MotionEvent pool once it has been dispatched.
			event.recycle();
		}
	}
}
