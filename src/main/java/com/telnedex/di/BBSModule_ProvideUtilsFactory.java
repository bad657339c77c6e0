/*
 * Adapts BBSModule.provideUtils to Factory<Utils>; each get() builds a new Utils from the
 * Application, the default EventBus and a fresh PermissionUtil.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BBSModule_ProvideUtilsFactory implements Factory<Utils> {
  private final BBSModule module;

  public BBSModule_ProvideUtilsFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public Utils get() {
    return provideUtils(module);
  }

  public static BBSModule_ProvideUtilsFactory create(BBSModule module) {
    return new BBSModule_ProvideUtilsFactory(module);
  }

  public static Utils provideUtils(BBSModule instance) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideUtils());
  }
}
