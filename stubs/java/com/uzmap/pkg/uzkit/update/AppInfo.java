// Stand-in for the APICloud engine (host program, not served): the running app as the update
// server sees it. serverUrl is the setting naming the update server; incNo, the index of the
// last applied incremental package, is kept in the app's preferences.
package com.uzmap.pkg.uzkit.update;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {

    private static final AppInfo instance = new AppInfo();

    public String serverUrl = "";
    public String systemType = "android";
    public int versionCode;
    public String appVersion;
    public boolean updatePending;
    private Context context;

    public static AppInfo getInstance() {
        return instance;
    }

    /** Called by the engine at start; an update applied before takes effect from here on. */
    public static void init(Context context) {
        instance.context = context.getApplicationContext();
        instance.updatePending = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            instance.versionCode = info.versionCode;
            instance.appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getIncNo() {
        return context.getSharedPreferences("mam", Context.MODE_PRIVATE).getInt("incNo", 0);
    }

    public void setIncNo(int incNo) {
        context.getSharedPreferences("mam", Context.MODE_PRIVATE).edit().putInt("incNo", incNo).apply();
    }

    public boolean hasVersionCode() {
        return versionCode > 0;
    }

    /** True once packages are installed and wait for the next start. */
    public boolean isUpdatePending() {
        return updatePending;
    }
}
