/*
 * Keeps no translation state of its own. Every getter and setter reads or writes AIUIConfigCenter,
 * so a value set here is what any other reader of that config center sees. LANGUAGES is the fixed
 * set of codes the selector offers, and its positions are the indexes that TranslationViewModel
 * reports.
 */
package com.iflytek.aiui.demo.chat.repository.translation;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Translation mode: whether it is on and the languages it translates from and to, kept in
 * AIUIConfigCenter.
 */
@Singleton
public class Translation {
    /**
     * The order matters: TranslationViewModel turns a stored code into a position in this list,
     * and a code missing from it yields -1. The list is fixed-size, so codes cannot be added at
     * run time.
     */
    public static final List<String> LANGUAGES = Arrays.asList("cn", "en", "ja", "ko", "fr", "es", "ru");

    private final AIUIConfigCenter mConfigCenter;

    @Inject
    public Translation(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter) {
        mConfigCenter = configCenter;
    }

    public boolean isEnable() {
        return mConfigCenter.isTranslationEnable();
    }

    public String getSrcLanguage() {
        return mConfigCenter.getSrcLanguage();
    }

    public void setSrcLanguage(String language) {
        mConfigCenter.setSrcLanguage(language);
    }

    public String getDstLanguage() {
        return mConfigCenter.getDstLanguage();
    }

    public void setDstLanguage(String language) {
        mConfigCenter.setDstLanguage(language);
    }
}
