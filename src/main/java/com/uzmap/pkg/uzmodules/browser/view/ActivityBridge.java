/*
 * Declares the contract between the browser view and its host. The host starts activities for a
 * result, taking a callback with each intent, reports whether it handled back, and supplies its
 * Activity and content view. It also hears page start, commit and finish, progress, title changes
 * and named events with JSON extras.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * What the browser view and its web clients need from their host, and the page events the host
 * hears. BrowserView implements it for its clients and forwards to the host's own bridge.
 */
public interface ActivityBridge {

    void startActivityForResult(ActivityResultCallback callback, Intent intent, int requestCode);

    boolean onBackPressed();

    void onPageStart(String url);

    void onPageCommit(String url);

    void onPageFinish(String url);

    void onProgressChanged(int newProgress);

    void onTitleChanged(String title);

    Activity getActivity();

    boolean shouldOverrideUrl(String url);

    View getContentView();

    void onEvent(String name, JSONObject extra);

    /** A URL the web view goes on to load itself. */
    default void onUrlLoading(String url) {
    }
}
