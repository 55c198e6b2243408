/*
 * Keeps at most one spinner and one progress dialog per Activity in two static maps. Each public
 * method only posts a Runnable with runOnUiThread, and every map read or write happens inside
 * those Runnables, so the maps are touched only on the main thread. Calls made from one thread run
 * in the order they were made, so show, update and hide for the same Activity apply in sequence.
 */
package com.baselibrary.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

/**
 * Per Activity: a spinner dialog for waits, and a progress dialog with a message and two buttons
 * (left "重试", right "取消") for downloads. Every call may come from any thread; the dialogs are
 * handled on the Activity's UI thread.
 */
public class LoadingManager {

    public interface Listener {
        void onItemLeft();

        void onItemRight();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Keyed weakly by Activity; an entry is removed by the matching hide call.
     */
    private static final WeakHashMap<Activity, Dialog> loadingDialogs = new WeakHashMap<Activity, Dialog>();
    private static final WeakHashMap<Activity, AlertDialog> progressDialogs = new WeakHashMap<Activity, AlertDialog>();

    public static void showLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = loadingDialogs.get(activity);
                // An existing dialog is reused, so repeated shows without a hide put up the same
                // dialog.
                if (dialog == null) {
                    dialog = new Dialog(activity);
                    dialog.setContentView(new ProgressBar(activity));
                    // A back press cannot dismiss it; only hideLoadingDialog does.
                    dialog.setCancelable(false);
                    loadingDialogs.put(activity, dialog);
                }
                // Skipped while the Activity is finishing, because showing a window for an
                // Activity that is going away can fail; the dialog still stays in the map.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void hideLoadingDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removed, not only dismissed, so the next show builds a fresh dialog.
                Dialog dialog = loadingDialogs.remove(activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void showProgress(final Activity activity, final String message, final boolean cancelable,
            final Listener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new call replaces the old dialog; dismissing the old one also fires any
                // dismiss listener set on it.
                AlertDialog old = progressDialogs.remove(activity);
                if (old != null) {
                    old.dismiss();
                }
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // listener must not be null. AlertDialog buttons also dismiss the
                                // dialog after the click, but its map entry stays until
                                // hideProgress or the next showProgress.
                                listener.onItemLeft();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                listener.onItemRight();
                            }
                        })
                        .create();
                progressDialogs.put(activity, dialog);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void updateProgress(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no progress dialog is registered for the Activity.
                AlertDialog dialog = progressDialogs.get(activity);
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            }
        });
    }

    public static void hideProgress(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = progressDialogs.remove(activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /** Tells listener when the progress dialog shown for activity goes away. */
    public static void OnDismissListener(final Activity activity, final OnDismissListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Must run after showProgress, or it finds no dialog and does nothing. It replaces
                // any earlier dismiss listener and fires for hideProgress as well as for either
                // button.
                AlertDialog dialog = progressDialogs.get(activity);
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            listener.onDismiss();
                        }
                    });
                }
            }
        });
    }
}
