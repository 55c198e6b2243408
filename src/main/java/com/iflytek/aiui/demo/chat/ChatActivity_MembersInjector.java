/*
 * Injects ChatActivity's fragment injector: on each injectMembers call the held provider is asked
 * for a DispatchingAndroidInjector, and the static helper assigns it to the activity's field.
 */
package com.iflytek.aiui.demo.chat;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public ChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new ChatActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * Assigns the field directly, so it needs package access from this class; it can also be called
   * with an injector obtained without a provider.
   */
  public static void injectFragmentInjector(
      ChatActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
