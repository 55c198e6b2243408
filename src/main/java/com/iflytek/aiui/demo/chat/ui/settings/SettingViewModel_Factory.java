/*
 * Dagger factory for SettingViewModel: each get takes an AIUIConfigCenter from its provider and
 * constructs a new view model with it.
 */
package com.iflytek.aiui.demo.chat.ui.settings;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
    private final Provider<AIUIConfigCenter> configCenterProvider;

    public SettingViewModel_Factory(Provider<AIUIConfigCenter> configCenterProvider) {
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public SettingViewModel get() {
        return new SettingViewModel(configCenterProvider.get());
    }

    public static Factory<SettingViewModel> create(Provider<AIUIConfigCenter> configCenterProvider) {
        return new SettingViewModel_Factory(configCenterProvider);
    }
}
