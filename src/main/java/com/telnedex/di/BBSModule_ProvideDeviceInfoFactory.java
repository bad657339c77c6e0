/*
 * Adapts BBSModule.provideDeviceInfo to Factory<DeviceInfo>; get() fetches Utils from its provider
 * and the module wraps it in a new DeviceInfoImp.
 */
package com.telnedex.di;

import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  private final BBSModule module;

  private final Provider<Utils> utilsProvider;

  public BBSModule_ProvideDeviceInfoFactory(BBSModule module, Provider<Utils> utilsProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public DeviceInfo get() {
    // Utils is requested anew on each call, so the DeviceInfo gets whatever instance the provider
    // currently hands out.
    return provideDeviceInfo(module, utilsProvider.get());
  }

  public static BBSModule_ProvideDeviceInfoFactory create(BBSModule module,
      Provider<Utils> utilsProvider) {
    return new BBSModule_ProvideDeviceInfoFactory(module, utilsProvider);
  }

  public static DeviceInfo provideDeviceInfo(BBSModule instance, Utils utils) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo(utils));
  }
}
