/*
 * The base class sets up its own parts first. After that, the shared preferences helper and
 * FileDownloader are initialised with this Application, so later callers need no context of their
 * own.
 */
package com.welvorio;

import com.baselibrary.utils.SharedPreferencesUtils;
import com.iflytek.aiui.demo.chat.ChatApp;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's Application. ChatApp builds the chat graph and injects the activities it serves; then
 * the singletons the host's screens use without a context are set up.
 */
public class MyApplication extends ChatApp {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtils.init(this);
        FileDownloader.setup(this);
    }
}
