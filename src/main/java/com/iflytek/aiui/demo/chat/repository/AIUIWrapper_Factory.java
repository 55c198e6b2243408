/*
 * Dagger factory that builds an AIUIWrapper from a Context, an AIUIConfigCenter and a
 * ScheduledExecutorService. The constructor and the static create() only store the three
 * providers. Nothing is resolved until get(), which reads each provider once, in the order
 * context, config center, executor.
 */
package com.iflytek.aiui.demo.chat.repository;

import android.content.Context;

import com.iflytek.aiui.demo.chat.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class AIUIWrapper_Factory implements Factory<AIUIWrapper> {
    private final Provider<Context> contextProvider;

    private final Provider<AIUIConfigCenter> configManagerProvider;

    private final Provider<ScheduledExecutorService> executorServiceProvider;

    public AIUIWrapper_Factory(Provider<Context> contextProvider,
            Provider<AIUIConfigCenter> configManagerProvider,
            Provider<ScheduledExecutorService> executorServiceProvider) {
        this.contextProvider = contextProvider;
        this.configManagerProvider = configManagerProvider;
        this.executorServiceProvider = executorServiceProvider;
    }

    /**
     * Each call constructs a fresh wrapper, so any single-instance behaviour has to come from
     * whatever wraps this factory in the graph.
     */
    @Override
    public AIUIWrapper get() {
        return new AIUIWrapper(contextProvider.get(),
                configManagerProvider.get(),
                executorServiceProvider.get());
    }

    public static Factory<AIUIWrapper> create(Provider<Context> contextProvider,
            Provider<AIUIConfigCenter> configManagerProvider,
            Provider<ScheduledExecutorService> executorServiceProvider) {
        return new AIUIWrapper_Factory(contextProvider, configManagerProvider, executorServiceProvider);
    }
}
