/*
 * Tests BrowserView, the module's browser view, under Robolectric with a stub ActivityBridge host
 * that records its callbacks in `heard`. Setup shows the view in a plain Activity and keeps both
 * the BrowserWebView and the shadow of its underlying Android WebView. Each test drives the chrome
 * client, the page client or the JavaScript bridge directly, then checks the shadow, the dialogs
 * shown or what the host heard. Module-parameter conversion in BrowserUtils is also checked:
 * colours, headers and layout rectangles.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebViewClient;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewTest {

    /** The host's part: an Activity showing the view and hearing its events. */
    private final List<String> heard = new ArrayList<String>();
    private Activity activity;
    private BrowserView view;
    private BrowserWebView web;
    private ShadowWebView system;
    /**
     * The Intent last passed to the host's startActivityForResult, so a test can inspect what a
     * file pick asked for.
     */
    private Intent started;

    private final ActivityBridge host = new ActivityBridge() {
        public void startActivityForResult(ActivityResultCallback callback, Intent intent, int requestCode) {
            started = intent;
            heard.add("request " + requestCode);
        }

        // Returning true tells the view the host dealt with back.
        public boolean onBackPressed() { heard.add("back"); return true; }

        public void onPageStart(String url) { heard.add("start " + url); }

        public void onPageCommit(String url) { }

        public void onPageFinish(String url) { heard.add("finish " + url); }

        public void onProgressChanged(int newProgress) { heard.add("progress " + newProgress); }

        public void onTitleChanged(String title) { heard.add("title " + title); }

        public Activity getActivity() { return activity; }

        // URLs containing "blocked" are claimed by the host, so the page client must report them
        // as overridden.
        public boolean shouldOverrideUrl(String url) { return url.contains("blocked"); }

        public View getContentView() { return null; }

        public void onEvent(String name, JSONObject extra) { heard.add("event " + name + " " + extra); }
    };

    @Before
    public void showView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BrowserView(activity, host, false);
        activity.setContentView(view);
        web = (BrowserWebView) view.getContentView();
        // The shadow of the platform WebView behind the BrowserWebView is where loads, headers,
        // history and JavaScript interfaces are recorded.
        system = shadowOf((android.webkit.WebView) web.getView());
        // Callbacks fired while the view is being shown are dropped, so each test sees only its
        // own.
        heard.clear();
    }

    @Test
    public void moduleParamsLoadPageWithTitleProgressHistoryScriptAndDestroy() throws Exception {
        Intent intent = new Intent();
        BrowserUtils.fillIntentExtras(intent, new UZModuleContext(new JSONObject(
                "{titleBar:{bg:'#f00'}, progress:{height:5}, headers:{'User-Agent':'TestAgent/1', 'X-Token':'t1'}}")));
        // The short colour '#f00' becomes opaque red, 0xffff0000. An absent text colour falls back
        // to the title bar default, and an absent progress colour to 0xFF45C01A.
        assertEquals(0xffff0000, intent.getIntExtra("bg", 0));
        assertEquals(TitleBar.DEFAULT_TEXT_COLOR, intent.getIntExtra("textColor", 0));
        assertEquals(0xFF45C01A, intent.getIntExtra("color", 0));
        intent.putExtra("url", "http://127.0.0.1/page");
        view.setOptions(intent.getExtras());
        assertEquals("http://127.0.0.1/page", system.getLastLoadedUrl());
        // The X-Token header goes with the load, while the User-Agent header sets the web
        // settings' user agent string.
        assertEquals("t1", system.getLastAdditionalHttpHeaders().get("X-Token"));
        assertEquals("TestAgent/1", web.getSettings().getUserAgentString());
        // The progress height of 5 is in dp, converted to pixels.
        assertEquals(UZUtility.dipToPix(5), progressBar().getLayoutParams().height);

        WebChromeClient chrome = web.getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progressBar().getVisibility());
        chrome.onProgressChanged(web, 100);
        // The bar stays visible during loading and is hidden when progress reaches 100.
        assertEquals(View.GONE, progressBar().getVisibility());
        chrome.onReceivedTitle(web, "Page title");
        assertTrue(heard.contains("progress 40"));
        assertTrue(heard.contains("title Page title"));
        assertTrue(texts(view.getChildAt(0)).contains("Page title"));

        // Back in the title bar: history first, then the host.
        TextView back = (TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        system.setCanGoBack(true);
        back.performClick();
        assertEquals(1, system.getGoBackInvocations());
        system.setCanGoBack(false);
        back.performClick();
        assertTrue(heard.contains("back"));
        assertFalse(view.goForward());

        view.executeScript("document.title='x'");
        // Scripts are run by loading them with a "javascript:" prefix.
        assertEquals("javascript:document.title='x'", system.getLastLoadedUrl());
        view.destroy();
        assertTrue(system.wasDestroyCalled());
        // destroy also removes the $api$ bridge, and after that loadUrl is ignored: the last
        // loaded URL stays as the script.
        assertNull(system.getJavascriptInterface("$api$"));
        view.loadUrl("http://127.0.0.1/other", null);
        assertEquals("javascript:document.title='x'", system.getLastLoadedUrl());
    }

    @Test
    public void smallProgressStepEndsItsAnimation() {
        new ProgressIndicator(activity, 0).setProgress(5);
        // After a step from 0 to 5 and one second of idling, nothing is left scheduled (ZERO), so
        // the animation does not keep posting frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void pageEventsAndApiEventsReachTheHost() throws Exception {
        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/blocked"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        client.onPageStarted(web, "http://127.0.0.1/next", null);
        client.onPageFinished(web, "http://127.0.0.1/next");
        assertTrue(heard.contains("start http://127.0.0.1/next"));
        assertTrue(heard.contains("finish http://127.0.0.1/next"));
        // Finishing a page injects the script that sends window.api.sendEvent arguments to the
        // $api$ bridge as a JSON string.
        assertTrue(system.getLastEvaluatedJavascript().contains("$api$.sendEvent(JSON.stringify(arguments[0]))"));

        // What window.api.sendEvent({name, extra}) calls on the page.
        Object api = system.getJavascriptInterface("$api$");
        Method sendEvent = api.getClass().getMethod("sendEvent", String.class);
        sendEvent.setAccessible(true);
        sendEvent.invoke(api, "{\"name\":\"pay\",\"extra\":{\"sum\":3}}");
        // Input that is not JSON gives the host nothing, so the last event heard is still the pay
        // event.
        sendEvent.invoke(api, "not json");
        assertEquals("event pay {\"sum\":3}", heard.get(heard.size() - 1));
    }

    @Test
    public void dialogsAnswerThePage() {
        WebChromeClient chrome = web.getWebChromeClient();
        final List<String> answers = new ArrayList<String>();
        JsPromptResult result = new JsPromptResult() {
            public void confirm(String text) { answers.add("prompt " + text); }

            public void confirm() { answers.add("ok"); }

            public void cancel() { answers.add("cancel"); }
        };
        // The same result object takes every answer, so `answers` shows which call each button
        // made, in order.
        assertTrue(chrome.onJsAlert(web, "u", "Hello", result));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chrome.onJsConfirm(web, "u", "Sure?", result));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(chrome.onJsPrompt(web, "u", "Name?", "Ann", result));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Bob");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[ok, cancel, prompt Bob]", answers.toString());

        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", new GeolocationPermissionsCallback() {
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(origin + " " + allow + " " + retain);
            }
        });
        // The geolocation message starts with the origin's host, without the scheme.
        assertEquals("127.0.0.1" + BrowserStrings.GEOLOCATION_MESSAGE,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        // Denying calls back with allow false and retain false.
        assertEquals("http://127.0.0.1 false false", answers.get(answers.size() - 1));

        web.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            public void proceed() { answers.add("proceed"); }

            public void cancel() { answers.add("ssl cancel"); }
        }, null);
        // The positive button on the SSL dialog lets the load proceed.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("proceed", answers.get(answers.size() - 1));

        final long[] quota = new long[1];
        WebStorage.QuotaUpdater updater = new WebStorage.QuotaUpdater() {
            public void updateQuota(long q) { quota[0] = q; }
        };
        chrome.onExceededDatabaseQuota("u", "db", 1000, 5000, 0, updater);
        // An estimate of 5000 is granted as is; an estimate of 200 MiB is refused, and the current
        // quota of 1000 is kept.
        assertEquals(5000, quota[0]);
        chrome.onExceededDatabaseQuota("u", "db", 1000, 200L * 1024 * 1024, 0, updater);
        assertEquals(1000, quota[0]);
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebChromeClient chrome = web.getWebChromeClient();
        final List<Uri> picked = new ArrayList<Uri>();
        ValueCallback<Uri> upload = new ValueCallback<Uri>() {
            public void onReceiveValue(Uri uri) { picked.add(uri); }
        };
        chrome.openFileChooser(upload, "image/*", "");
        // The picker is started with request code 100001, which must be used again in
        // onActivityResult.
        assertEquals("request 100001", heard.get(heard.size() - 1));
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals("image/*", started.getType());
        // A second upload while the picker is open gets nothing.
        chrome.openFileChooser(upload, "image/*", "");
        // While a pick is pending, the second callback is answered at once with null.
        assertEquals(1, picked.size());
        assertNull(picked.get(0));

        Uri file = Uri.parse("content://media/1");
        // The chosen URI is delivered to the waiting callback as its second value.
        view.onActivityResult(100001, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(1));
    }

    @Test
    public void customViewIsShownFullScreenAndHidden() {
        WebChromeClient chrome = web.getWebChromeClient();
        View video = new View(activity);
        final int[] hidden = new int[1];
        chrome.onShowCustomView(video, new IX5WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() { hidden[0]++; }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The custom view is wrapped in an OverlayLayout placed in the Activity's content frame;
        // hiding it detaches the overlay and tells the callback once.
        assertTrue(video.getParent() instanceof OverlayLayout);
        assertSame(content, ((View) video.getParent()).getParent());
        chrome.onHideCustomView();
        assertNull(((View) video.getParent()).getParent());
        assertEquals(1, hidden[0]);
    }

    @Test
    public void finishedWebPageTurnsCookiesOn() throws Exception {
        // As in a fresh process: the helper is made by the first finished page.
        java.lang.reflect.Field helper = CookieHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        CookieManager.getInstance().setAcceptCookie(false);
        web.getWebViewClient().onPageFinished(web, "http://127.0.0.1/");
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void rectBecomesLayoutParams() throws Exception {
        RelativeLayout.LayoutParams params = BrowserUtils.createLayoutParams(new UZModuleContext(
                new JSONObject("{rect:{x:10, y:20, w:100, marginTop:5}}")));
        assertEquals(UZUtility.dipToPix(10), params.leftMargin);
        // The top margin is y plus marginTop, 20 + 5 = 25 dp; with no height given the height is
        // MATCH_PARENT.
        assertEquals(UZUtility.dipToPix(25), params.topMargin);
        assertEquals(UZUtility.dipToPix(100), params.width);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.height);
        params = BrowserUtils.createLayoutParams(new UZModuleContext(new JSONObject()));
        // Empty parameters give zero margins and full width.
        assertEquals(0, params.leftMargin);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
    }

    private View progressBar() {
        // Tied to the layout: the view's second child holds the progress bar as its second child.
        return ((ViewGroup) view.getChildAt(1)).getChildAt(1);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click lets the dialog's posted button handler run before the test
        // checks answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects every child of the bar to be a TextView; any other child type fails the cast.
     */
    private static List<String> texts(View bar) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) bar).getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
