/*
 * Dagger members injector that sets the mBus field of an existing NetworkControl to an EventBus
 * from the provider it holds.
 */
package com.telnedex.bal.wifi.internal;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NetworkControl_MembersInjector implements MembersInjector<NetworkControl> {
  private final Provider<EventBus> mBusProvider;

  public NetworkControl_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NetworkControl> create(Provider<EventBus> mBusProvider) {
    return new NetworkControl_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NetworkControl instance) {
    // The bus is fetched from the provider on each injection, not once at construction.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(NetworkControl instance, EventBus mBus) {
    // Direct field assignment requires mBus to be non-private and visible in this package.
    instance.mBus = mBus;
  }
}
