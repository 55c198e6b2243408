/*
 * A typed layer over UserPreference. Each getter reads one key with a fixed default, and each
 * setter writes it back. Values therefore last across restarts and are shared by every user of
 * this single instance.
 */
package com.iflytek.aiui.demo.chat.repository.config;

import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.UserPreference;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The settings the chat reads: translation mode and its source and target languages, kept in
 * UserPreference.
 */
@Singleton
public class AIUIConfigCenter {
    /**
     * Renaming a key loses the value already saved under the old name.
     */
    private static final String KEY_TRANSLATION = "translation_enable";
    private static final String KEY_SRC_LANGUAGE = "translation_src";
    private static final String KEY_DST_LANGUAGE = "translation_dst";

    private final UserPreference mPreference;

    @Inject
    public AIUIConfigCenter(Storage storage, UserPreference userPreference) {
        mPreference = userPreference;
    }

    public boolean isTranslationEnable() {
        // Off until set.
        return mPreference.getBoolean(KEY_TRANSLATION, false);
    }

    public void setTranslationEnable(boolean enable) {
        mPreference.putBoolean(KEY_TRANSLATION, enable);
    }

    public String getSrcLanguage() {
        // Defaults apply only while nothing is stored. Stored codes are not checked against any
        // list.
        return mPreference.getString(KEY_SRC_LANGUAGE, "cn");
    }

    public void setSrcLanguage(String language) {
        mPreference.putString(KEY_SRC_LANGUAGE, language);
    }

    public String getDstLanguage() {
        return mPreference.getString(KEY_DST_LANGUAGE, "en");
    }

    public void setDstLanguage(String language) {
        mPreference.putString(KEY_DST_LANGUAGE, language);
    }
}
