package com.iflytek.aiui.demo.chat.repository.translation;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Translation {
    @Inject
    public Translation(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter) {
    }
}
