package com.iflytek.aiui.demo.chat.repository.config;

import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.UserPreference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AIUIConfigCenter {
    @Inject
    public AIUIConfigCenter(Storage storage, UserPreference userPreference) {
    }
}
