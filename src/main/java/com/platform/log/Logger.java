/*
 * Static helpers that send debug and info messages to the Android log under one fixed tag.
 */
package com.platform.log;

import android.util.Log;

public final class Logger 
{
	private static final String TAG = "Logger";

	public static void debug(String message) 
	{
		Log.d(TAG, message);
	}

	public static void info(String message) 
	{
		Log.i(TAG, message);
	}
}
