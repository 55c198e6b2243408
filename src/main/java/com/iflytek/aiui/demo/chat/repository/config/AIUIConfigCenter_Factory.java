/*
 * Provider for AIUIConfigCenter. Each get() pulls a Storage and a UserPreference from their
 * providers and builds a new AIUIConfigCenter.
 */
package com.iflytek.aiui.demo.chat.repository.config;

import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIUIConfigCenter_Factory implements Factory<AIUIConfigCenter> {
    private final Provider<Storage> storageProvider;
    private final Provider<UserPreference> userPreferenceProvider;

    public AIUIConfigCenter_Factory(Provider<Storage> storageProvider,
            Provider<UserPreference> userPreferenceProvider) {
        this.storageProvider = storageProvider;
        this.userPreferenceProvider = userPreferenceProvider;
    }

    @Override
    public AIUIConfigCenter get() {
        return new AIUIConfigCenter(storageProvider.get(), userPreferenceProvider.get());
    }

    /**
     * The providers are stored, not called, so nothing is resolved until get() runs.
     */
    public static Factory<AIUIConfigCenter> create(Provider<Storage> storageProvider,
            Provider<UserPreference> userPreferenceProvider) {
        return new AIUIConfigCenter_Factory(storageProvider, userPreferenceProvider);
    }
}
