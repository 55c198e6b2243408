/*
 * Carries the conversation between the screen and ChatRepo. It hands out the repo's LiveData list
 * as is, and it wraps each text as a RawMessage and adds it to the repo. Of the constructor's many
 * arguments only ChatRepo is kept, so the other dependencies are only obtained when the view model
 * is built.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.iflytek.aiui.demo.chat.model.ChatMessage;
import com.iflytek.aiui.demo.chat.repository.Contacts;
import com.iflytek.aiui.demo.chat.repository.Location;
import com.iflytek.aiui.demo.chat.repository.Storage;
import com.iflytek.aiui.demo.chat.repository.chat.ChatRepo;
import com.iflytek.aiui.demo.chat.repository.chat.RawMessage;
import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;
import com.iflytek.aiui.demo.chat.repository.personality.Personnality;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * The conversation of the chat screen: what the user typed and what the assistant answered.
 */
public class ChatViewModel extends ViewModel {
    private final ChatRepo mChatRepo;

    @Inject
    public ChatViewModel(Context context, ScheduledExecutorService executor, ChatRepo chatRepo,
            AIUIConfigCenter configCenter, Storage storage, Contacts contacts, Location location,
            Personnality personnality) {
        mChatRepo = chatRepo;
    }

    public LiveData<List<ChatMessage>> getInteractMessages() {
        return mChatRepo.getInteractMessages();
    }

    public void sendText(String text) {
        // Tagged as a text message from the user; the last argument is always 0 here.
        mChatRepo.addMessage(new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT, text, 0));
    }

    public void addAIUIText(String text) {
        // The same as sendText but tagged as coming from AIUI, so assistant text enters the same
        // conversation list.
        mChatRepo.addMessage(new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT, text, 0));
    }
}
