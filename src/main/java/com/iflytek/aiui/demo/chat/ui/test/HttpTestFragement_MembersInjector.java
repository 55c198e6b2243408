/*
 * Dagger members injector for HttpTestFragement: injectMembers takes a fresh ViewModelFactory from
 * the provider on every call and hands it to the static injectMViewModelFactory.
 */
package com.iflytek.aiui.demo.chat.ui.test;

import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpTestFragement_MembersInjector implements MembersInjector<HttpTestFragement> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public HttpTestFragement_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<HttpTestFragement> create(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new HttpTestFragement_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HttpTestFragement instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(HttpTestFragement instance, ViewModelFactory mViewModelFactory) {
    // Direct assignment works because the field is package-private and this class shares the
    // fragment's package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
