/*
 * Thin wrappers over android.util.Log at error, info and debug level; String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package com.ralreno.migurun.util;

import android.util.Log;

/**
 * Log output of the SDK.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
