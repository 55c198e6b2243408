/*
 * Decides where the app goes next, starts that activity with a fade, then finishes the calling
 * activity. The first call opens the guide. Later calls open WebPageModule with a startUrl chosen
 * from a freshly downloaded widget, an installed widget or the bundled asset, in that order.
 */
package com.welvorio.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baselibrary.utils.CommonUtil;
import com.baselibrary.utils.SharedPreferencesUtils;
import com.baselibrary.utils.WebFileUtils;
import com.welvorio.WebPageModule;

final class Launcher {
    private Activity activity;

    public Launcher(Activity activity){
        this.activity = activity;
    }

    final void launch() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key reads as true, so a fresh install counts as the first launch; the flag is
        // then stored as false.
        boolean isFirst = sp.getBoolean("once_opened", true);
        Intent intent;
        if(isFirst) {
            sp.edit().putBoolean("once_opened", false).apply();
            intent = new Intent(activity, GuideActivity.class);
        } else {
            intent = new Intent(activity, WebPageModule.class);
            // A pending download counts only when its path is set and the folder holds an
            // index.html.
            if (!CommonUtil.isBlank(SharedPreferencesUtils.getInstance().getDownloadWidget()) &&
                    WebFileUtils.fileIsExists(SharedPreferencesUtils.getInstance().getDownloadWidget()+"index.html")) {
                // 更新
                String newPath = WebFileUtils.makeRootDirectory(WebFileUtils.getWidgetPath() + "widget").getAbsolutePath();
                // Copy, delete, then clear the stored path, so the next launch falls through to
                // the installed widget instead of copying again.
                WebFileUtils.copyFolder(SharedPreferencesUtils.getInstance().getDownloadWidget(), newPath);
                WebFileUtils.clearDownloadWidgetFile(SharedPreferencesUtils.getInstance().getDownloadWidget());
                SharedPreferencesUtils.getInstance().setDownloadWidget("");
                intent.putExtra("startUrl", "file://"+WebFileUtils.getWidgetPath()+"widget/index.html");
            }else if (WebFileUtils.fileIsExists(WebFileUtils.getWidgetPath()+"widget/index.html")){
                intent.putExtra("startUrl", "file://"+WebFileUtils.getWidgetPath()+"widget/index.html");
            }else {
                intent.putExtra("startUrl", "file:///android_asset/widget/index.html");
            }
        }
        startActivityWithAnim(intent);
    }

    private void startActivityWithAnim(Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }


}
