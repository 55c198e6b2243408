// Stand-in for Alibaba real-person verification's RPVerify (not served by any registry). No face
// check can run on this host, so every verification ends as "not verified", answered on the main
// thread through the listener as the SDK would after its own screens.
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    public static void init(Context context) {
        // Nothing to set up: no verification service is reachable here.
    }

    public static void start(Activity activity, String token, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(new RPResult(RPResult.NOT_VERIFIED), String.valueOf(RPResult.NOT_VERIFIED),
                        "no face check can run on this device");
            }
        });
    }
}
