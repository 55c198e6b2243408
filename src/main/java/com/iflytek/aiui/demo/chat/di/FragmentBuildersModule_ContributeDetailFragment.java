/*
 * Adds DetailFragment's injector factory to the support-fragment map under DetailFragment.class,
 * which is how the dispatcher finds it. With no modules of its own, the subcomponent injects only
 * what ChatActivity's subcomponent and the app graph provide.
 */
package com.iflytek.aiui.demo.chat.di;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.detail.DetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDetailFragment {
  /**
   * Only carries bindings and is never instantiated.
   */
  private FragmentBuildersModule_ContributeDetailFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(DetailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      DetailFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DetailFragmentSubcomponent extends AndroidInjector<DetailFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailFragment> {}
  }
}
