/*
 * Builds AIUIPlayerWrapper objects for Dagger. Each get() fetches a Context from its provider and
 * constructs a new wrapper, so any single-instance behaviour has to come from the component that
 * calls this factory.
 */
package com.iflytek.aiui.demo.chat.repository.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIUIPlayerWrapper_Factory implements Factory<AIUIPlayerWrapper> {
    private final Provider<Context> contextProvider;

    public AIUIPlayerWrapper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AIUIPlayerWrapper get() {
        return new AIUIPlayerWrapper(contextProvider.get());
    }

    public static Factory<AIUIPlayerWrapper> create(Provider<Context> contextProvider) {
        return new AIUIPlayerWrapper_Factory(contextProvider);
    }
}
