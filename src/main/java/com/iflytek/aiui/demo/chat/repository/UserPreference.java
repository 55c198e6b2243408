package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreference {
    @Inject
    public UserPreference(Context context) {
    }
}
