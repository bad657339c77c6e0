/*
 * Dagger members injector for BWCommonEngine. It holds one Provider per dependency, and on each
 * injectMembers call it asks every provider for a value and writes that value straight into the
 * matching engine field. The static inject methods can also be called alone to set a single field.
 */
package com.telnedex.lib.engine;

import android.content.Context;

import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.ForApplication;
import com.telnedex.lib.util.LocationTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BWCommonEngine_MembersInjector implements MembersInjector<BWCommonEngine> {
  private final Provider<Context> mAppContextProvider;
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<LocationTracking> mLocTrackerProvider;

  public BWCommonEngine_MembersInjector(
      Provider<Context> mAppContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LocationTracking> mLocTrackerProvider) {  
    this.mAppContextProvider = mAppContextProvider;  
    this.mDataManagerProvider = mDataManagerProvider;  
    this.mDeviceInfoProvider = mDeviceInfoProvider;  
    this.mLocTrackerProvider = mLocTrackerProvider;
  }

  /**
   * create only wraps the constructor, so no provider is called until injectMembers runs.
   */
  public static MembersInjector<BWCommonEngine> create(
      Provider<Context> mAppContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LocationTracking> mLocTrackerProvider) {  
    return new BWCommonEngine_MembersInjector(
        mAppContextProvider, mDataManagerProvider, mDeviceInfoProvider, mLocTrackerProvider);
  }

  /**
   * Each provider's get is called on every injection, in a fixed order: context, data manager,
   * device info, then location tracker. The values are not taken once at construction.
   */
  @Override
  public void injectMembers(BWCommonEngine instance) {  
    injectMAppContext(instance, mAppContextProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
    injectMLocTracker(instance, mLocTrackerProvider.get());
  }

  /**
   * The ForApplication qualifier marks which Context binding is wanted. The direct field writes
   * require these BWCommonEngine fields to be visible from this package, so they cannot be
   * private.
   */
  @ForApplication
  public static void injectMAppContext(BWCommonEngine instance, Context mAppContext) {
    instance.mAppContext = mAppContext;
  }

  public static void injectMDataManager(BWCommonEngine instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfo(BWCommonEngine instance, DeviceInfo mDeviceInfo) {
    instance.mDeviceInfo = mDeviceInfo;
  }

  public static void injectMLocTracker(BWCommonEngine instance, LocationTracking mLocTracker) {
    instance.mLocTracker = mLocTracker;
  }
}
