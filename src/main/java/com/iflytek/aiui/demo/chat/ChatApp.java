/*
 * Builds the app-wide Dagger graph once, when the process starts, and injects this application
 * with it. Activities get their injector through activityInjector(), so inject(this) has to run
 * here, before any activity is created.
 */
package com.iflytek.aiui.demo.chat;

import android.app.Activity;
import android.app.Application;

import com.iflytek.aiui.demo.chat.di.DaggerAppComponent;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * Builds the chat graph at start-up and hands activity injection to it.
 */
public class ChatApp extends Application implements HasActivityInjector {
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().application(this).build().inject(this);
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        // Stays null until onCreate has run inject(this).
        return dispatchingAndroidInjector;
    }
}
