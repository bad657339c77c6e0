/*
 * Sets the EventBus field of a NetworkEventManager from a Provider, using Dagger's MembersInjector
 * interface.
 */
package com.telnedex.bal.wifi.internal;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NetworkEventManager_MembersInjector implements MembersInjector<NetworkEventManager> {
  private final Provider<EventBus> mBusProvider;

  public NetworkEventManager_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NetworkEventManager> create(Provider<EventBus> mBusProvider) {
    return new NetworkEventManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NetworkEventManager instance) {
    // Asks the provider for a bus on each call, then assigns it through injectMBus.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(NetworkEventManager instance, EventBus mBus) {
    // Writes the package-private field directly, so this class must stay in NetworkEventManager's
    // package.
    instance.mBus = mBus;
  }
}
