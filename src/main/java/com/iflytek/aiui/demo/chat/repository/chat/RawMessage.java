/*
 * An immutable value: every field is set once in the constructor. Callers read sender and kind
 * through isFromUser and isText rather than through the enums, which stay private.
 */
package com.iflytek.aiui.demo.chat.repository.chat;

import android.text.TextUtils;

/**
 * One message of the conversation as it was said or typed: who sent it, whether it is text or
 * voice, its text and, for voice, its length in seconds.
 */
public class RawMessage {
    public enum FromType { USER, AIUI }

    public enum MsgType { TEXT, VOICE }

    private final FromType fromType;
    private final MsgType msgType;
    public final String content;
    /**
     * Only meaningful for voice messages; the constructor takes any value for any type.
     */
    private final int audioLen;

    public RawMessage(FromType fromType, MsgType msgType, String content, int audioLen) {
        this.fromType = fromType;
        this.msgType = msgType;
        this.content = content;
        this.audioLen = audioLen;
    }

    public boolean isFromUser() {
        return fromType == FromType.USER;
    }

    public boolean isText() {
        return msgType == MsgType.TEXT;
    }

    public boolean isEmptyContent() {
        // True when content is null as well as when it is empty.
        return TextUtils.isEmpty(content);
    }

    public int getAudioLen() {
        return audioLen;
    }
}
