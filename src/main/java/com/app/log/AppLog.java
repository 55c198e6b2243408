/*
 * Static logging helpers that write debug, warning and error lines to Android's log under one
 * fixed tag.
 */
package com.app.log;

import android.util.Log;

public final class AppLog {

	private static final String TAG = "AppLog";

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(Throwable error) {
		Log.e(TAG, String.valueOf(error), error);
	}
}
