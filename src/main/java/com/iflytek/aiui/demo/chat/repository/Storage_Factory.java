/*
 * Dagger factory that builds a new Storage from the provided Context each time get() is called;
 * create() is a static equivalent of the constructor.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Storage_Factory implements Factory<Storage> {
    private final Provider<Context> contextProvider;

    public Storage_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Storage get() {
        return new Storage(contextProvider.get());
    }

    public static Factory<Storage> create(Provider<Context> contextProvider) {
        return new Storage_Factory(contextProvider);
    }
}
