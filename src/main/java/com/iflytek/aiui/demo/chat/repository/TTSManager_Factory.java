/*
 * Dagger factory that builds a TTSManager from an AIUIWrapper provider and an AIUIConfigCenter
 * provider. Both providers are kept as fields and read only in get(), which calls each once and
 * constructs a new manager per call.
 */
package com.iflytek.aiui.demo.chat.repository;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TTSManager_Factory implements Factory<TTSManager> {
    private final Provider<AIUIWrapper> wrapperProvider;
    private final Provider<AIUIConfigCenter> configCenterProvider;

    public TTSManager_Factory(Provider<AIUIWrapper> wrapperProvider,
            Provider<AIUIConfigCenter> configCenterProvider) {
        this.wrapperProvider = wrapperProvider;
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public TTSManager get() {
        return new TTSManager(wrapperProvider.get(), configCenterProvider.get());
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<TTSManager> create(Provider<AIUIWrapper> wrapperProvider,
            Provider<AIUIConfigCenter> configCenterProvider) {
        return new TTSManager_Factory(wrapperProvider, configCenterProvider);
    }
}
