package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.translation.Translation;

import javax.inject.Inject;

public class TranslationViewModel extends ViewModel {
    @Inject
    public TranslationViewModel(Translation translation) {
    }
}
