/*
 * Provider for the Context binding. Each get() pulls the Application from its provider and passes
 * it through AppModule.providesContext.
 */
package com.iflytek.aiui.demo.chat.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * This provider is read on every get(), not at construction, so the Application only has to be
   * available once a Context is asked for.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // A null result throws a NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.providesContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesContextFactory(module, applicationProvider);
  }
}
