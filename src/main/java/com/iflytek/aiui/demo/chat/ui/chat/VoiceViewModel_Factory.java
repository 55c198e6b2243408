/*
 * Builds VoiceViewModel objects for Dagger. Each get() fetches a VoiceManager from its provider
 * and passes it to a new VoiceViewModel, so building a VoiceViewModel always obtains a
 * VoiceManager first.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import com.iflytek.aiui.demo.chat.repository.VoiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceViewModel_Factory implements Factory<VoiceViewModel> {
    private final Provider<VoiceManager> voiceManagerProvider;

    public VoiceViewModel_Factory(Provider<VoiceManager> voiceManagerProvider) {
        this.voiceManagerProvider = voiceManagerProvider;
    }

    @Override
    public VoiceViewModel get() {
        return new VoiceViewModel(voiceManagerProvider.get());
    }

    public static Factory<VoiceViewModel> create(Provider<VoiceManager> voiceManagerProvider) {
        return new VoiceViewModel_Factory(voiceManagerProvider);
    }
}
