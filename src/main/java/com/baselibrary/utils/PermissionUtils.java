/*
 * Maps a group name to the Android permissions it needs, checks whether all of them are granted,
 * and asks for them. After a refusal it can send the user to the app's settings page. The arrays
 * are chosen once, when the class loads, from the device's SDK level.
 */
package com.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission groups by name: STORAGE (images), CAMERA, RECORD (microphone) and LOCATION. Before Android 13
 * the first three ask for the storage permissions; from 13 on those are never granted, so they are left out.
 */
public class PermissionUtils {

    public static final String STORAGE = "storage";
    public static final String CAMERA = "camera";
    public static final String LOCATION = "location";
    public static final String RECORD = "record";

    /**
     * TIRAMISU is Android 13, where READ_MEDIA_IMAGES replaces the storage permissions.
     */
    private static final boolean MEDIA = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    public static final String[] storage = MEDIA ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] camera = MEDIA ? new String[]{Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] record = MEDIA ? new String[]{Manifest.permission.RECORD_AUDIO}
            : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fine and coarse location are asked for together at every SDK level.
     */
    public static final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static String[] permissions(String name) {
        if (CAMERA.equals(name)) {
            return camera;
        }
        if (RECORD.equals(name)) {
            return record;
        }
        // Any other name, including null or a typo, falls back to the storage group; equals is
        // called on the constant, so a null name is harmless.
        return LOCATION.equals(name) ? location : storage;
    }

    public static boolean checkPermissionAllGranted(Activity activity, String name) {
        for (String permission : permissions(name)) {
            // Stops at the first permission not granted, so for CAMERA below Android 13 a missing
            // storage write permission alone gives false.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String name, int requestCode) {
        // The answer arrives in the Activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions(name), requestCode);
    }

    /** Tells the user the permission named by label is needed and offers the app's settings page. */
    public static void openAppDetails(final Activity activity, String label) {
        new AlertDialog.Builder(activity)
                .setMessage("需要" + label + "权限，请到应用设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package Uri naming this app,
                        // which is built here from its package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
