/*
 * A Dagger-style members injector that sets the bus and Misc fields of a DeviceEventManager from
 * two providers.
 */
package com.telnedex.boingowifi.eventmanager;

import com.telnedex.boingowifi.utils.Misc;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DeviceEventManager_MembersInjector implements MembersInjector<DeviceEventManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Misc> mMiscProvider;

  public DeviceEventManager_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Misc> mMiscProvider) {
    this.mBusProvider = mBusProvider;
    this.mMiscProvider = mMiscProvider;
  }

  public static MembersInjector<DeviceEventManager> create(Provider<EventBus> mBusProvider,
      Provider<Misc> mMiscProvider) {
    return new DeviceEventManager_MembersInjector(mBusProvider, mMiscProvider);
  }

  @Override
  public void injectMembers(DeviceEventManager instance) {
    // A value is fetched from each provider on every call, so whether instances are shared depends
    // on the providers' bindings.
    injectMBus(instance, mBusProvider.get());
    injectMMisc(instance, mMiscProvider.get());
  }

  /**
   * Assigns the field directly, which works because mBus and mMisc are package-private in the same
   * package as this class.
   */
  public static void injectMBus(DeviceEventManager instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMMisc(DeviceEventManager instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }
}
