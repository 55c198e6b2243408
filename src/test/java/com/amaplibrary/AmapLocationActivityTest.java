/*
 * Types a place into AmapLocationActivity and taps OK. The screen must then finish and post a
 * MessageBus "amapSearch" event. Its param1 is a JSONObject with the typed text under addrName,
 * plus latitude and longitude keys whose values are not checked. Receiver is unregistered in
 * finally.
 */
package com.amaplibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baselibrary.MessageBus;
import com.welvorio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmapLocationActivityTest {

    public static class Receiver {
        /**
         * Only the latest event is kept; it stays null if nothing is posted, so a missing post
         * fails with a NullPointerException at getCodeType.
         */
        MessageBus event;

        @Subscribe
        public void onEvent(MessageBus messageBus) {
            event = messageBus;
        }
    }

    @Test
    public void typedPlaceIsPostedAsAmapSearch() throws Exception {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmapLocationActivity.class);
            Activity activity = Robolectric.buildActivity(AmapLocationActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.amap_location_place)).setText("人民广场");
            activity.findViewById(R.id.amap_location_ok).performClick();

            assertTrue(activity.isFinishing());
            assertEquals("amapSearch", receiver.event.getCodeType());
            JSONObject place = (JSONObject) receiver.event.getParam1();
            assertEquals("人民广场", place.getString("addrName"));
            assertTrue(place.has("latitude") && place.has("longitude"));
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
