package com.braveno.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.braveno.android.domain.Judgement;
import com.braveno.android.domain.SearchResult;
import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.DataMessenger;
import com.braveno.android.util.Util;
import com.braveno.stubs.IndexBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The test index, built by the stand-in from judgments.txt, and waiting for the app's background work. */
final class TestIndex {

	/** Builds an index root with one chapter, "sc". */
	static File build() throws Exception {
		return build(Files.createTempDirectory("le").toFile());
	}

	static File build(File root) throws Exception {
		IndexBuilder.build(new File(TestIndex.class.getResource("/judgments.txt").toURI()), new File(root, "sc"));
		return root;
	}

	/** Stores the index path and loads it as the app does, through LoadIndexService. */
	static void load(Context context, File root) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("index_path", root + "/").commit();
		LuceneConfig.INSTANCE().setIndexPath(null);
		Robolectric.buildService(LoadIndexService.class).create();
		waitUntil(() -> LuceneConfig.isServiceActionPerformed);
	}

	static void preferCourts(Context context, String... courts) {
		Util.setPreferredCourts(context, Arrays.asList(courts));
	}

	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Clicks and waits until the screen starts another or shows a toast; returns the started intent, if any. */
	static Intent click(Activity activity, View button) {
		int toasts = ShadowToast.shownToastCount();
		button.performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The keycodes of the results that the last search handed to ResultView. */
	static List<Long> resultKeycodes() {
		List<Long> keycodes = new ArrayList<Long>();
		for (Judgement judgement : ((SearchResult) DataMessenger.Get("results")).Results)
			keycodes.add(judgement.Keycode);
		return keycodes;
	}
}
