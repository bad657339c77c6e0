/*
 * Fills the DataManager, DeviceInfo and LocationTracking fields of an existing Interpreter from
 * three providers, as a Dagger MembersInjector. The create factory or the constructor stores the
 * providers; injectMembers then pulls one value from each and passes it to the matching static
 * inject method, which assigns the field directly.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.LocationTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Interpreter_MembersInjector implements
    MembersInjector<Interpreter> {
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<LocationTracking> mLocTrackerProvider;

  public Interpreter_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LocationTracking> mLocTrackerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mLocTrackerProvider = mLocTrackerProvider;
  }

  public static MembersInjector<Interpreter> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LocationTracking> mLocTrackerProvider) {
    return new Interpreter_MembersInjector(
        mDataManagerProvider, mDeviceInfoProvider, mLocTrackerProvider);
  }

  @Override
  public void injectMembers(Interpreter instance) {
    // Calls get on each provider once per injectMembers call, in this order. The fields are
    // assigned directly, so they must stay visible to this package.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
    injectMLocTracker(instance, mLocTrackerProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectMDataManager(Interpreter instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfo(Interpreter instance,
      DeviceInfo mDeviceInfo) {
    instance.mDeviceInfo = mDeviceInfo;
  }

  public static void injectMLocTracker(Interpreter instance,
      LocationTracking mLocTracker) {
    instance.mLocTracker = mLocTracker;
  }
}
