/*
 * Builds Translation objects for Dagger. It keeps one provider per constructor argument, and on
 * each get() it asks all three for a value and passes them in the constructor's order.
 * Translation_Factory caches nothing, so every call produces a new Translation built from whatever
 * the providers return at that moment.
 */
package com.iflytek.aiui.demo.chat.repository.translation;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Translation_Factory implements Factory<Translation> {
    private final Provider<AIUIWrapper> wrapperProvider;
    private final Provider<ChatRepo> chatRepoProvider;
    private final Provider<AIUIConfigCenter> configCenterProvider;

    public Translation_Factory(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configCenterProvider) {
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public Translation get() {
        // The arguments must stay in the same order as Translation's constructor parameters; a
        // reordered constructor would make this call fail to compile rather than swap values
        // silently.
        return new Translation(wrapperProvider.get(), chatRepoProvider.get(), configCenterProvider.get());
    }

    public static Factory<Translation> create(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configCenterProvider) {
        return new Translation_Factory(wrapperProvider, chatRepoProvider, configCenterProvider);
    }
}
