/*
 * Keeps every message in order and republishes the whole list on each add.
 */
package com.iflytek.aiui.demo.chat.repository.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.iflytek.aiui.demo.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The conversation shown in the chat list, shared by every screen of the chat.
 */
@Singleton
public class ChatRepo {
    /**
     * Changed only inside synchronized addMessage, so adds from several threads keep their order.
     */
    private final List<ChatMessage> mMessages = new ArrayList<>();
    private final MutableLiveData<List<ChatMessage>> mInteractMessages = new MutableLiveData<>();

    @Inject
    public ChatRepo() {
    }

    public LiveData<List<ChatMessage>> getInteractMessages() {
        // Holds no value until the first add, so observers get nothing before then.
        return mInteractMessages;
    }

    /**
     * Appends a message; observers get a copy of the whole list on the main thread.
     */
    public synchronized void addMessage(RawMessage message) {
        mMessages.add(new ChatMessage(message));
        // A copy is posted, so later adds never change a list an observer already has. When
        // several adds come before the main thread runs, only the latest list is delivered, and it
        // still holds every message.
        mInteractMessages.postValue(new ArrayList<>(mMessages));
    }
}
