/*
 * Watches connectivity broadcasts and turns changes of the active network type into listener
 * calls. startWatch records the current type and registers the receiver. Each broadcast compares
 * the new type with lastType, makes at most one callback, then stores the new type. stopWatch must
 * follow a startWatch.
 */
package com.alilibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络监听: WiFi 与 4G 之间切换、断网时回调 NetChangeListener.
 */
public class NetWatchdog {

    /**
     * Marker for no connected network, distinct from TYPE_WIFI and TYPE_MOBILE.
     */
    private static final int NONE = -1;

    private final Context context;
    private NetChangeListener netChangeListener;
    private int lastType = NONE;

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = currentType();
            // Only three transitions raise a callback: any type to none, WiFi to mobile, and
            // mobile to WiFi. Reconnecting from none, or moving to another type such as Ethernet,
            // raises no callback.
            if (netChangeListener != null && type != lastType) {
                if (type == NONE) {
                    netChangeListener.onNetDisconnected();
                } else if (lastType == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
                    netChangeListener.onWifiTo4G();
                } else if (lastType == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
                    netChangeListener.on4GToWifi();
                }
            }
            // Updated even when no listener is set, so a later listener sees transitions from the
            // latest type.
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    public void startWatch() {
        // Seeded before registering, so a broadcast that reports the unchanged state raises no
        // callback.
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }

    private int currentType() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }
}
