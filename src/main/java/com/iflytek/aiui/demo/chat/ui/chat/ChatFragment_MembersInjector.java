/*
 * Fills ChatFragment's injected field for Dagger. injectMembers takes a ViewModelFactory from the
 * provider and assigns it, and ChatFragment's onAttach has to trigger this before
 * onActivityCreated reads the field.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import com.iflytek.aiui.demo.chat.ui.common.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public ChatFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatFragment> create(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new ChatFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ChatFragment instance, ViewModelFactory mViewModelFactory) {
    // A direct assignment, which works because mViewModelFactory has package access and this class
    // is in ChatFragment's package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
