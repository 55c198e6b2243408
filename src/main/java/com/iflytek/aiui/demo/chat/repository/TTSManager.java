/*
 * One instance per graph, built from AIUIWrapper and the config center, which it does not keep.
 */
package com.iflytek.aiui.demo.chat.repository;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TTSManager {
    @Inject
    public TTSManager(AIUIWrapper wrapper, AIUIConfigCenter configCenter) {
    }
}
