/*
 * Injects the EventBus field of TelnedexAlarmManager from a Provider: injectMembers gets a bus on
 * each call and passes it to injectMBus, which assigns the package-visible mBus field directly.
 */
package com.telnedex.bal.wifi.internal;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TelnedexAlarmManager_MembersInjector implements MembersInjector<TelnedexAlarmManager> {
  private final Provider<EventBus> mBusProvider;

  public TelnedexAlarmManager_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<TelnedexAlarmManager> create(Provider<EventBus> mBusProvider) {
    return new TelnedexAlarmManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(TelnedexAlarmManager instance) {
    // A new get on each injection, so whether instances share one bus depends on the provider's
    // scope.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(TelnedexAlarmManager instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
