/*
 * Builds PlayerViewModel objects for Dagger. Each get() asks the context, player and TTS manager
 * providers for values and passes them in the constructor's order. The factory caches nothing, so
 * whether every view model shares one AIUIPlayerWrapper depends only on what playerProvider
 * returns.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.content.Context;

import com.iflytek.aiui.demo.chat.repository.TTSManager;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<AIUIPlayerWrapper> playerProvider;
    private final Provider<TTSManager> ttsManagerProvider;

    public PlayerViewModel_Factory(Provider<Context> contextProvider,
            Provider<AIUIPlayerWrapper> playerProvider,
            Provider<TTSManager> ttsManagerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
    }

    @Override
    public PlayerViewModel get() {
        // The argument order must match PlayerViewModel's constructor parameters.
        return new PlayerViewModel(contextProvider.get(), playerProvider.get(), ttsManagerProvider.get());
    }

    public static Factory<PlayerViewModel> create(Provider<Context> contextProvider,
            Provider<AIUIPlayerWrapper> playerProvider,
            Provider<TTSManager> ttsManagerProvider) {
        return new PlayerViewModel_Factory(contextProvider, playerProvider, ttsManagerProvider);
    }
}
