/*
 * One instance per graph. It needs the wrapper, chat repo, config, TTS manager and player, and its
 * constructor stores none of them.
 */
package com.iflytek.aiui.demo.chat.repository;

import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VoiceManager {
    @Inject
    public VoiceManager(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter, TTSManager ttsManager, AIUIPlayerWrapper player) {
    }
}
