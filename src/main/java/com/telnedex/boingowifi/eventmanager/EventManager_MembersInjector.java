/*
 * A Dagger-style members injector that assigns an EventBus from its provider to an EventManager's
 * package-private mBus field. It fetches a value from the provider on each injectMembers call.
 */
package com.telnedex.boingowifi.eventmanager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventManager_MembersInjector implements MembersInjector<EventManager> {
  private final Provider<EventBus> mBusProvider;

  public EventManager_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<EventManager> create(Provider<EventBus> mBusProvider) {
    return new EventManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(EventManager instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(EventManager instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
