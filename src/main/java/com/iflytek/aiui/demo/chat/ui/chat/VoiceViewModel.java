/*
 * Holds no state: the constructor takes a VoiceManager but stores no field, so creating this view
 * model only obtains a VoiceManager.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.VoiceManager;

import javax.inject.Inject;

public class VoiceViewModel extends ViewModel {
    @Inject
    public VoiceViewModel(VoiceManager voiceManager) {
    }
}
