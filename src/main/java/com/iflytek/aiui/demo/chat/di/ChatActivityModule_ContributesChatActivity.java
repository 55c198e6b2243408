/*
 * Puts a ChatActivity injector factory into the activity-keyed map that DispatchingAndroidInjector
 * reads. When ChatActivity asks to be injected, the dispatcher finds this entry by its class and
 * builds a ChatActivitySubcomponent. That subcomponent includes FragmentBuildersModule, so the
 * activity's fragments are injected from it.
 */
package com.iflytek.aiui.demo.chat.di;

import android.app.Activity;

import com.iflytek.aiui.demo.chat.ChatActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.class)
public abstract class ChatActivityModule_ContributesChatActivity {
  /**
   * Only carries bindings and is never instantiated.
   */
  private ChatActivityModule_ContributesChatActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ChatActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChatActivitySubcomponent.Builder builder);

  @Subcomponent(modules = FragmentBuildersModule.class)
  public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatActivity> {}
  }
}
