package com.iflytek.aiui.demo.chat.ui.about;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;

import javax.inject.Inject;

public class AboutViewModel extends ViewModel {
    @Inject
    public AboutViewModel(AIUIWrapper wrapper) {
    }
}
