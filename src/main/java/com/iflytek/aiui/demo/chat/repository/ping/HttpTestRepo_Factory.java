/*
 * Builds HttpTestRepo objects for Dagger. Each get() asks the Context provider at that moment and
 * passes the result to a new HttpTestRepo, so this factory keeps no instance and returns a fresh
 * one on every call.
 */
package com.iflytek.aiui.demo.chat.repository.ping;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpTestRepo_Factory implements Factory<HttpTestRepo> {
    private final Provider<Context> contextProvider;

    public HttpTestRepo_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public HttpTestRepo get() {
        return new HttpTestRepo(contextProvider.get());
    }

    public static Factory<HttpTestRepo> create(Provider<Context> contextProvider) {
        return new HttpTestRepo_Factory(contextProvider);
    }
}
