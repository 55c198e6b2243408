/*
 * Adds HttpTestFragement's injector factory to the support-fragment map, keyed by
 * HttpTestFragement.class, so injecting that fragment finds it by class. The subcomponent has no
 * modules, so every dependency comes from ChatActivity's subcomponent or the app graph.
 */
package com.iflytek.aiui.demo.chat.di;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.test.HttpTestFragement;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeHttpTestFragment {
  /**
   * Only carries bindings and is never instantiated.
   */
  private FragmentBuildersModule_ContributeHttpTestFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(HttpTestFragement.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HttpTestFragementSubcomponent.Builder builder);

  @Subcomponent
  public interface HttpTestFragementSubcomponent extends AndroidInjector<HttpTestFragement> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HttpTestFragement> {}
  }
}
