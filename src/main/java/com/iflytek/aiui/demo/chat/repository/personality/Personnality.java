/*
 * One instance per graph, built from AIUIWrapper and ChatRepo, which its constructor does not
 * keep.
 */
package com.iflytek.aiui.demo.chat.repository.personality;

import com.iflytek.aiui.demo.chat.repository.AIUIWrapper;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Personnality {
    @Inject
    public Personnality(AIUIWrapper wrapper, ChatRepo chatRepo) {
    }
}
