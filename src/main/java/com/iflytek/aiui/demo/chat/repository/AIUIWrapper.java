package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AIUIWrapper {
    @Inject
    public AIUIWrapper(Context context, AIUIConfigCenter configCenter, ScheduledExecutorService executor) {
    }
}
