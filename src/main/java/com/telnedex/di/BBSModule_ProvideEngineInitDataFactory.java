/*
 * Adapts BBSModule.provideEngineInitData to Factory<InitData>; because the module returns its
 * stored field, every get() yields the same InitData object.
 */
package com.telnedex.di;

import com.telnedex.lib.engine.EngineTypes.InitData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BBSModule_ProvideEngineInitDataFactory implements Factory<InitData> {
  private final BBSModule module;

  public BBSModule_ProvideEngineInitDataFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public InitData get() {
    return provideEngineInitData(module);
  }

  public static BBSModule_ProvideEngineInitDataFactory create(BBSModule module) {
    return new BBSModule_ProvideEngineInitDataFactory(module);
  }

  public static InitData provideEngineInitData(BBSModule instance) {
    // This null check cannot fire in practice, since the module constructor already dereferences
    // initData and would have thrown first.
    return Preconditions.checkNotNullFromProvides(instance.provideEngineInitData());
  }
}
