/*
 * Dagger singleton component joining Android injection with AppModule and ChatActivityModule; it
 * injects MyApplication, and its builder takes the Application instance as a bound value before
 * build.
 */
package com.welvorio.di;

import android.app.Application;

import com.iflytek.aiui.demo.chat.di.AppModule;
import com.iflytek.aiui.demo.chat.di.ChatActivityModule;
import com.welvorio.MyApplication;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = { AndroidInjectionModule.class, AppModule.class,
        ChatActivityModule.class})
public interface AppComponent {
    void inject(MyApplication app);

    @Component.Builder
    interface Builder {

        @BindsInstance Builder application(Application myApplication);

        AppComponent build();
    }
}
