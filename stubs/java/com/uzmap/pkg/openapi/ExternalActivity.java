// Stand-in for the APICloud engine (host program, not served): an Activity whose window holds a
// UZWebView that loads the "startUrl" extra. Once a page is loaded it gets window.api and its
// apiready() is called; api.accessNative({name: "...", extra: {...}}) reaches
// onHtml5AccessRequest on the main thread; sendEventToHtml5(name, json) fires a DOM event on the
// page: window.addEventListener(name, function (e) { e.detail ... }).
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.update.AppInfo;

import org.json.JSONObject;

public class ExternalActivity extends Activity {

    private UZWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.init(this);
        RelativeLayout window = new RelativeLayout(this);
        webView = new UZWebView(this);
        window.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(window);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void accessNative(final String request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onHtml5AccessRequest(webView, new UZModuleContext(new JSONObject(request)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "uzBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript("window.api = {accessNative: function (request) {"
                        + " uzBridge.accessNative(JSON.stringify(request)); }};"
                        + " if (typeof apiready == 'function') apiready();", null);
            }
        });
        String startUrl = getIntent().getStringExtra("startUrl");
        if (startUrl != null) {
            webView.loadUrl(startUrl);
        }
    }

    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        return false;
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ", {detail: " + (extra != null ? extra.toString() : "{}") + "}));";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
