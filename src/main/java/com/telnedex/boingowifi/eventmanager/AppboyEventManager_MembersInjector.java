/*
 * Dagger members injector for AppboyEventManager: create wraps an EventBus provider, and
 * injectMembers takes one bus from it and assigns it to the manager's package-private mBus field
 * through injectMBus.
 */
package com.telnedex.boingowifi.eventmanager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppboyEventManager_MembersInjector implements MembersInjector<AppboyEventManager> {
  private final Provider<EventBus> mBusProvider;

  public AppboyEventManager_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<AppboyEventManager> create(Provider<EventBus> mBusProvider) {
    return new AppboyEventManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(AppboyEventManager instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(AppboyEventManager instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
