/*
 * Provider for ChatRepo: one shared, stateless factory whose get() makes a new ChatRepo on every
 * call.
 */
package com.iflytek.aiui.demo.chat.repository.chat;

import dagger.internal.Factory;

public final class ChatRepo_Factory implements Factory<ChatRepo> {
    private static final ChatRepo_Factory INSTANCE = new ChatRepo_Factory();

    @Override
    public ChatRepo get() {
        return new ChatRepo();
    }

    public static Factory<ChatRepo> create() {
        return INSTANCE;
    }
}
