package com.braveno.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next, e.g. the search results to ResultView.
 */
public class DataMessenger {

	private static final Map<String, Object> data = new HashMap<String, Object>();

	public static void Set(String key, Object value) {
		data.put(key, value);
	}

	public static Object Get(String key) {
		return data.get(key);
	}
}
