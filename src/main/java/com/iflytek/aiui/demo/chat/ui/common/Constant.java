/*
 * Plain int codes for the chat input's four states, numbered 0 to 3 in the order they are
 * declared.
 */
package com.iflytek.aiui.demo.chat.ui.common;

/**
 * The states of the chat screen's input (chat_fragment's state).
 */
public class Constant {
    public static final int STATE_WAITING_WAKEUP = 0;
    public static final int STATE_WAKEUP = 1;
    public static final int STATE_TEXT = 2;
    public static final int STATE_VOICE = 3;
}
