/*
 * Dagger factory producing Location instances from three providers: Context, AIUIWrapper and
 * ChatRepo. The constructor only stores the providers, get() resolves all three and passes them to
 * Location's constructor in that order, and create() is a static shortcut for the constructor.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Location_Factory implements Factory<Location> {
    private final Provider<Context> contextProvider;

    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    public Location_Factory(Provider<Context> contextProvider,
            Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        this.contextProvider = contextProvider;
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
    }

    /**
     * Providers are read at call time, so every call yields a separate Location.
     */
    @Override
    public Location get() {
        return new Location(contextProvider.get(), wrapperProvider.get(), chatRepoProvider.get());
    }

    public static Factory<Location> create(Provider<Context> contextProvider,
            Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        return new Location_Factory(contextProvider, wrapperProvider, chatRepoProvider);
    }
}
