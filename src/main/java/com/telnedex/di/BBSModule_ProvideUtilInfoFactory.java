/*
 * Adapts BBSModule.provideUtilInfo to Factory<UtilInfo>; each get() returns a new UtilInfoImp,
 * because the module builds one per call and nothing here keeps it.
 */
package com.telnedex.di;

import com.telnedex.lib.util.UtilInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BBSModule_ProvideUtilInfoFactory implements Factory<UtilInfo> {
  private final BBSModule module;

  public BBSModule_ProvideUtilInfoFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public UtilInfo get() {
    return provideUtilInfo(module);
  }

  public static BBSModule_ProvideUtilInfoFactory create(BBSModule module) {
    return new BBSModule_ProvideUtilInfoFactory(module);
  }

  public static UtilInfo provideUtilInfo(BBSModule instance) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideUtilInfo());
  }
}
