/*
 * Fills three fields of a NetworkUsageReporter from Dagger providers. injectMembers fetches each
 * value from its provider at injection time and assigns the values in a fixed order through the
 * static helpers. Those helpers write the fields directly, so the fields must be visible from this
 * package. Each helper can also be called alone to set a single field.
 */
package com.telnedex.lib.NetworkUsageReporter;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.UtilInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkUsageReporter_MembersInjector implements MembersInjector<NetworkUsageReporter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<UtilInfo> mUtilInfoProvider;

  public NetworkUsageReporter_MembersInjector(Provider<DataManager> mDataManagerProvider, Provider<DeviceInfo> mDeviceInfoProvider, Provider<UtilInfo> mUtilInfoProvider) {  
      this.mDataManagerProvider = mDataManagerProvider;
      this.mDeviceInfoProvider = mDeviceInfoProvider;
      this.mUtilInfoProvider = mUtilInfoProvider;
  }

  /**
   * Static factory that has the same effect as the constructor, keeping the three providers for
   * later injectMembers calls.
   */
  public static MembersInjector<NetworkUsageReporter> create(Provider<DataManager> mDataManagerProvider, Provider<DeviceInfo> mDeviceInfoProvider, Provider<UtilInfo> mUtilInfoProvider) {  
      return new NetworkUsageReporter_MembersInjector(mDataManagerProvider, mDeviceInfoProvider, mUtilInfoProvider);
  }

  /**
   * get() runs on every call, so whether the instance receives a shared or a fresh value depends
   * on each provider's binding.
   */
  @Override
  public void injectMembers(NetworkUsageReporter instance) {  
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
    injectMUtilInfo(instance, mUtilInfoProvider.get());
  }

  public static void injectMDataManager(NetworkUsageReporter instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfo(NetworkUsageReporter instance, DeviceInfo mDeviceInfo) {
    instance.mDeviceInfo = mDeviceInfo;
  }

  public static void injectMUtilInfo(NetworkUsageReporter instance, UtilInfo mUtilInfo) {
    instance.mUtilInfo = mUtilInfo;
  }
}
