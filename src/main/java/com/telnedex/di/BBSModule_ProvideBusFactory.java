/*
 * Adapts BBSModule.provideBus to Factory<EventBus>; each get() asks the module again, which always
 * returns EventBus.getDefault().
 */
package com.telnedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class BBSModule_ProvideBusFactory implements Factory<EventBus> {
  private final BBSModule module;

  public BBSModule_ProvideBusFactory(BBSModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideBus(module);
  }

  public static BBSModule_ProvideBusFactory create(BBSModule module) {
    return new BBSModule_ProvideBusFactory(module);
  }

  public static EventBus provideBus(BBSModule instance) {
    // A null result throws NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideBus());
  }
}
