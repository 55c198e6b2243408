/*
 * Dagger factory assembling a VoiceManager from five providers: the AIUI wrapper, chat repository,
 * config center, TTS manager and AIUIPlayerWrapper. The constructor stores them, get() resolves
 * each once per call and hands them to VoiceManager's constructor in that fixed order, and
 * create() is a static alias for the constructor. TTSManager is itself built from an AIUIWrapper,
 * so the wrapper reaches VoiceManager by two paths; whether both are one instance depends on how
 * the graph scopes it.
 */
package com.iflytek.aiui.demo.chat.repository;

import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceManager_Factory implements Factory<VoiceManager> {
    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;
    private final Provider<AIUIConfigCenter> configManagerProvider;
    private final Provider<TTSManager> ttsManagerProvider;
    private final Provider<AIUIPlayerWrapper> aiuiPlayerProvider;

    public VoiceManager_Factory(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configManagerProvider,
            Provider<TTSManager> ttsManagerProvider,
            Provider<AIUIPlayerWrapper> aiuiPlayerProvider) {
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configManagerProvider = configManagerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
        this.aiuiPlayerProvider = aiuiPlayerProvider;
    }

    /**
     * Builds a new VoiceManager on every call.
     */
    @Override
    public VoiceManager get() {
        return new VoiceManager(wrapperProvider.get(), chatRepoProvider.get(),
                configManagerProvider.get(), ttsManagerProvider.get(), aiuiPlayerProvider.get());
    }

    public static Factory<VoiceManager> create(Provider<AIUIWrapper> wrapperProvider,
            Provider<ChatRepo> chatRepoProvider,
            Provider<AIUIConfigCenter> configManagerProvider,
            Provider<TTSManager> ttsManagerProvider,
            Provider<AIUIPlayerWrapper> aiuiPlayerProvider) {
        return new VoiceManager_Factory(wrapperProvider, chatRepoProvider, configManagerProvider,
            ttsManagerProvider, aiuiPlayerProvider);
    }
}
