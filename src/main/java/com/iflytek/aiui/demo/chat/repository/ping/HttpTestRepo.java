package com.iflytek.aiui.demo.chat.repository.ping;

import android.content.Context;

import javax.inject.Inject;

public class HttpTestRepo {
    @Inject
    public HttpTestRepo(Context context) {
    }
}
