/*
 * Adapts the module's provideWiFiMgmt method to Dagger's Factory interface. The constructor, or
 * create, stores the module and three dependency providers. Each get() then pulls a Utils, a
 * ConnectivityCallbackWiFi and a NetworkMonitoring from those providers and hands them to the
 * module. Caching is left to whoever wraps this factory, as DaggerBBSComponent does with
 * DoubleCheck.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.WiFiMgmt;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideWiFiMgmtFactory implements Factory<WiFiMgmt> {
  private final BBSModule module;

  private final Provider<Utils> utilsProvider;

  private final Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider;

  private final Provider<NetworkMonitoring> networkMonitoringProvider;

  public BBSModule_ProvideWiFiMgmtFactory(
      BBSModule module,
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<NetworkMonitoring> networkMonitoringProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
    this.connectivityCallbackProvider = connectivityCallbackProvider;
    this.networkMonitoringProvider = networkMonitoringProvider;
  }

  @Override
  public WiFiMgmt get() {
    // Each call resolves all three providers first, in argument order, so any of them may build
    // its value here if nothing upstream caches it.
    return provideWiFiMgmt(module, utilsProvider.get(), connectivityCallbackProvider.get(), networkMonitoringProvider.get());
  }

  public static BBSModule_ProvideWiFiMgmtFactory create(BBSModule module,
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<NetworkMonitoring> networkMonitoringProvider) {
    return new BBSModule_ProvideWiFiMgmtFactory(module, utilsProvider, connectivityCallbackProvider, networkMonitoringProvider);
  }

  public static WiFiMgmt provideWiFiMgmt(BBSModule instance, Utils utils,
      ConnectivityCallbackWiFi connectivityCallback, NetworkMonitoring networkMonitoring) {
    // A null return from the module throws NullPointerException here instead of reaching an
    // injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideWiFiMgmt(utils, connectivityCallback, networkMonitoring));
  }
}
