/*
 * Robolectric tests for WebPageModule requests that reach beyond the page. They cover login and
 * the stored user, hot update and app download over a local HttpServer, settings and Wi-Fi
 * screens, progress-view timing, verification and payment results, saving to the album, the
 * clipboard and the back key. Each test starts the module through PageRequests and sends named
 * requests. It then checks the started intents, stored state, toasts, dialogs or events dispatched
 * back to the page. server and posted belong to one test; tearDown stops the server and
 * unregisters from EventBus after every test.
 */
package com.welvorio;

import static com.welvorio.PageRequests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.baselibrary.MessageBus;
import com.baselibrary.WebUserInfo;
import com.baselibrary.utils.MsgCache;
import com.baselibrary.utils.SharedPreferencesUtils;
import com.baselibrary.utils.WebFileUtils;
import com.cjt2325.cameralibrary.CameraActivity;
import com.iflytek.aiui.demo.chat.ChatActivity;
import com.media.MediaActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvorio.launcher.SplashActivity;
import com.welvorio.verify.VerifyActivity;
import com.welvorio.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WebPageModuleHostTest {

    /**
     * Server most recently started by serve; tearDown stops it.
     */
    private HttpServer server;
    /**
     * codeType of every MessageBus this test received while registered on EventBus.
     */
    private final List<String> posted = new ArrayList<>();

    /** Serves body at path on 127.0.0.1; slowly: in 16 parts over 4 s. */
    private String serve(String path, final byte[] body, final boolean slowly) throws Exception {
        // Port 0 lets the system pick a free port; the returned URL carries the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    boolean range = exchange.getRequestHeaders().getFirst("Range") != null;
                    // A request with a Range header gets 206 and a Content-Range covering the
                    // whole body; for example, 8 bytes give bytes 0-7/8.
                    if (range) {
                        exchange.getResponseHeaders().add("Content-Range", "bytes 0-" + (body.length - 1) + "/" + body.length);
                    }
                    // The length is announced up front. For an empty body it is 0, which makes
                    // HttpServer use chunked encoding.
                    exchange.sendResponseHeaders(range ? 206 : 200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    // In slow mode each part is body.length / 16 bytes: the 256 KiB APK goes out
                    // in 16 parts of 16384 bytes, 250 ms apart. An empty body never enters the
                    // loop.
                    int part = slowly ? body.length / 16 : body.length;
                    for (int from = 0; from < body.length; from += part) {
                        out.write(body, from, part);
                        out.flush();
                        Thread.sleep(slowly ? 250 : 0);
                    }
                    out.close();
                } catch (Exception e) {
                    // Any failure, such as the client closing mid-transfer, only closes the
                    // exchange.
                    exchange.close();
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Runs after every test, including those that never registered this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageBus messageBus) {
        posted.add(messageBus.getCodeType());
    }

    private static WebUserInfo userInfo() {
        // The module keeps the user in MsgCache under web_user_info. A missing entry yields an
        // empty WebUserInfo, so an assertion fails on the field rather than with a
        // NullPointerException.
        WebUserInfo info = (WebUserInfo) MsgCache.get(RuntimeEnvironment.getApplication()).getAsObject("web_user_info");
        return info == null ? new WebUserInfo() : info;
    }

    private static void waitFor(File file) throws InterruptedException {
        // Polls for up to 10 s, running the main looper each round so callbacks posted by the
        // downloader are delivered.
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginKeepsTheUserAndDownloadsTheAdImage() throws Exception {
        // The ad image is fetched through FileDownloader, so its service must be bound before the
        // page starts.
        bindDownloader();
        byte[] image = "ad image".getBytes();
        String url = serve("/ads/ad.png", image, false);
        WebPageModule page = start();
        send(page, "login", new JSONObject().put("token", "t").put("id", "7").put("uploadImgUrl", "http://127.0.0.1/up")
                .put("domain", "http://127.0.0.1").put("adImageURL", url));
        assertEquals("7", userInfo().id);
        assertEquals("http://127.0.0.1/up", userInfo().uploadImgUrl);
        // The ad is saved in the download folder under the external files folder, named after the
        // URL's last path segment.
        File ad = new File(page.getExternalFilesDir(null), "download/ad.png");
        waitFor(ad);
        assertArrayEquals(image, Files.readAllBytes(ad.toPath()));
    }

    @Test
    public void mediaAndCameraAccessKeepTheLoginAndStoreAGuestOtherwise() throws Exception {
        WebPageModule page = start();
        // Clears the stored user so the request has to create a guest.
        MsgCache.get(page).put("web_user_info", null);
        send(page, "openCameraAccess", new JSONObject().put("videoTime", 10).put("type", 1).put("domain", "http://127.0.0.1"));
        // With no login, the module stores a user with id 0 and the request's domain.
        assertEquals("0", userInfo().id);
        assertEquals("http://127.0.0.1", userInfo().getDomain());
        // Type 1 becomes a buttonState extra of 257 on the started camera intent.
        assertEquals(257, shadowOf(page).getNextStartedActivity().getIntExtra("buttonState", 0));

        // After a login, the media request must keep the logged-in id and upload URL rather than
        // replace them with a guest.
        send(page, "login", new JSONObject().put("id", "7").put("uploadImgUrl", "http://127.0.0.1/up"));
        send(page, "openMediaAccess", new JSONObject().put("type", 1).put("picNum", 3).put("domain", "http://127.0.0.1"));
        assertEquals("7", userInfo().id);
        assertEquals("http://127.0.0.1/up", userInfo().uploadImgUrl);
        Intent media = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        // Type 1 asks MediaActivity for images.
        assertEquals("img", media.getStringExtra("type"));
    }

    @Test
    public void hotUpdateUnpacksTheWidgetAndTheNextStartOpensIt() throws Exception {
        // The zip holds an app/ folder with index.html containing v2.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("app/"));
        out.putNextEntry(new ZipEntry("app/index.html"));
        out.write("v2".getBytes());
        out.close();
        WebPageModule page = start();
        send(page, "hotUpdate", new JSONObject().put("url", serve("/widget.zip", zip.toByteArray(), false)));
        assertTrue(awaitEvent(page, "hotUpdateListener").getBoolean("status"));
        // The event can arrive before the widget path is stored, so the test waits up to 5 s for
        // it.
        for (int i = 0; i < 100 && SharedPreferencesUtils.getInstance().getDownloadWidget().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The stored path is the widget path plus the zip's top folder.
        assertEquals(WebFileUtils.getWidgetPath() + "app/", SharedPreferencesUtils.getInstance().getDownloadWidget());

        // Sets once_opened to false before SplashActivity starts; the next intent it starts must
        // carry the unpacked page as startUrl.
        PreferenceManager.getDefaultSharedPreferences(page).edit().putBoolean("once_opened", false).apply();
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        // Although the zip's folder is app/, the next start opens widget/index.html under the
        // widget path, and that file must hold the zip's v2.
        assertEquals("file://" + WebFileUtils.getWidgetPath() + "widget/index.html", next.getStringExtra("startUrl"));
        assertEquals("v2", new String(Files.readAllBytes(new File(WebFileUtils.getWidgetPath(), "widget/index.html").toPath())));
    }

    @Test
    public void hotUpdateThatCannotDownloadAnswersFalse() throws Exception {
        WebPageModule page = start();
        String url = serve("/widget.zip", new byte[0], false);
        // Stopping the server before the request makes the URL refuse connections.
        server.stop(0);
        send(page, "hotUpdate", new JSONObject().put("url", url));
        assertFalse(awaitEvent(page, "hotUpdateListener").getBoolean("status"));
        // A failed update leaves the stored widget path empty.
        assertEquals("", SharedPreferencesUtils.getInstance().getDownloadWidget());
    }

    @Test
    public void downloadNewVersionShowsProgressThenStartsTheInstaller() throws Exception {
        bindDownloader();
        // 256 KiB of zeros, so serve's slow mode sends 16 equal parts.
        byte[] apk = new byte[256 * 1024];
        WebPageModule page = start();
        send(page, "DownloadNewVersion", new JSONObject().put("url", serve("/files/update.apk", apk, true)));
        boolean progressShown = false;
        Intent installer = null;
        // Up to 15 s, which leaves room for the roughly 4 s the slow server takes.
        for (int i = 0; i < 300 && installer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The message must at some point show a percentage from 1 to 99; 0% and 100% do not
            // match, so progress has to be seen mid-download.
            progressShown |= dialog != null && String.valueOf(shadowOf(dialog).getMessage()).matches("正在下载 [1-9]\\d?%");
            // Stays null until the installer starts; each call consumes one started intent.
            installer = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(progressShown);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK is handed to the installer through the app's content provider, not as a file
        // URI.
        assertEquals("content://com.welvorio.provider/external_files_download/update.apk", installer.getData().toString());
        // The whole body must have been written to the download folder.
        assertEquals(apk.length, new File(page.getExternalFilesDir(null), "download/update.apk").length());
    }

    @Test
    public void downloadNewVersionThatFailsSaysSo() throws Exception {
        bindDownloader();
        WebPageModule page = start();
        String url = serve("/files/update.apk", new byte[0], false);
        server.stop(0);
        send(page, "DownloadNewVersion", new JSONObject().put("url", url));
        for (int i = 0; i < 200 && !"下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // No installer is started after a failed download.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void wifiAndLocationSettingsAndTheWifiName() throws Exception {
        WebPageModule page = start();
        send(page, "openWin", new JSONObject().put("crop", "wifi"));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        send(page, "openWin", new JSONObject().put("crop", "positioning"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        WifiManager wifi = (WifiManager) page.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, getWifi must dispatch no getWifiListener event.
        wifi.setWifiEnabled(false);
        send(page, "getWifi", new JSONObject());
        assertNull(awaitEventBriefly(page));
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is given with surrounding quotes; the event's name must come without them.
        shadowOf(info).setSSID("\"home\"");
        shadowOf(wifi).setConnectionInfo(info);
        send(page, "getWifi", new JSONObject());
        assertEquals("home", awaitEvent(page, "getWifiListener").getString("name"));
        // Changes the same WifiInfo the manager holds, so the next read sees the new name.
        shadowOf(info).setSSID("\"office\"");
        // openWin with currConnectedWifiInfo answers through the same getWifiListener event.
        send(page, "openWin", new JSONObject().put("crop", "currConnectedWifiInfo"));
        assertEquals("office", awaitEvent(page, "getWifiListener").getString("name"));
    }

    /**
     * A short fixed wait for an event that must not come: 300 ms of real time, then whatever is
     * queued on the main looper.
     */
    private static JSONObject awaitEventBriefly(WebPageModule page) throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return lastEvent(page, "getWifiListener");
    }

    @Test
    public void firstInstallationAnswersTheFilesPath() throws Exception {
        WebPageModule page = start();
        send(page, "firstInstallation", new JSONObject());
        // The answered path is the external files folder with a trailing separator.
        assertEquals(page.getExternalFilesDir(null) + File.separator, awaitEvent(page, "getFirstInstallation").getString("path"));
    }

    @Test
    public void showProgressAfterTwoSecondsHideProgressAtOnce() throws Exception {
        WebPageModule page = start();
        // The loading view is the content frame's second child, next to the WebView container.
        View loading = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(1);
        send(page, "showProgress", new JSONObject());
        // showProgress only schedules the view; it shows once 2 s of looper time have passed.
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, loading.getVisibility());
        send(page, "hideProgress", new JSONObject());
        assertEquals(View.GONE, loading.getVisibility());
        // hidden before the two seconds are up, it does not show
        send(page, "showProgress", new JSONObject());
        send(page, "hideProgress", new JSONObject());
        // Three seconds carry the clock past the moment the earlier show was due, and the view
        // must stay hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void openAIUIOpensTheAssistant() throws Exception {
        WebPageModule page = start();
        send(page, "openAIUI", new JSONObject());
        assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAuthVerifiesAndAnswersTheResult() throws Exception {
        WebPageModule page = start();
        send(page, "openAuth", new JSONObject().put("token", "tk").put("ticketId", "1"));
        Intent verify = shadowOf(page).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        // Only the token is checked on the verify intent.
        assertEquals("tk", verify.getStringExtra("token"));
        // Setting up VerifyActivity makes it finish and report back; the page gets resultCode -1,
        // the value of RESULT_OK.
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
        assertEquals(-1, awaitEvent(page, "verifyPayResultListener").getInt("resultCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payForWechatWithoutWechatAndThePayResultReachesThePage() throws Exception {
        WebPageModule page = start();
        send(page, "payForWechat", new JSONObject().put("appId", "wx1").put("partnerId", "p").put("prepayId", "pp")
                .put("nonceStr", "n").put("timestamp", "1").put("package", "Sign=WXPay").put("sign", "s"));
        // With no WeChat app present, the module shows its toast instead of sending the payment
        // request.
        assertEquals("您的手机不支持微信支付", ShadowToast.getTextOfLatestToast());

        // The pay entry screen receives a response with errCode -2; the module must pass that code
        // to the page as wechatPayResultCode and finish the screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals(-2, awaitEvent(page, "wechatPayResultListener").getInt("wechatPayResultCode"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void saveImageToAlumWritesTheImageAndAnswers() throws Exception {
        WebPageModule page = start();
        // The picture is written under DCIM, which the test creates first.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image goes as a data URL holding a base64 4x4 PNG.
        send(page, "saveImageToAlum", new JSONObject().put("img", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        // Robolectric's graphics cannot decode the JPEG again for MediaStore.insertImage, so code
        // is 0 here; the picture is in DCIM all the same.
        assertNotNull(awaitEvent(page, "saveImageToAlumResult"));
        // Exactly one file must appear in DCIM.
        assertEquals(1, dcim.list().length);
        send(page, "saveImageToAlum", new JSONObject().put("img", "not an image"));
        // Text that is not an image data URL answers code 0.
        assertEquals(0, awaitEvent(page, "saveImageToAlumResult").getInt("code"));
    }

    @Test
    public void copyStringCopiesToTheClipboard() throws Exception {
        WebPageModule page = start();
        send(page, "copyString", new JSONObject().put("text", "hi"));
        // The page gets code 1, and the clipboard must then hold the text.
        assertEquals(1, awaitEvent(page, "copyResult").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backInLandscapePostsFullScreenAndInPortraitLeaves() throws Exception {
        // Registered before start so the fullScreen MessageBus is caught; tearDown unregisters.
        EventBus.getDefault().register(this);
        WebPageModule page = start();
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // In landscape, back posts fullScreen and turns the screen to portrait without finishing;
        // a second back, now in portrait, finishes the activity.
        page.onBackPressed();
        assertTrue(posted.contains("fullScreen"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
