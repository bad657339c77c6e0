/*
 * Dagger factory for WiFiManager. It holds one provider per constructor dependency, and get() asks
 * each provider for a value and builds a new WiFiManager every time it is called.
 */
package com.telnedex.lib.wifi;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WiFiManager_Factory implements Factory<WiFiManager> {
  private final Provider<Utils> utilsProvider;

  private final Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider;

  private final Provider<NetworkMonitoring> networkMonitoringProvider;

  public WiFiManager_Factory(
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<NetworkMonitoring> networkMonitoringProvider) {
    this.utilsProvider = utilsProvider;
    this.connectivityCallbackProvider = connectivityCallbackProvider;
    this.networkMonitoringProvider = networkMonitoringProvider;
  }

  @Override
  public WiFiManager get() {
    // Dependencies are fetched in constructor order (utilities, connectivity callback, then
    // monitoring) and passed to newInstance, which calls the constructor directly.
    return newInstance(
        utilsProvider.get(),
        connectivityCallbackProvider.get(),
        networkMonitoringProvider.get());
  }

  /**
   * create() only stores the providers; no dependency is resolved until get() is called.
   */
  public static WiFiManager_Factory create(
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<NetworkMonitoring> networkMonitoringProvider) {
    return new WiFiManager_Factory(
        utilsProvider, connectivityCallbackProvider, networkMonitoringProvider);
  }

  public static WiFiManager newInstance(
      Utils pUtils,
      ConnectivityCallbackWiFi pConnectivityCallback,
      NetworkMonitoring pNetworkMonitoring) {
    return new WiFiManager(pUtils, pConnectivityCallback, pNetworkMonitoring);
  }
}
