/*
 * Composes an in-app browser: a title bar on top and, below it, a frame holding the web view with
 * a thin progress indicator laid over its top edge. Page, progress, title and script events arrive
 * from BrowserChromeClient, BrowserWebViewClient and a JavaScript bridge. They update the local
 * widgets and are forwarded to the ActivityBridge passed to the constructor. Activity launches go
 * through the same bridge, with at most one result callback outstanding at a time. After destroy,
 * loading, scripting and navigation calls do nothing and the listener is dropped.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.uzmap.pkg.uzkit.UZUtility;

import java.util.Map;

import org.json.JSONObject;

public class BrowserView extends LinearLayout implements ActivityBridge {

    /**
     * Tracks whether the progress bar is currently shown, so it is made visible only once per
     * load.
     */
    private boolean progressShown;
    private boolean destroyed;
    /**
     * Mirrors setTitleVisible; the title colour setters are ignored while it is false.
     */
    private boolean visible;

    private BrowserWebView webView;
    private ActivityBridge listener;
    private ProgressIndicator progressBar;

    /**
     * Callback for the single pending activity launch; null when none is outstanding.
     */
    private ActivityResultCallback activityCallback;

    private TitleBar titleBar;

    public BrowserView(Context context, ActivityBridge client,
            boolean isImmerse) {
        super(context);

        listener = client;
        setOrientation(VERTICAL);

        titleBar = new TitleBar(context, this);

        // In immersive mode the bar gains 25dp of top padding, making it 70dp tall instead of
        // 45dp, with its content kept in the lower 45dp.
        int topMargin = 0;
        if (isImmerse) {
            topMargin = UZUtility.dipToPix(25);
        }
        final int height = UZUtility.dipToPix(45) + topMargin;
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                height);
        titleBar.setPadding(0, topMargin, 0, 0);
        titleBar.setLayoutParams(barParams);
        addView(titleBar);

        FrameLayout containerView = new FrameLayout(context);

        webView = createWebView(context);
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);

        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        containerView.addView(webView);

        // Added after the web view, so it draws over the page's top edge.
        progressBar = new ProgressIndicator(context, 0xff45c01a);

        final int pHeight = UZUtility.dipToPix(3);
        FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, pHeight);
        progressBar.setLayoutParams(pbParams);
        containerView.addView(progressBar);
        // Reporting full progress here hides the bar until the first load reports less than 100;
        // it also tells the listener 100.
        onProgressChanged(100);
        // Zero height with weight 1 lets the container take all the vertical space left below the
        // title bar.
        barParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        barParams.weight = 1.0f;
        containerView.setLayoutParams(barParams);
        addView(containerView);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Missing int keys read as 0: colour 0 makes the progress bar use its default colour, and
     * height 0 gives a zero-height bar. Visibility is applied before the title colours because
     * those setters return early when the title is hidden. An empty url shows a toast instead of
     * loading.
     */
    public void setOptions(Bundle bundle) {
        if (null == bundle) {
            return;
        }

        setProgressColor(bundle.getInt("color"));
        setProgressHeight(bundle.getInt("height"));
        setTitleVisible(bundle.getBoolean("visible",
                true));
        setTitleBackground(bundle.getInt("bg"));
        setTitleTextColor(bundle.getInt("textColor"));
        setZoomEnabled(bundle.getBoolean("scaleEnabled",
                false));

        String url = bundle.getString("url");
        if (!TextUtils.isEmpty(url)) {
            Bundle headers = bundle.getBundle("headers");
            Map<String, String> map = BrowserUtils.bundleToHashtable(headers);
            loadUrl(url, map);
        } else {
            Toast.makeText(getContext(), "无效的url", Toast.LENGTH_SHORT).show();
        }
    }

    public void setProgressColor(int color) {
        progressBar.setColor(color);
    }

    /**
     * Height is in dp; negative values leave the current height unchanged.
     */
    public void setProgressHeight(int height) {
        if (height < 0) {
            return;
        }
        final int heightPx = UZUtility.dipToPix(height);
        FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, heightPx);
        progressBar.setLayoutParams(pbParams);
    }

    public void setTitleBackground(int color) {
        if (!visible) {
            return;
        }
        titleBar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        if (!visible) {
            return;
        }
        titleBar.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setZoomEnabled(boolean enabled) {
        FileChooser.setZoomEnabled(webView, enabled);
    }

    /**
     * With headers, a user-agent entry also replaces the web view's user-agent string, which then
     * applies to later requests too; the headers are still sent with this request.
     */
    public final void loadUrl(String url, Map<String, String> headers) {
        if (isDestroyed()) {
            return;
        }
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            applyUserAgent(headers);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Applies a user-agent header, if present, to the web view's settings.
     */
    private void applyUserAgent(Map<String, String> headers) {
        if (headers == null) {
            return;
        }

        // Matches the key case-insensitively and stops at the first hit, so when keys differ only
        // in case, the map's iteration order decides which one applies.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String key = header.getKey();
            if (key != null && "user-agent".equalsIgnoreCase(key)) {
                webView.getSettings().setUserAgentString(header.getValue());
                break;
            }
        }
    }

    public final void executeScript(String script) {
        if (isDestroyed()) {
            return;
        }
        // Runs the script by loading a javascript: URL, so no return value comes back.
        webView.loadUrl("javascript:" + script);
    }

    public final boolean goBack() {
        if (isDestroyed()) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final boolean goForward() {
        if (isDestroyed()) {
            return false;
        }
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    /**
     * Delivers the result once and then clears the callback, which allows the next
     * startActivityForResult.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
            activityCallback = null;
        }
    }

    @Override
    public final void startActivityForResult(ActivityResultCallback callback,
            Intent intent, int requestCode) {
        // A launch is ignored while another is still awaiting its result.
        if (activityCallback != null) {
            return;
        }
        activityCallback = callback;
        listener.startActivityForResult(callback, intent, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (listener != null) {
            listener.onBackPressed();
        }
        return false;
    }

    @Override
    public void onPageStart(String url) {
        if (listener != null) {
            listener.onPageStart(url);
        }
    }

    @Override
    public void onPageCommit(String url) {
        if (listener != null) {
            listener.onPageCommit(url);
        }
    }

    @Override
    public void onPageFinish(String url) {
        if (listener != null) {
            listener.onPageFinish(url);
        }
        // Forces the bar to complete and hide even if the chrome client never reported 100.
        onProgressChanged(100);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (progressBar != null) {
            // Maps a 0-100 percentage onto the indicator's 0-10000 scale; for example, 37 becomes
            // 3700. Any value of 100 or more completes and hides the bar.
            if (newProgress >= 100) {
                progressBar.setProgress(10000);
                progressBar.setVisibility(View.GONE);
                progressShown = false;
            } else {
                if (!progressShown) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressShown = true;
                }
                progressBar.setProgress(newProgress * 10000 / 100);
            }
        }

        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (listener != null) {
            listener.onTitleChanged(title);
        }
        // isShown is false when the bar or an ancestor is hidden; the listener still hears the
        // title, but the bar's text is left unchanged.
        if (!titleBar.isShown()) {
            return;
        }
        titleBar.setTitle(title);
    }

    @Override
    public Activity getActivity() {
        // Requires the view to have been created with an Activity context, otherwise the cast
        // throws ClassCastException.
        return (Activity) getContext();
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return listener.shouldOverrideUrl(url);
    }

    @Override
    public View getContentView() {
        return webView;
    }

    /**
     * Sets destroyed first, so later loadUrl, executeScript, goBack and goForward calls return
     * early; errors while tearing down the web view are swallowed.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        if (webView != null) {
            try {
                webView.removeJavascriptInterface("$api$");
                webView.destroy();
            } catch (Exception ignored) {
            }
        }
    }

    public BrowserWebView createWebView(Context context) {
        BrowserWebView webView = new BrowserWebView(context, null);
        // When the device check in BrowserUtils matches, the web view renders in a software layer.
        if (BrowserUtils.isXiaomiDevice()) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Exposes sendEvent to page scripts under the name $api$, which destroy removes. The
        // argument must be a JSON string such as {"name":"close","extra":{"id":1}}, which becomes
        // onEvent("close", {"id":1}); a missing name gives an empty string, a missing extra gives
        // null, and unparseable input is dropped.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void sendEvent(String param) {
                if (param != null) {
                    try {
                        JSONObject json = new JSONObject(param);
                        String eventName = json.optString("name");
                        BrowserView.this.onEvent(eventName,json.optJSONObject("extra"));
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "$api$");
        return webView;
    }

    @Override
    public void onEvent(String name, JSONObject extra) {
        if (listener != null) {
            listener.onEvent(name, extra);
        }
    }
}
