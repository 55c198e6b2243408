/*
 * Dagger factory for HttpTestViewModel: each get takes an HttpTestRepo from its provider and
 * constructs a new view model with it.
 */
package com.iflytek.aiui.demo.chat.ui.test;

import com.iflytek.aiui.demo.chat.repository.ping.HttpTestRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpTestViewModel_Factory implements Factory<HttpTestViewModel> {
    private final Provider<HttpTestRepo> repoProvider;

    public HttpTestViewModel_Factory(Provider<HttpTestRepo> repoProvider) {
        this.repoProvider = repoProvider;
    }

    @Override
    public HttpTestViewModel get() {
        return new HttpTestViewModel(repoProvider.get());
    }

    public static Factory<HttpTestViewModel> create(Provider<HttpTestRepo> repoProvider) {
        return new HttpTestViewModel_Factory(repoProvider);
    }
}
