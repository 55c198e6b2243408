/*
 * Keeps one shared wrapper over the private preferences file "base_library", plus the application
 * context that WebFileUtils reads directly. init must run before getInstance or any WebFileUtils
 * path method; until then getInstance returns null and appContext is null. Writes use apply, so
 * new values can be read back at once while the disk write happens in the background.
 */
package com.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings. init(Context) must run once at start (in the Application) before
 * getInstance() and before WebFileUtils is used.
 */
public class SharedPreferencesUtils {

    /**
     * Package-private so WebFileUtils can resolve app folders; set only by init.
     */
    static Context appContext;
    private static SharedPreferencesUtils instance;

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("base_library", Context.MODE_PRIVATE);
    }

    /**
     * A second call replaces the instance, and stored values remain because the same file is
     * opened again.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        instance = new SharedPreferencesUtils(appContext);
    }

    public static SharedPreferencesUtils getInstance() {
        return instance;
    }

    /** The advertising image path shown at start. */
    public void setAdvertising(String path) {
        preferences.edit().putString("advertising", path).apply();
    }

    /** The folder of a downloaded widget waiting to be applied at the next start, or "". */
    public String getDownloadWidget() {
        return preferences.getString("download_widget", "");
    }

    public void setDownloadWidget(String path) {
        preferences.edit().putString("download_widget", path).apply();
    }
}
