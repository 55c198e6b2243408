/*
 * Thin view model over AIUIConfigCenter: the translation flag is read from the config center and
 * written straight back to it, with no copy held here.
 */
package com.iflytek.aiui.demo.chat.ui.settings;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import javax.inject.Inject;

/**
 * The settings screen's values, read from and kept in AIUIConfigCenter.
 */
public class SettingViewModel extends ViewModel {
    private final AIUIConfigCenter mConfigCenter;

    @Inject
    public SettingViewModel(AIUIConfigCenter configCenter) {
        mConfigCenter = configCenter;
    }

    public boolean isTranslationEnable() {
        return mConfigCenter.isTranslationEnable();
    }

    /**
     * The settings switch calls this on every toggle, so each change is stored at once.
     */
    public void setTranslationEnable(boolean enable) {
        mConfigCenter.setTranslationEnable(enable);
    }
}
