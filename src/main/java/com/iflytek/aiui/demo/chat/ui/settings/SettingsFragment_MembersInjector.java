/*
 * Dagger members injector for SettingsFragment: injectMembers takes a fresh ViewModelFactory from
 * the provider on every call and hands it to the static injectMViewModelFactory.
 */
package com.iflytek.aiui.demo.chat.ui.settings;

import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SettingsFragment instance, ViewModelFactory mViewModelFactory) {
    // Direct assignment works because the field is package-private and this class shares the
    // fragment's package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
