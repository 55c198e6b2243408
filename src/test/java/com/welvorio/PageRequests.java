/*
 * Drives WebPageModule in Robolectric tests the way its page would. start and startController
 * build the activity on the bundled asset page. send turns a request into the JSON text the
 * JavaScript bridge takes, then runs the main looper. lastEvent and awaitEvent read back the
 * dispatchEvent script the activity last evaluated. bindDownloader wires FileDownloader's service
 * into the application before a download test, and answer gives a screen started for a result its
 * reply. The downloader binder and the last heard script are kept in static fields, so they
 * outlast a single test.
 */
package com.welvorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * Starts WebPageModule as the Launcher does and talks to it as its page would: requests
 * {name, extra} through window.api.accessNative, answers read as the events sent to the page.
 */
public final class PageRequests {

    /** WebPageModule on the asset page, created, started and resumed. */
    public static WebPageModule start() {
        return startController().get();
    }

    /** The same, for a test that takes it through the rest of its life. */
    public static ActivityController<WebPageModule> startController() {
        // The startUrl extra names the page the module loads; here it is the widget page bundled
        // in the assets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageModule.class)
                .putExtra("startUrl", "file:///android_asset/widget/index.html");
        // setup() runs create, start, postCreate, resume and visible, so the page is live before
        // any request is sent.
        return Robolectric.buildActivity(WebPageModule.class, intent).setup();
    }

    /**
     * Binder of the one service instance; it is created on the first call and reused by every
     * later bindDownloader call.
     */
    private static IBinder downloader;

    /**
     * Robolectric creates no service by itself: binds FileDownloader's as Android would, one
     * service for the whole run as on a device, and gives the external files folder free space.
     */
    public static void bindDownloader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloader == null) {
            downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        }
        // The binding is registered again on every call, because the application's shadow holds it
        // while the binder itself is reused.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), downloader);
        // The service and the app share FileDownloader's statics in one JVM: the app's gate must
        // receive the message flow, and messages an earlier test's main looper dropped must not
        // hold up the station.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // disposingList is private, so it is read by reflection; clearing it empties the station's
        // pending list before the test's downloads start.
        Field disposing = FileDownloadMessageStation.class.getDeclaredField("disposingList");
        disposing.setAccessible(true);
        ((List<?>) disposing.get(FileDownloadMessageStation.getImpl())).clear();
    }

    /**
     * Relies on the layout: the content frame's first child is a container whose first child is
     * the WebView. Any other arrangement makes every helper here fail with a ClassCastException.
     */
    public static WebView webView(WebPageModule page) {
        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** What api.accessNative({name, extra}) does on the page (extra a JSONObject or its text); the main looper then runs it. */
    public static void send(WebPageModule page, String name, Object extra) throws Exception {
        // uzBridge is the name under which the activity registered its JavaScript interface; the
        // shadow hands back that object.
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("uzBridge");
        Method accessNative = bridge.getClass().getMethod("accessNative", String.class);
        accessNative.setAccessible(true);
        // extra is parsed again from extra.toString(), so a JSONObject or JSON text both work,
        // including the single-quoted text the media tests send. The bridge receives {"name": ...,
        // "extra": {...}} as one string.
        accessNative.invoke(bridge, new JSONObject().put("name", name).put("extra", new JSONObject(extra.toString())).toString());
        // idle() runs everything already posted to the main looper, so work the bridge hands to
        // the UI thread is done when send returns. Posts delayed into the future are not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Script that lastEvent last returned. It is compared by identity, so a later evaluation with
     * identical text but a new String object still counts as new.
     */
    private static String heard;

    /** The detail of the last event sent to the page if it is named name and not read yet, or null. */
    public static JSONObject lastEvent(WebPageModule page, String name) throws Exception {
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        // Prefix of the dispatch script. For example, name copyResult gives
        // window.dispatchEvent(new CustomEvent("copyResult", {detail: and quote supplies the
        // double quotes.
        String head = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name) + ", {detail: ";
        // Only the most recently evaluated script is seen: if another script was evaluated after
        // the event, this returns null.
        if (script == null || script == heard || !script.startsWith(head)) return null;
        heard = script;
        // The detail is the text between the prefix and the trailing }));, so the script must end
        // with exactly those four characters.
        return new JSONObject(script.substring(head.length(), script.length() - "}));".length()));
    }

    /** Waits up to 10 s (running the main looper) for a new event name and returns its detail, or null. */
    public static JSONObject awaitEvent(WebPageModule page, String name) throws Exception {
        JSONObject detail = null;
        // 200 rounds of 50 ms make the 10 s limit; the loop stops at the first matching event.
        for (int i = 0; i < 200 && detail == null; i++) {
            // The real sleep lets background threads, such as HTTP servers and downloads, make
            // progress. idleFor moves the paused main looper's clock by the same 50 ms so delayed
            // posts come due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            detail = lastEvent(page, name);
        }
        return detail;
    }

    /** Hands the screen the module started for a result back its answer, as the user's action gives it. */
    public static void answer(WebPageModule page, Class<?> screen, Intent result) {
        // Takes the next screen started for a result and consumes it, so call answer once per
        // started screen.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // With screen null any started screen is accepted; otherwise its class name must match.
        if (screen != null) assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // A null result is delivered as RESULT_CANCELED with no data, and any other as RESULT_OK
        // with the intent.
        shadowOf(page).receiveResult(started.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }
}
