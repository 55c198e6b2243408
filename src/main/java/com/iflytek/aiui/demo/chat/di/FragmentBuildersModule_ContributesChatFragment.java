/*
 * Adds ChatFragment's injector factory to the support-fragment map under ChatFragment.class, where
 * the dispatcher finds it by class. Its subcomponent has no modules of its own, so ChatFragment
 * gets only bindings from the graphs above it.
 */
package com.iflytek.aiui.demo.chat.di;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.chat.ChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributesChatFragment {
  /**
   * Only carries bindings and is never instantiated.
   */
  private FragmentBuildersModule_ContributesChatFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ChatFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ChatFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatFragment> {}
  }
}
