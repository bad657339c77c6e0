/*
 * Dagger members injector for HTTPManager. It assigns the package-visible fields mDataManager and
 * mDeviceInfo, which is why those fields cannot be private. injectMembers takes one value from
 * each provider on every call. The static single-field methods let a generated component set one
 * field directly without building an injector.
 */
package com.telnedex.lib.http;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.DeviceInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HTTPManager_MembersInjector implements MembersInjector<HTTPManager> {
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;

  public HTTPManager_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
  }

  public static MembersInjector<HTTPManager> create(Provider<DataManager> mDataManagerProvider,
      Provider<DeviceInfo> mDeviceInfoProvider) {  
      return new HTTPManager_MembersInjector(mDataManagerProvider, mDeviceInfoProvider);
  }

  @Override
  public void injectMembers(HTTPManager instance) {  
    // Each call asks the provider again, so the provider's own scoping decides whether instances
    // are shared.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
  }

  public static void injectMDataManager(HTTPManager instance, DataManager mDataManager) {  
    instance.mDataManager = mDataManager;
  }

  public static void injectMDeviceInfo(HTTPManager instance, DeviceInfo mDeviceInfo) {  
    instance.mDeviceInfo = mDeviceInfo;
  }
}
