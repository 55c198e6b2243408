/*
 * Shows a short or long Android toast with the given text; each call builds a new Toast and shows
 * it at once.
 */
package com.ralreno.migurun.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统吐司
 */
public class MToast {
	public static void toastShort(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	public static void toastLong(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_LONG).show();
	}
}
