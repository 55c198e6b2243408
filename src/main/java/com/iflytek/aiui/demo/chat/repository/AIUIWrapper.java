/*
 * One instance per graph. The constructor takes the app Context, the config center and the shared
 * executor, and keeps none of them.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's access to the AIUI service. The tree names no AIUI SDK class or call, so it holds
 * nothing the chat calls yet.
 */
@Singleton
public class AIUIWrapper {
    @Inject
    public AIUIWrapper(Context context, AIUIConfigCenter configCenter, ScheduledExecutorService executor) {
    }
}
