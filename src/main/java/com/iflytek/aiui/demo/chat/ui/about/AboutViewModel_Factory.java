/*
 * Builds AboutViewModel objects for Dagger. Each get() fetches an AIUIWrapper from its provider
 * and passes it to a new AboutViewModel, and nothing is cached between calls.
 */
package com.iflytek.aiui.demo.chat.ui.about;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
    private final Provider<AIUIWrapper> wrapperProvider;

    public AboutViewModel_Factory(Provider<AIUIWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public AboutViewModel get() {
        return new AboutViewModel(wrapperProvider.get());
    }

    public static Factory<AboutViewModel> create(Provider<AIUIWrapper> wrapperProvider) {
        return new AboutViewModel_Factory(wrapperProvider);
    }
}
