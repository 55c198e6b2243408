/*
 * Adapts Translation for the language selector: it converts between the stored language codes and
 * spinner positions in Translation.LANGUAGES, and passes choices back as codes.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.translation.Translation;

import java.util.List;

import javax.inject.Inject;

/**
 * The translation language selector (aiui_trans_lang_selector's trans).
 */
public class TranslationViewModel extends ViewModel {
    private final Translation mTranslation;

    @Inject
    public TranslationViewModel(Translation translation) {
        mTranslation = translation;
    }

    public boolean isEnable() {
        return mTranslation.isEnable();
    }

    public List<String> getLanguages() {
        return Translation.LANGUAGES;
    }

    public int getSrcIndex() {
        // For example, a stored "en" gives 1. A code that is not in LANGUAGES gives -1.
        return Translation.LANGUAGES.indexOf(mTranslation.getSrcLanguage());
    }

    public int getDstIndex() {
        return Translation.LANGUAGES.indexOf(mTranslation.getDstLanguage());
    }

    /**
     * Takes the code itself, not a position, since the spinner callbacks pass the selected item.
     */
    public void setSrcLanguage(String language) {
        mTranslation.setSrcLanguage(language);
    }

    public void setDstLanguage(String language) {
        mTranslation.setDstLanguage(language);
    }
}
