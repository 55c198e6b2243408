/*
 * Checks that NetWatchdog calls its listener only when the active network really changes, and only
 * while it is watching. switchTo sets the connectivity shadow's active network, sends the
 * connectivity broadcast and idles the main looper, so that the receiver runs before the next
 * step.
 */
package com.alilibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWatchdogTest {

    @Test
    public void reportsEachSwitchOfTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<String> calls = new ArrayList<String>();
        NetWatchdog watchdog = new NetWatchdog(context);
        watchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            public void onWifiTo4G() { calls.add("wifiTo4G"); }
            public void on4GToWifi() { calls.add("4GToWifi"); }
            public void onNetDisconnected() { calls.add("disconnected"); }
        });
        // Wi-Fi is made active before watching starts, giving the state the first switch leaves.
        switchTo(context, manager, ConnectivityManager.TYPE_WIFI);
        watchdog.startWatch();

        switchTo(context, manager, ConnectivityManager.TYPE_MOBILE);
        // Mobile twice in a row: the repeat adds no call.
        switchTo(context, manager, ConnectivityManager.TYPE_MOBILE);
        switchTo(context, manager, ConnectivityManager.TYPE_WIFI);
        // -1 clears the active network, which is reported as a disconnect.
        switchTo(context, manager, -1);
        watchdog.stopWatch();
        // After stopWatch this switch must add nothing, so exactly three calls remain.
        switchTo(context, manager, ConnectivityManager.TYPE_MOBILE);

        assertEquals("[wifiTo4G, 4GToWifi, disconnected]", calls.toString());
    }

    private static void switchTo(Context context, ConnectivityManager manager, int type) {
        // A negative type means no network at all: the active network info becomes null.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
