/*
 * Provider for Personnality. Each get() pulls an AIUIWrapper and a ChatRepo from their providers
 * and makes a new Personnality.
 */
package com.iflytek.aiui.demo.chat.repository.personality;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Personnality_Factory implements Factory<Personnality> {
    private final Provider<AIUIWrapper> wrapperProvider;
    private final Provider<ChatRepo> chatRepoProvider;

    public Personnality_Factory(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider) {
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
    }

    @Override
    public Personnality get() {
        return new Personnality(wrapperProvider.get(), chatRepoProvider.get());
    }

    /**
     * The providers are stored, not called, so dependencies resolve only when get() runs.
     */
    public static Factory<Personnality> create(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider) {
        return new Personnality_Factory(wrapperProvider, chatRepoProvider);
    }
}
