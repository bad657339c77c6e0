/*
 * Fills the bus and WiFi event handler fields of a LoginTask through Dagger's MembersInjector
 * contract. Each injectMembers call takes a value from both held providers and assigns them to the
 * task's package-private fields; the static inject methods do one assignment each without needing
 * an injector.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LoginTask_MembersInjector implements MembersInjector<LoginTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  public LoginTask_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
  }

  public static MembersInjector<LoginTask> create(
      Provider<EventBus> mBusProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    return new LoginTask_MembersInjector(mBusProvider, mSDKEventHandlerProvider);
  }

  /**
   * Order is bus first, then WiFi handler; the two assignments are independent, and nothing here
   * caches the provided values.
   */
  @Override
  public void injectMembers(LoginTask instance) {
    injectMBus(instance, mBusProvider.get());
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
  }

  public static void injectMBus(LoginTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSDKEventHandler(
      LoginTask instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }
}
