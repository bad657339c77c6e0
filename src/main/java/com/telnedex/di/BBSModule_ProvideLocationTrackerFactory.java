/*
 * Adapts BBSModule.provideLocationTracker to Factory<LocationTracking>, yielding a LocationTracker
 * built from a DataManager, a DeviceInfo and the application Context. get() resolves the three
 * providers in that order and passes the results straight to the module. Nothing is stored between
 * calls.
 */
package com.telnedex.di;

import android.content.Context;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.LocationTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideLocationTrackerFactory implements Factory<LocationTracking> {
  private final BBSModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<Context> appContextProvider;

  public BBSModule_ProvideLocationTrackerFactory(BBSModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LocationTracking get() {
    // The DataManager provider runs first and itself needs DeviceInfo, so DeviceInfo may be
    // requested twice in one call.
    return provideLocationTracker(module, dataManagerProvider.get(), deviceInfoProvider.get(), appContextProvider.get());
  }

  public static BBSModule_ProvideLocationTrackerFactory create(BBSModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Context> appContextProvider) {
    return new BBSModule_ProvideLocationTrackerFactory(module, dataManagerProvider, deviceInfoProvider, appContextProvider);
  }

  public static LocationTracking provideLocationTracker(BBSModule instance,
      DataManager dm, DeviceInfo deviceInfo, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationTracker(dm, deviceInfo, context));
  }
}
