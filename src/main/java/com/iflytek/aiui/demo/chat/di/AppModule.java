/*
 * Supplies the shared Context and one background executor, and pulls in the view model map. Both
 * are @Singleton, so all users share them.
 */
package com.iflytek.aiui.demo.chat.di;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@Module(includes = ViewModelModule.class)
public class AppModule {
    @Provides @Singleton
    Context providesContext(Application application) {
        // The Context is the Application itself, so it outlives any activity.
        return application;
    }

    @Provides @Singleton
    ScheduledExecutorService provideExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
