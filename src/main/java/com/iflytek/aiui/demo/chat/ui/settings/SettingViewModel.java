package com.iflytek.aiui.demo.chat.ui.settings;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import javax.inject.Inject;

public class SettingViewModel extends ViewModel {
    @Inject
    public SettingViewModel(AIUIConfigCenter configCenter) {
    }
}
