package com.iflytek.aiui.demo.chat.ui.common;

/**
 * Asks the user for a runtime permission on behalf of a handler. Nothing in the chat asks one yet.
 */
public interface PermissionChecker {
}
