/*
 * Adds AboutFragment's injector factory to the support-fragment map, keyed by AboutFragment.class;
 * the injector for a fragment is found by its class. The subcomponent has no modules of its own,
 * so the fragment gets only bindings from its parent graph.
 */
package com.iflytek.aiui.demo.chat.di;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.about.AboutFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAboutFragment {
  /**
   * Only carries bindings and is never instantiated.
   */
  private FragmentBuildersModule_ContributeAboutFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(AboutFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      AboutFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutFragment> {}
  }
}
