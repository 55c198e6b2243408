/*
 * Robolectric tests that start a WebPageModule page, send it a named request with a JSON argument,
 * and check what follows. Each test checks the Intent of the screen the page opens. Where that
 * screen gives a result or posts an event, the test also checks the event the page is expected to
 * send back under a listener name. Each test builds its own page with start(), so no test depends
 * on another.
 */
package com.welvorio;

import static com.welvorio.PageRequests.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageModulePickerTest {

    @Test
    public void scanningSendsTheReadCode() throws Exception {
        WebPageModule page = start();
        send(page, "scanning", "{}");
        // The scan screen must be started for a result, with ScanMode set to 768. The test only
        // compares that value as the page passes it.
        assertEquals(768, shadowOf(page).peekNextStartedActivityForResult().intent.getIntExtra("ScanMode", 0));
        // The scanner's answer carries the read text under the key result, and the page is
        // expected to pass it on unchanged as url.
        answer(page, com.apicloud.CommonScanActivity.class, new Intent().putExtra("result", "https://a.example/x"));
        assertEquals("https://a.example/x", awaitEvent(page, "scanningListener").getString("url"));
    }

    @Test
    public void passwordPageSendsTheTypedPasswordAndNothingWhenCancelled() throws Exception {
        WebPageModule page = start();
        send(page, "passwordPage", "{type: 'Controller'}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        // The real password screen is built from the very intent the page started, so it sees
        // exactly the extras the page set.
        Activity screen = Robolectric.buildActivity(WebPassWordManagerActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.keyboard_password_input)).setText("852046");
        screen.findViewById(R.id.keyboard_password_ok).performClick();
        // The result intent that the OK click leaves on that screen is handed back to the page as
        // the answer.
        answer(page, WebPassWordManagerActivity.class, shadowOf(screen).getResultIntent());
        assertEquals("852046", awaitEvent(page, "passwordPageListener").getString("password"));

        // A second request of type Keyboard is answered by NumberKeyboardActivity with no data, as
        // a cancel gives. The page must then send no passwordPageListener event, so awaitEvent
        // yields null.
        send(page, "passwordPage", "{type: 'Keyboard'}");
        answer(page, com.keyboard.NumberKeyboardActivity.class, null);
        assertNull(awaitEvent(page, "passwordPageListener"));
    }

    @Test
    public void cityListSendsThePickedCity() throws Exception {
        WebPageModule page = start();
        send(page, "cityList", "{}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        // The city extra is a JSON string whose AllCityList array must hold 11 entries, which pins
        // the list the page builds.
        assertEquals(11, new JSONObject(started.getStringExtra("city")).getJSONArray("AllCityList").length());
        Activity screen = Robolectric.buildActivity(com.citypicker.CityPickerActivity.class, started).setup().get();
        // A click on list position 1 is expected to pick 北京, and the city reaches the page as
        // cityDic.name in the Selectcity event.
        shadowOf((ListView) screen.findViewById(R.id.city_picker_list)).performItemClick(1);
        answer(page, com.citypicker.CityPickerActivity.class, shadowOf(screen).getResultIntent());
        assertEquals("北京", awaitEvent(page, "Selectcity").getJSONObject("cityDic").getString("name"));
    }

    @Test
    public void photoBrowserOpensTheGalleryAtTheActiveImage() throws Exception {
        WebPageModule page = start();
        send(page, "photoBrowser", "{imgs: ['http://h/a.jpg', 'http://h/b.jpg'], activeIndex: 1, placeholderImg: 'p.png'}");
        // Unlike the scanner, password and city screens, the gallery is started without asking for
        // a result.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The data extra is a list whose first element is itself the list of image models, one per
        // imgs entry, hence get(0) and the cast.
        List<ImageModel> images = (List<ImageModel>) started.getExtras().getParcelableArrayList("data").get(0);
        assertEquals(2, images.size());
        assertEquals(1, started.getIntExtra("activeIndex", 0));
        assertEquals("p.png", started.getStringExtra("placeholderImg"));
    }

    @Test
    public void videoBrowsersOpenThePlayerAndItsTimesReachThePage() throws Exception {
        WebPageModule page = start();
        send(page, "videoBrowser", "{url: 'http://h/v.mp4', title: 'T'}");
        assertEquals("http://h/v.mp4", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        // liguiPlay hands its viewTime on to the player as an int extra.
        send(page, "liguiPlay", "{url: 'http://h/v.mp4', title: 'T', viewTime: 5, playTime: 2, outh: 1}");
        assertEquals(5, shadowOf(page).getNextStartedActivity().getIntExtra("viewTime", 0));
        // An openWin whose name is videoBrowser also opens AliVideoPlayActivity, with param
        // supplying the extras.
        send(page, "openWin", "{name: 'videoBrowser', param: {url: 'http://h/w.mp4', title: 'W', playTime: 3}}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AliVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("playTime", 0));

        // Player times arrive over the default EventBus as milliseconds in param1 and reach the
        // page in whole seconds. For example, 4000 becomes 4 here, and 7000 for closePlay becomes
        // 7.
        EventBus.getDefault().post(new MessageBus.Builder().codeType("playTime").param1(4000).build());
        assertEquals(4, awaitEvent(page, "playTime").getInt("time"));
        EventBus.getDefault().post(new MessageBus.Builder().codeType("closePlay").param1(7000).build());
        assertEquals(7, awaitEvent(page, "closePlay").getInt("time"));
    }

    @Test
    public void openAmapSearchSendsThePlaceOrAsksForLocationAccess() throws Exception {
        WebPageModule page = start();
        send(page, "openAmapSearch", "{}");
        // Without location permission the request first asks for it. The request code and
        // permission names recorded here are replayed below.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // the user dismisses the request: no answer, nothing happens
        page.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Two denied results (-1 is PackageManager.PERMISSION_DENIED) must bring up a dialog whose
        // positive button leads to the app's details in Settings.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the started activity is
        // read.
        shadowMainLooper().idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // Once PermissionUtils.location is granted, the same request skips the prompt and opens
        // AmapLocationActivity directly.
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.location);
        send(page, "openAmapSearch", "{}");
        // No result intent is fed back here. The place typed in that screen must reach the page as
        // addrName once OK is clicked.
        Activity screen = Robolectric.buildActivity(AmapLocationActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.amap_location_place)).setText("人民广场");
        screen.findViewById(R.id.amap_location_ok).performClick();
        assertEquals("人民广场", awaitEvent(page, "choiceLocationListener").getString("addrName"));
    }

    @Test
    public void locationInfoSendsTheFix() throws Exception {
        WebPageModule page = start();
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.location);
        send(page, "locationInfo", "{}");
        JSONObject fix = awaitEvent(page, "locationInfoListener");
        // With permission granted but no location set by the test, the page is expected to report
        // a failed fix: success is false and the city is empty.
        assertEquals(false, fix.getBoolean("success"));
        assertEquals("", fix.getString("city"));
    }

    @Test
    public void downLoaderOpensTheDownloadList() throws Exception {
        WebPageModule page = start();
        send(page, "downLoader", "{}");
        assertEquals(TasksDownLoaderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
