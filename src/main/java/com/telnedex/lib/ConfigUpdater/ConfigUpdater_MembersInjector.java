/*
 * Sets the two package-visible injected fields of a ConfigUpdater through Dagger's MembersInjector
 * interface. create keeps one Provider per field. injectMembers takes a value from each provider,
 * DataManager first and then DeviceInfo, and hands it to the matching static setter; either setter
 * can also be called alone.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.DeviceInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigUpdater_MembersInjector implements MembersInjector<ConfigUpdater> {
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;

  public ConfigUpdater_MembersInjector(Provider<DataManager> mDataManagerProvider, Provider<DeviceInfo> mDeviceInfoProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
  }

  public static MembersInjector<ConfigUpdater> create(Provider<DataManager> mDataManagerProvider, Provider<DeviceInfo> mDeviceInfoProvider) {  
      return new ConfigUpdater_MembersInjector(mDataManagerProvider, mDeviceInfoProvider);
  }

  @Override
  public void injectMembers(ConfigUpdater instance) {  
    // The providers are queried again on each call, so whether instances are shared depends on
    // each provider's scope.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
  }

  public static void injectMDataManager(ConfigUpdater instance, DataManager mDataManager) {  
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfo(ConfigUpdater instance, DeviceInfo mDeviceInfo) {  
    instance.mDeviceInfo = mDeviceInfo;
  }
}
