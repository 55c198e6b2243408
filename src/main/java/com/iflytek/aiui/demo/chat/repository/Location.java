/*
 * One instance per graph. It takes the Context, AIUIWrapper and ChatRepo, and its constructor
 * stores none of them.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Location {
    @Inject
    public Location(Context context, AIUIWrapper wrapper, ChatRepo chatRepo) {
    }
}
