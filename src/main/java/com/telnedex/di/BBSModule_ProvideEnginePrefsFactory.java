/*
 * Adapts BBSModule.provideEnginePrefs to Factory<EnginePreferences>; each get() constructs a new
 * EnginePreferences from the module's mCustomObj, as this class keeps no instance.
 */
package com.telnedex.di;

import com.telnedex.lib.util.EnginePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BBSModule_ProvideEnginePrefsFactory implements Factory<EnginePreferences> {
  private final BBSModule module;

  public BBSModule_ProvideEnginePrefsFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public EnginePreferences get() {
    return provideEnginePrefs(module);
  }

  public static BBSModule_ProvideEnginePrefsFactory create(BBSModule module) {
    return new BBSModule_ProvideEnginePrefsFactory(module);
  }

  public static EnginePreferences provideEnginePrefs(BBSModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEnginePrefs());
  }
}
