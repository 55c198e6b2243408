/*
 * Builds TranslationViewModel objects for Dagger. Each get() fetches a Translation from its
 * provider and wraps it in a new view model, and nothing is kept between calls.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import com.iflytek.aiui.demo.chat.repository.translation.Translation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<TranslationViewModel> {
    private final Provider<Translation> translationProvider;

    public TranslationViewModel_Factory(Provider<Translation> translationProvider) {
        this.translationProvider = translationProvider;
    }

    @Override
    public TranslationViewModel get() {
        return new TranslationViewModel(translationProvider.get());
    }

    public static Factory<TranslationViewModel> create(Provider<Translation> translationProvider) {
        return new TranslationViewModel_Factory(translationProvider);
    }
}
