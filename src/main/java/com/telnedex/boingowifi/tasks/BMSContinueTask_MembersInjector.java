/*
 * Fills the two injected fields of a BMSContinueTask, the event bus and the WiFi event handler,
 * from providers held since construction. injectMembers takes one value from each provider per
 * call and passes it to static setters that assign the package-private fields directly, so this
 * class must stay in the task's package.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BMSContinueTask_MembersInjector implements MembersInjector<BMSContinueTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  public BMSContinueTask_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
  }

  public static MembersInjector<BMSContinueTask> create(
      Provider<EventBus> mBusProvider, Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    return new BMSContinueTask_MembersInjector(mBusProvider, mSDKEventHandlerProvider);
  }

  @Override
  public void injectMembers(BMSContinueTask instance) {
    // Each get() runs on every injection, so the bus is set before the handler and each task
    // receives whatever its provider returns at that moment.
    injectMBus(instance, mBusProvider.get());
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
  }

  public static void injectMBus(BMSContinueTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSDKEventHandler(
      BMSContinueTask instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }
}
