/*
 * One-method callback; an implementation receives the ChatMessage of the row that was clicked.
 */
package com.iflytek.aiui.demo.chat.ui.chat.adapter;

import com.iflytek.aiui.demo.chat.model.ChatMessage;

/**
 * Listener of a chat row (chat_item's handler); the row binds no call on it, so the adapter calls
 * it when the row is clicked.
 */
public interface ItemListener {
    void onItemClick(ChatMessage msg);
}
