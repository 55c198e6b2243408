/*
 * Decides which URLs the web view loads itself and relays page lifecycle events to the
 * ActivityBridge. Each navigation is offered first to the bridge, then to a FileChooser used as a
 * URL handler, and only valid URLs fall through to normal loading. onPageStarted records the URL
 * so onPageFinished can inject the window.api script when the same page completes; after that,
 * cookies are synced for http and https pages.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.URLUtil;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {

    /** Instance of the Activity bridge */
    private ActivityBridge activityBridge;

    /** Instance of the URL handler */
    private FileChooser urlHandler;

    /**
     * URL of the last page start, compared in onPageFinished; it starts empty, not null.
     */
    private String lastUrl;

    /** 构造 */
    BrowserWebViewClient(ActivityBridge activityBridge) {
        this.activityBridge = activityBridge;
        urlHandler = new FileChooser(activityBridge);
        lastUrl = "";
    }

    /**
     * Returning true stops the web view from loading the URL itself; false lets it load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activityBridge.shouldOverrideUrl(url)) {
            return true;
        }

        if (urlHandler.handleUrl(url)) {
            return true;
        }

        // 判断合法性
        if (!URLUtil.isValidUrl(url)) {
            // Invalid URLs are consumed, so nothing is loaded and the bridge's onUrlLoading is not
            // called for them.
            return true;
        }

        // 默认处理
        activityBridge.onUrlLoading(url);
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        lastUrl = url;
        activityBridge.onPageStart(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script is injected only when the finished URL matches the last started one. It
        // defines window.api.sendEvent, which JSON-stringifies its first argument and passes it to
        // a $api$ object that must already be reachable from the page.
        if (lastUrl != null && lastUrl.equals(url)) {
            String script = "window.api = {sendEvent: function(){$api$.sendEvent(JSON.stringify(arguments[0]));}};";
            view.evaluateJavascript(script, null);
        }
        activityBridge.onPageFinish(url);
        //页面加载完毕之后马上保存Cookie
        if (url.startsWith("http")) {
            CookieHelper.getInstance(activityBridge.getActivity()).syncCookies();
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        // Redirects always continue; they are never cancelled here.
        continueMsg.sendToTarget();
    }

    /** 网页证书验证失败 */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityBridge.getActivity());
        builder.setTitle(BrowserStrings.ALERT_TITLE);
        builder.setMessage(BrowserStrings.SSL_ERROR_MESSAGE);
        // Proceed continues loading despite the certificate error, and the other button cancels
        // the load.
        builder.setPositiveButton(BrowserStrings.PROCEED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton(BrowserStrings.SSL_ERROR_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
