/*
 * Each method declares one support fragment type that can be member-injected. For every method
 * there is a subcomponent and an entry keyed by the fragment's class, and these live under
 * ChatActivity's subcomponent. A fragment that does not appear here has no factory in that map and
 * cannot be injected.
 */
package com.iflytek.aiui.demo.chat.di;

import com.iflytek.aiui.demo.chat.ui.about.AboutFragment;
import com.iflytek.aiui.demo.chat.ui.chat.ChatFragment;
import com.iflytek.aiui.demo.chat.ui.detail.DetailFragment;
import com.iflytek.aiui.demo.chat.ui.settings.SettingsFragment;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestFragement;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The fragments ChatActivity can inject.
 */
@Module
public abstract class FragmentBuildersModule {
    @ContributesAndroidInjector
    abstract ChatFragment contributesChatFragment();

    @ContributesAndroidInjector
    abstract DetailFragment contributeDetailFragment();

    @ContributesAndroidInjector
    abstract AboutFragment contributeAboutFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment contributeSettingFragment();

    @ContributesAndroidInjector
    abstract HttpTestFragement contributeHttpTestFragment();
}
