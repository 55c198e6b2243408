/*
 * Passes the player bar's buttons through to the shared AIUIPlayerWrapper and exposes its state
 * LiveData as is. The view model holds no player state itself, so every PlayerViewModel sees the
 * same state through the wrapper.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.iflytek.aiui.demo.chat.repository.TTSManager;
import com.iflytek.aiui.demo.chat.repository.player.AIUIPlayerWrapper;
import com.iflytek.aiui.demo.chat.repository.player.PlayerState;

import org.json.JSONObject;

import java.util.List;

import javax.inject.Inject;

/**
 * The player bar's actions (aiui_player_controller's player) over the shared AIUIPlayerWrapper.
 */
public class PlayerViewModel extends ViewModel {
    private final AIUIPlayerWrapper mPlayer;

    @Inject
    public PlayerViewModel(Context context, AIUIPlayerWrapper player, TTSManager ttsManager) {
        mPlayer = player;
    }

    public LiveData<PlayerState> getPlayState() {
        return mPlayer.getState();
    }

    public void playList(List<JSONObject> items) {
        mPlayer.play(items);
    }

    public void prev() {
        mPlayer.prev();
    }

    public void next() {
        mPlayer.next();
    }

    /**
     * Maps play to the wrapper's resume, which continues the current list rather than starting a
     * new one.
     */
    public void play() {
        mPlayer.resume();
    }

    /**
     * Pauses through the wrapper, which does nothing when it is not already playing.
     */
    public void manualPause() {
        mPlayer.pause();
    }
}
