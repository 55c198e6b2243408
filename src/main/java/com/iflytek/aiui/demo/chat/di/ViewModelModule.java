/*
 * Gathers the chat's view models into one multibound map from class to view model. Each @Binds
 * line adds one entry, keyed by the class in its @ViewModelKey, and Dagger also offers the map
 * with Provider values so each model can be made on demand. A key used twice stops the component
 * from building. A view model left out cannot be created through the map.
 */
package com.iflytek.aiui.demo.chat.di;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.ui.about.AboutViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.ChatViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.TranslationViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.VoiceViewModel;
import com.iflytek.aiui.demo.chat.ui.settings.SettingViewModel;
import com.iflytek.aiui.demo.chat.ui.test.HttpTestViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * The view models that ViewModelFactory can create, keyed by class.
 */
@Module
public abstract class ViewModelModule {
    /**
     * The parameter's concrete class must itself be injectable, since this line only aliases it.
     */
    @Binds @IntoMap @ViewModelKey(ChatViewModel.class)
    abstract ViewModel bindChatViewModel(ChatViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(VoiceViewModel.class)
    abstract ViewModel bindVoiceViewModel(VoiceViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(PlayerViewModel.class)
    abstract ViewModel bindPlayerViewModel(PlayerViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(SettingViewModel.class)
    abstract ViewModel bindSettingViewModel(SettingViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(AboutViewModel.class)
    abstract ViewModel bindAboutViewModel(AboutViewModel viewModel);

    /**
     * The same type the translation selector binding takes as its trans variable.
     */
    @Binds @IntoMap @ViewModelKey(TranslationViewModel.class)
    abstract ViewModel bindTranslationViewModel(TranslationViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(HttpTestViewModel.class)
    abstract ViewModel bindHttpTestViewModel(HttpTestViewModel viewModel);
}
