/*
 * Stateless helpers for blank checks, Wi-Fi state, pixel conversion, screen metrics and time
 * formatting.
 */
package com.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

public class CommonUtil {

    /** True for null and for text that is empty or only blanks. */
    public static boolean isBlank(Object value) {
        // Any non-text object, such as the Integer 0, is never blank; trim drops all leading and
        // trailing characters up to the space code.
        return value == null || (value instanceof CharSequence && value.toString().trim().isEmpty());
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** The name of the Wi-Fi network connected to, without quotes. */
    public static String obtainWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // getSSID wraps names it can decode in double quotes, which replace removes, so a name
        // reported with quotes around Home gives Home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /** The picked picture's content Uri in a gallery result. */
    public static Uri getPictureUri(Intent data, Activity activity) {
        return data.getData();
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 is
        // 27.5, and adding 0.5 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the framework's status_bar_height dimension and gives 0 when the lookup fails.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static class Formatter {

        /** Milliseconds as mm:ss, or hh:mm:ss from one hour on, rounded to the nearest second. */
        public static String formatTime(int ms) {
            // For 3725400 ms this gives 3725 s, so hours is 1, minutes is 3725/60%60 = 2 and
            // seconds is 5, giving 01:02:05; 59600 ms rounds to 60 s and gives 01:00.
            int seconds = (ms + 500) / 1000;
            int hours = seconds / 3600;
            String time = String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
            return hours > 0 ? String.format("%02d:", hours) + time : time;
        }
    }
}
