/*
 * Root component of the graph. ChatApp builds it with the Application, and AppModule turns that
 * into the Context binding; @Singleton classes exist once per component.
 */
package com.iflytek.aiui.demo.chat.di;

import android.app.Application;

import com.iflytek.aiui.demo.chat.ChatApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * The chat's graph; DaggerAppComponent implements it.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AppModule.class, ChatActivityModule.class})
public interface AppComponent {
    void inject(ChatApp app);

    @Component.Builder
    interface Builder {
        /**
         * build() fails unless this has been called.
         */
        @BindsInstance Builder application(Application application);

        AppComponent build();
    }
}
