/*
 * Adds SettingsFragment's injector factory to the support-fragment map, keyed by
 * SettingsFragment.class; the dispatcher looks it up by the fragment's class. The subcomponent
 * adds no modules, so injection uses only bindings from ChatActivity's subcomponent and the app
 * graph.
 */
package com.iflytek.aiui.demo.chat.di;

import android.support.v4.app.Fragment;

import com.iflytek.aiui.demo.chat.ui.settings.SettingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingFragment {
  /**
   * Only carries bindings and is never instantiated.
   */
  private FragmentBuildersModule_ContributeSettingFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
  }
}
