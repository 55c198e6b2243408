/*
 * Provider for the executor binding. get() calls provideExecutor again each time, so each call
 * itself makes a new single-thread scheduled executor.
 */
package com.iflytek.aiui.demo.chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

public final class AppModule_ProvideExecutorFactory implements Factory<ScheduledExecutorService> {
  private final AppModule module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScheduledExecutorService get() {
    // A null from the module becomes a NullPointerException with this message, because the binding
    // is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduledExecutorService> create(AppModule module) {
    return new AppModule_ProvideExecutorFactory(module);
  }
}
