/*
 * Wraps one private preferences file. Reads return the stored value, or the given default when the
 * key is absent.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's settings, kept in the app's shared preferences.
 */
@Singleton
public class UserPreference {
    private final SharedPreferences mPreferences;

    @Inject
    public UserPreference(Context context) {
        mPreferences = context.getSharedPreferences("aiui_chat", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // failure; a read right after sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
