/*
 * Immutable snapshot: both fields are final, so AIUIPlayerWrapper publishes a new PlayerState for
 * every change instead of editing one.
 */
package com.iflytek.aiui.demo.chat.repository.player;

/**
 * What the player bar shows: whether it plays and the name of the current item.
 */
public class PlayerState {
    public final boolean playing;
    public final String info;

    public PlayerState(boolean playing, String info) {
        this.playing = playing;
        this.info = info;
    }
}
