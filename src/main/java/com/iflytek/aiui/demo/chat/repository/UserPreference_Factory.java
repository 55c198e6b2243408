/*
 * Dagger factory that creates a new UserPreference from the provided Context on each get() call,
 * with create() as a static alternative to the constructor.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreference_Factory implements Factory<UserPreference> {
    private final Provider<Context> contextProvider;

    public UserPreference_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserPreference get() {
        return new UserPreference(contextProvider.get());
    }

    public static Factory<UserPreference> create(Provider<Context> contextProvider) {
        return new UserPreference_Factory(contextProvider);
    }
}
