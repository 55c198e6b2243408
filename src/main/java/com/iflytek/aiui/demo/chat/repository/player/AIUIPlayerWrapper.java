/*
 * One MediaPlayer is reused for every item. playAt resets it, loads the item's url and prepares it
 * asynchronously, and the prepared and completion callbacks then either start playback or move on
 * to the next item. mIndex, mPrepared and mPlaying are shared by those callbacks and the public
 * controls. A pause or resume issued while an item is still loading therefore only changes
 * mPlaying, and onPrepared follows it when loading ends. Every change is published through mState
 * as a new PlayerState carrying the current item's name.
 */
package com.iflytek.aiui.demo.chat.repository.player;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays a list of audio items (JSON objects with "name" and "url") one after another with
 * Android's MediaPlayer, and reports what it plays as a PlayerState.
 */
@Singleton
public class AIUIPlayerWrapper {
    private static final String TAG = "AIUIPlayerWrapper";

    private final Context mContext;
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final MutableLiveData<PlayerState> mState = new MutableLiveData<>();
    private List<JSONObject> mItems = new ArrayList<>();
    /**
     * Position of the current item in mItems, and the index that update reads the name from.
     */
    private int mIndex;
    /**
     * False from playAt until onPrepared runs, so start and pause are called only on a prepared
     * player.
     */
    private boolean mPrepared;
    /**
     * What the user asked for, not what the player is doing. onPrepared starts playback only if
     * this is still true.
     */
    private boolean mPlaying;

    @Inject
    public AIUIPlayerWrapper(Context context) {
        mContext = context;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // If pause ran while the item was loading, mPlaying is false, so the item is
                // prepared but stays silent until resume.
                if (mPlaying) {
                    mp.start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Moves on automatically. For example, with 3 items, finishing index 1 plays index
                // 2, and finishing index 2 publishes a stopped state for item 2.
                if (mIndex + 1 < mItems.size()) {
                    playAt(mIndex + 1);
                } else {
                    update(false);
                }
            }
        });
    }

    public LiveData<PlayerState> getState() {
        return mState;
    }

    /**
     * Replaces the play list and starts its first item.
     */
    public void play(List<JSONObject> items) {
        // Keeps the caller's list object itself. With an empty list nothing starts and the
        // previous state stays published.
        mItems = items;
        if (!items.isEmpty()) {
            playAt(0);
        }
    }

    public void prev() {
        if (mIndex > 0) {
            playAt(mIndex - 1);
        }
    }

    public void next() {
        if (mIndex + 1 < mItems.size()) {
            playAt(mIndex + 1);
        }
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        // Before preparation there is nothing to pause. Clearing mPlaying is enough to stop
        // onPrepared from starting the item.
        if (mPrepared) {
            mPlayer.pause();
        }
        update(false);
    }

    public void resume() {
        if (mItems.isEmpty()) {
            return;
        }
        // Before preparation, setting mPlaying to true makes onPrepared start the item once it is
        // ready.
        if (mPrepared) {
            mPlayer.start();
        }
        update(true);
    }

    private void playAt(int index) {
        mIndex = index;
        mPrepared = false;
        // reset returns the player to its idle state, which setDataSource needs even while a
        // previous item is still playing or loading.
        mPlayer.reset();
        try {
            mPlayer.setDataSource(mContext, Uri.parse(mItems.get(index).optString("url")));
            mPlayer.prepareAsync();
            // Published as playing right away, while loading continues in the background.
            update(true);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "cannot play " + mItems.get(index), e);
            // A source that cannot be set leaves the item marked as not playing. The player does
            // not skip to the next item.
            update(false);
        }
    }

    private void update(boolean playing) {
        mPlaying = playing;
        mState.setValue(new PlayerState(playing, mItems.get(mIndex).optString("name")));
    }
}
