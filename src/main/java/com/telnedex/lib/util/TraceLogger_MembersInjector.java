/*
 * Dagger members injector that fills TraceLogger's two @Inject fields from providers.
 * injectMembers takes one value from each provider and assigns it straight to the field, supplying
 * the objects that the TraceLogger constructor hands to its Worker.
 */
package com.telnedex.lib.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TraceLogger_MembersInjector implements MembersInjector<TraceLogger> {
  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<UtilInfo> mUtilInfoProvider;

  public TraceLogger_MembersInjector(
      Provider<DeviceInfo> mDeviceInfoProvider, Provider<UtilInfo> mUtilInfoProvider) {
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mUtilInfoProvider = mUtilInfoProvider;
  }

  public static MembersInjector<TraceLogger> create(
      Provider<DeviceInfo> mDeviceInfoProvider, Provider<UtilInfo> mUtilInfoProvider) {
    return new TraceLogger_MembersInjector(mDeviceInfoProvider, mUtilInfoProvider);
  }

  @Override
  public void injectMembers(TraceLogger instance) {
    // Each call asks the providers again, so whether values are shared between injections depends
    // on how the providers are scoped.
    injectMDeviceInfo(instance, mDeviceInfoProvider.get());
    injectMUtilInfo(instance, mUtilInfoProvider.get());
  }

  public static void injectMDeviceInfo(
      TraceLogger instance, DeviceInfo mDeviceInfo) {
    instance.mDeviceInfo = mDeviceInfo;
  }

  public static void injectMUtilInfo(
      TraceLogger instance, UtilInfo mUtilInfo) {
    instance.mUtilInfo = mUtilInfo;
  }
}
