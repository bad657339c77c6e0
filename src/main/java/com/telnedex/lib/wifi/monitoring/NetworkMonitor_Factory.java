/*
 * Dagger factory for NetworkMonitor that holds one provider per constructor argument. get() asks
 * each provider for a value in the order Utils, WiFi callback, cellular callback and default
 * callback, then passes them to newInstance, which calls the injected constructor. create only
 * wraps the four providers in a new factory.
 */
package com.telnedex.lib.wifi.monitoring;

import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Utils> utilsProvider;

  private final Provider<ConnectivityCallbackWiFi> wifiConnectivityCallbackWiFiProvider;

  private final Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider;

  private final Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider;

  /**
   * Keeps the providers without calling them, so nothing is built until get() runs.
   */
  public NetworkMonitor_Factory(Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> wifiConnectivityCallbackWiFiProvider,
      Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider,
      Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider) {
    this.utilsProvider = utilsProvider;
    this.wifiConnectivityCallbackWiFiProvider = wifiConnectivityCallbackWiFiProvider;
    this.connectivityCallbackCellularProvider = connectivityCallbackCellularProvider;
    this.connectivityCallbackDefaultProvider = connectivityCallbackDefaultProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Every call builds a new NetworkMonitor. Whether the callbacks are shared with other users
    // depends on how their providers are bound.
    return newInstance(utilsProvider.get(), wifiConnectivityCallbackWiFiProvider.get(), connectivityCallbackCellularProvider.get(), connectivityCallbackDefaultProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> wifiConnectivityCallbackWiFiProvider,
      Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider,
      Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider) {
    return new NetworkMonitor_Factory(utilsProvider, wifiConnectivityCallbackWiFiProvider, connectivityCallbackCellularProvider, connectivityCallbackDefaultProvider);
  }

  /**
   * Builds a monitor directly from dependencies the caller already holds, with no providers
   * involved.
   */
  public static NetworkMonitor newInstance(Utils utils,
      ConnectivityCallbackWiFi connectivityCallbackWiFi,
      ConnectivityCallbackCellular connectivityCallbackCellular,
      ConnectivityCallbackDefault connectivityCallbackDefault) {
    return new NetworkMonitor(utils, connectivityCallbackWiFi, connectivityCallbackCellular, connectivityCallbackDefault);
  }
}
