/*
 * Fills the three @Inject fields of a ConnectTask through Dagger's MembersInjector contract. Each
 * provider is held for the injector's lifetime. injectMembers asks each one for a value at call
 * time, in the order bus, state preferences, WiFi event handler, and assigns it directly to the
 * task's package-private field. The static inject methods each perform a single assignment and can
 * be called without an injector instance.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConnectTask_MembersInjector implements MembersInjector<ConnectTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  public ConnectTask_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
  }

  public static MembersInjector<ConnectTask> create(
      Provider<EventBus> mBusProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    return new ConnectTask_MembersInjector(
        mBusProvider, mStatePreferencesProvider, mSDKEventHandlerProvider);
  }

  /**
   * Nothing is cached here; whether each get returns a new or shared object depends on the
   * provider's binding.
   */
  @Override
  public void injectMembers(ConnectTask instance) {
    injectMBus(instance, mBusProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
  }

  public static void injectMBus(ConnectTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMStatePreferences(
      ConnectTask instance, AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMSDKEventHandler(
      ConnectTask instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }
}
