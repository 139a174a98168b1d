/*
 * Static wrappers that send error and info messages to the Android log under one fixed tag.
 */
package com.torrovex.common;

import android.util.Log;

public class OreoLogger {
	private static final String TAG = "OreoLogger";

	public static void e(final String s, final Exception e) {
		Log.e(TAG, s, e);
	}

	public static void i(final String s) {
		Log.i(TAG, s);
	}
	
	
}
