/*
 * Dagger factory that builds a new Contacts from the provided Context on each get() call; the
 * static create() is equivalent to the constructor.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Contacts_Factory implements Factory<Contacts> {
    private final Provider<Context> contextProvider;

    public Contacts_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Contacts get() {
        return new Contacts(contextProvider.get());
    }

    public static Factory<Contacts> create(Provider<Context> contextProvider) {
        return new Contacts_Factory(contextProvider);
    }
}
