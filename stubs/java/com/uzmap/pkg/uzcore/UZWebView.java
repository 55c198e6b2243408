// Stand-in for the APICloud engine (host program, not served): the web view of a window; modules
// are created on it.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

import com.uzmap.pkg.openapi.WebViewProvider;

public class UZWebView extends WebView implements WebViewProvider {

    public UZWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
