package com.welvorio;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alilibrary.AliVideoPlayActivity;
import com.amaplibrary.AmapLocationActivity;
import com.baselibrary.MessageBus;
import com.baselibrary.utils.PermissionUtils;
import com.downloader.TasksDownLoaderActivity;
import com.keyboard.WebPassWordManagerActivity;
import com.media.GalleryActivity;
import com.media.image.ImageModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageModulePickerTest {

    /** The web page module as the launcher opens it. */
    static WebPageModule open() {
        return Robolectric.buildActivity(WebPageModule.class,
                new Intent().putExtra("startUrl", "file:///android_asset/widget/index.html")).setup().get();
    }

    static WebView web(Activity page) {
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** What the page's api.accessNative({name, extra}) hands the engine's bridge. */
    static void request(Activity page, String name, String extra) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("uzBridge");
        Method accessNative = bridge.getClass().getMethod("accessNative", String.class);
        accessNative.setAccessible(true);
        accessNative.invoke(bridge, "{name: '" + name + "', extra: " + extra + "}");
        shadowMainLooper().idle();
    }

    private static String heard;

    /** The detail of the next event named name the module fires on the page, or null within 6 s. */
    static JSONObject event(Activity page, String name) throws Exception {
        String prefix = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name) + ", {detail: ";
        for (int i = 0; i < 300; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(20));
            String js = shadowOf(web(page)).getLastEvaluatedJavascript();
            if (js != null && js != heard && js.startsWith(prefix)) {
                heard = js;
                return new JSONObject(js.substring(prefix.length(), js.length() - 4));
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Hands the screen the module started for a result back its answer, as the user's action gives it. */
    static void answer(Activity page, Class<?> screen, Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        if (screen != null) assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(started.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void scanningSendsTheReadCode() throws Exception {
        WebPageModule page = open();
        request(page, "scanning", "{}");
        assertEquals(768, shadowOf(page).peekNextStartedActivityForResult().intent.getIntExtra("ScanMode", 0));
        answer(page, com.apicloud.CommonScanActivity.class, new Intent().putExtra("result", "https://a.example/x"));
        assertEquals("https://a.example/x", event(page, "scanningListener").getString("url"));
    }

    @Test
    public void passwordPageSendsTheTypedPasswordAndNothingWhenCancelled() throws Exception {
        WebPageModule page = open();
        request(page, "passwordPage", "{type: 'Controller'}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(WebPassWordManagerActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.keyboard_password_input)).setText("852046");
        screen.findViewById(R.id.keyboard_password_ok).performClick();
        answer(page, WebPassWordManagerActivity.class, shadowOf(screen).getResultIntent());
        assertEquals("852046", event(page, "passwordPageListener").getString("password"));

        request(page, "passwordPage", "{type: 'Keyboard'}");
        answer(page, com.keyboard.NumberKeyboardActivity.class, null);
        assertNull(event(page, "passwordPageListener"));
    }

    @Test
    public void cityListSendsThePickedCity() throws Exception {
        WebPageModule page = open();
        request(page, "cityList", "{}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(11, new JSONObject(started.getStringExtra("city")).getJSONArray("AllCityList").length());
        Activity screen = Robolectric.buildActivity(com.citypicker.CityPickerActivity.class, started).setup().get();
        shadowOf((ListView) screen.findViewById(R.id.city_picker_list)).performItemClick(1);
        answer(page, com.citypicker.CityPickerActivity.class, shadowOf(screen).getResultIntent());
        assertEquals("北京", event(page, "Selectcity").getJSONObject("cityDic").getString("name"));
    }

    @Test
    public void photoBrowserOpensTheGalleryAtTheActiveImage() throws Exception {
        WebPageModule page = open();
        request(page, "photoBrowser", "{imgs: ['http://h/a.jpg', 'http://h/b.jpg'], activeIndex: 1, placeholderImg: 'p.png'}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        List<ImageModel> images = (List<ImageModel>) started.getExtras().getParcelableArrayList("data").get(0);
        assertEquals(2, images.size());
        assertEquals(1, started.getIntExtra("activeIndex", 0));
        assertEquals("p.png", started.getStringExtra("placeholderImg"));
    }

    @Test
    public void videoBrowsersOpenThePlayerAndItsTimesReachThePage() throws Exception {
        WebPageModule page = open();
        request(page, "videoBrowser", "{url: 'http://h/v.mp4', title: 'T'}");
        assertEquals("http://h/v.mp4", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        request(page, "liguiPlay", "{url: 'http://h/v.mp4', title: 'T', viewTime: 5, playTime: 2, outh: 1}");
        assertEquals(5, shadowOf(page).getNextStartedActivity().getIntExtra("viewTime", 0));
        request(page, "openWin", "{name: 'videoBrowser', param: {url: 'http://h/w.mp4', title: 'W', playTime: 3}}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AliVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("playTime", 0));

        EventBus.getDefault().post(new MessageBus.Builder().codeType("playTime").param1(4000).build());
        assertEquals(4, event(page, "playTime").getInt("time"));
        EventBus.getDefault().post(new MessageBus.Builder().codeType("closePlay").param1(7000).build());
        assertEquals(7, event(page, "closePlay").getInt("time"));
    }

    @Test
    public void openAmapSearchSendsThePlaceOrAsksForLocationAccess() throws Exception {
        WebPageModule page = open();
        request(page, "openAmapSearch", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.location);
        request(page, "openAmapSearch", "{}");
        Activity screen = Robolectric.buildActivity(AmapLocationActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.amap_location_place)).setText("人民广场");
        screen.findViewById(R.id.amap_location_ok).performClick();
        assertEquals("人民广场", event(page, "choiceLocationListener").getString("addrName"));
    }

    @Test
    public void locationInfoSendsTheFix() throws Exception {
        WebPageModule page = open();
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.location);
        request(page, "locationInfo", "{}");
        JSONObject fix = event(page, "locationInfoListener");
        assertEquals(false, fix.getBoolean("success"));
        assertEquals("", fix.getString("city"));
    }

    @Test
    public void downLoaderOpensTheDownloadList() throws Exception {
        WebPageModule page = open();
        request(page, "downLoader", "{}");
        assertEquals(TasksDownLoaderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
