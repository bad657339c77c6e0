/*
 * Dagger factory that yields the EventBus from BESModule.provideBus; get and the static provideBus
 * both go through the same null check.
 */
package com.telnedex.bal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class BESModule_ProvideBusFactory implements Factory<EventBus> {
  private final BESModule module;

  public BESModule_ProvideBusFactory(BESModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideBus(module);
  }

  public static BESModule_ProvideBusFactory create(BESModule module) {
    return new BESModule_ProvideBusFactory(module);
  }

  public static EventBus provideBus(BESModule instance) {
    // A null result from the module method raises NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBus());
  }
}
