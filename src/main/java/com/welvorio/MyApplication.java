package com.welvorio;

import com.iflytek.aiui.demo.chat.ChatApp;

/**
 * The app's Application. ChatApp builds the chat graph and injects the activities it serves.
 */
public class MyApplication extends ChatApp {
}
