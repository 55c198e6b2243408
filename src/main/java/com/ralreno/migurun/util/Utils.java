/*
 * Static helpers for the SDK: an Authorization value for a user, a record of the current action, a
 * connectivity check and a JSONArray to String[] copy. None of them keeps state. getCurrentActData
 * reads the static Constants fields at the moment it is called, so it records whatever they hold
 * then.
 */
package com.ralreno.migurun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralreno.migurun.bean.ActData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    /**
     * The Authorization value (before DES): the user the request acts for. The server keeps
     * collections, sheets and sheet collections per this user.
     */
    public static String getAuthorization(Context context, String uid) {
        return uid;
    }

    /**
     * A record of the current action, from the values the caller put into Constants.
     */
    public static ActData getCurrentActData() {
        ActData actData = new ActData();
        // Stamped at call time as yyyy-MM-dd HH:mm:ss in the device's time zone; Locale.CHINA only
        // fixes the formatting symbols.
        actData.actTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        actData.userId = Constants.userId;
        actData.songId = Constants.songId;
        actData.sportType = Constants.sportType;
        actData.speed = Constants.speed;
        actData.freq = Constants.freq;
        actData.powerStatus = Constants.powerStatus;
        actData.actType = Constants.actType;
        actData.sheetId = Constants.sheetId;
        actData.duration = Constants.duration;
        return actData;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected also gives false.
        return info != null && info.isConnected();
    }

    public static String[] jsonArrayToStringArray(JSONArray array) throws JSONException {
        String[] strings = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // getString returns numbers and booleans as their text and throws JSONException for a
            // missing index; an empty array gives an empty String[].
            strings[i] = array.getString(i);
        }
        return strings;
    }
}
