package com.braveno.android.util;

/**
 * Converts numbers to and from base 36 (digits 0-9 and A-Z), the form of licence keys and
 * authentication codes.
 */
public class BaseConverter {

	public static String toBase36(long value) {
		return Long.toString(value, 36).toUpperCase();
	}

	public static long fromBase36(String value) {
		return Long.parseLong(value, 36);
	}
}
