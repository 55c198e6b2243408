/*
 * Configures each instance once, in its constructor, so that JavaScript, DOM storage, web
 * databases and geolocation are already on before any page loads. It adds no other behaviour to
 * the X5 WebView.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of BrowserView, with script, storage and geolocation on, so that the page's
 * dialogs, database quota and location prompt reach BrowserChromeClient.
 */
public class BrowserWebView extends WebView {

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
    }
}
