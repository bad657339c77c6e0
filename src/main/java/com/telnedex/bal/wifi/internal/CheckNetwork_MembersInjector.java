/*
 * Fills CheckNetwork's event bus field from a provider. CheckNetwork's constructor registers that
 * bus right after its injection call, so this must run first.
 */
package com.telnedex.bal.wifi.internal;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CheckNetwork_MembersInjector implements MembersInjector<CheckNetwork> {
  private final Provider<EventBus> mBusProvider;

  public CheckNetwork_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<CheckNetwork> create(Provider<EventBus> mBusProvider) {
    return new CheckNetwork_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(CheckNetwork instance) {
    // The provider is asked again on each injection.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(CheckNetwork instance, EventBus mBus) {
    // Direct field write works because mBus is package-private and this class shares its package.
    instance.mBus = mBus;
  }
}
