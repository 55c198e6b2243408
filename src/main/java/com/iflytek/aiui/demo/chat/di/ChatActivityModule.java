/*
 * Registers ChatActivity for member injection; its subcomponent carries the fragment injectors of
 * FragmentBuildersModule.
 */
package com.iflytek.aiui.demo.chat.di;

import com.iflytek.aiui.demo.chat.ChatActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ChatActivityModule {
    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract ChatActivity contributesChatActivity();
}
