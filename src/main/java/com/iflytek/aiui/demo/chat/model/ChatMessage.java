/*
 * Wraps one RawMessage as a list row; the message is set at construction and never replaced.
 */
package com.iflytek.aiui.demo.chat.model;

import com.iflytek.aiui.demo.chat.repository.chat.RawMessage;

/**
 * A row of the chat list (chat_item's msg).
 */
public class ChatMessage {
    private final RawMessage mMessage;

    public ChatMessage(RawMessage message) {
        mMessage = message;
    }

    public RawMessage getMessage() {
        return mMessage;
    }
}
