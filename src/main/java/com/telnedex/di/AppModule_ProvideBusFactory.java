/*
 * Supplies an EventBus to Dagger by calling AppModule.provideBus, which takes no arguments, on
 * every get(). With no inputs, one factory instance serves all callers.
 */
package com.telnedex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the method to create an {@link EventBus} in a Dagger provider.
 *
 */
public final class AppModule_ProvideBusFactory implements Factory<EventBus> {
  @Override
  public EventBus get() {
    return provideBus();
  }

  public static AppModule_ProvideBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBus provideBus() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideBus());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, when the class is first initialized by create(),
   * with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideBusFactory INSTANCE = new AppModule_ProvideBusFactory();
  }
}
