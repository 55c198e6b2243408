package com.iflytek.aiui.demo.chat.ui.chat.adapter;

/**
 * Listener of a chat row (chat_item's handler); the row binds no call on it.
 */
public interface ItemListener {
}
