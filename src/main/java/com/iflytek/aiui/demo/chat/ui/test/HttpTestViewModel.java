package com.iflytek.aiui.demo.chat.ui.test;

import android.arch.lifecycle.ViewModel;

import com.iflytek.aiui.demo.chat.repository.ping.HttpTestRepo;

import javax.inject.Inject;

public class HttpTestViewModel extends ViewModel {
    @Inject
    public HttpTestViewModel(HttpTestRepo repo) {
    }
}
