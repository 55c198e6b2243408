/*
 * Fills AboutFragment's injected field for Dagger. injectMembers takes a ViewModelFactory from the
 * provider and assigns it, and AboutFragment's own onAttach has to trigger this before the field
 * is read.
 */
package com.iflytek.aiui.demo.chat.ui.about;

import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public AboutFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutFragment> create(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new AboutFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AboutFragment instance, ViewModelFactory mViewModelFactory) {
    // Writes the field directly, which works because mViewModelFactory has package access and this
    // class sits in the same package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
