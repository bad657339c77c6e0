/*
 * Adapts BBSModule.provideAppContext to Factory<Context>; get() and the static helper both return
 * the module's mCustomObj cast to Context.
 */
package com.telnedex.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BBSModule_ProvideAppContextFactory implements Factory<Context> {
  private final BBSModule module;

  public BBSModule_ProvideAppContextFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static BBSModule_ProvideAppContextFactory create(BBSModule module) {
    return new BBSModule_ProvideAppContextFactory(module);
  }

  public static Context provideAppContext(BBSModule instance) {
    // A null result throws NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
