/*
 * Keeps one process-wide cookie setup for the browser's web views. The first getInstance call
 * enables cookies and tries to create a sync manager, and on releases before Lollipop it clears
 * session and expired cookies. syncCookies flushes through that manager only on those older
 * releases, and does nothing if the manager could not be created.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

class CookieHelper {

    private CookieSyncManager syncManager;

    @SuppressWarnings("deprecation")
    private CookieHelper(Context context) {
        try {
            syncManager = CookieSyncManager.createInstance(context);
        } catch (Exception ignored) {
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
            cookieManager.removeExpiredCookie();
        }
    }

    private static CookieHelper instance = null;

    public static final synchronized CookieHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new CookieHelper(ctx);
        }
        return instance;
    }

    public final void syncCookies() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (null != syncManager) {
                syncManager.sync();
            }
        }
    }
}
