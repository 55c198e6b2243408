/*
 * Holds one pending upload callback between open and onResult. open stores the page's callback and
 * launches a GET_CONTENT picker through the bridge. onResult then delivers the picked Uri once and
 * clears the callback. handleUrl decides whether a URL stays with the web view or goes to another
 * app. setZoomEnabled is a static helper that does not touch this state.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

/**
 * Picks a file for a page's upload field through the host Activity (request code 100001), hands
 * URLs the web view cannot load (tel:, mailto:, ...) to the system, and switches page zoom.
 */
class FileChooser {

    static final int REQUEST_CODE = 100001;

    private final ActivityBridge bridge;
    private ActivityResultCallback resultCallback;
    private ValueCallback<Uri> uploadFile;

    FileChooser(ActivityBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Set this before open, because open hands whichever callback is current to the bridge along
     * with the request code.
     */
    void setResultCallback(ActivityResultCallback callback) {
        resultCallback = callback;
    }

    void open(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        this.uploadFile = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        bridge.startActivityForResult(resultCallback, intent, REQUEST_CODE);
    }

    /** Hands the picked file, or null when nothing was picked, back to the page. */
    void onResult(int resultCode, Intent data) {
        // Any result code other than RESULT_OK, or a missing intent, gives null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadFile != null) {
            uploadFile.onReceiveValue(uri);
            // Cleared so that a later result cannot answer the same upload a second time.
            uploadFile = null;
        }
    }

    boolean handleUrl(String url) {
        // Null, and URLs that URLUtil accepts as valid such as http or https ones, return false so
        // the web view loads them itself.
        if (url == null || URLUtil.isValidUrl(url)) {
            return false;
        }
        try {
            bridge.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    static void setZoomEnabled(BrowserWebView webView, boolean enabled) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
        // The on-screen zoom buttons stay hidden either way; only pinch zoom follows enabled.
        settings.setDisplayZoomControls(false);
    }
}
