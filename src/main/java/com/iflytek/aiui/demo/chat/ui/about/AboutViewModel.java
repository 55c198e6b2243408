/*
 * Reports BuildConfig.VERSION_NAME, a constant fixed at build time, so the value is the same for
 * the life of the process.
 */
package com.iflytek.aiui.demo.chat.ui.about;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.BuildConfig;
import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;

import javax.inject.Inject;

/**
 * The about screen's facts about this build.
 */
public class AboutViewModel extends ViewModel {
    @Inject
    public AboutViewModel(AIUIWrapper wrapper) {
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
