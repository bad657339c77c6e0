/*
 * Adapts BBSModule.provideNetworkMonitoring to Factory<NetworkMonitoring>, whose result is a
 * NetworkMonitor holding Utils and the Wi-Fi, cellular and default connectivity callbacks. The
 * constructor only stores the four providers, and get() calls them in that order before handing
 * the values to the module. Whether the monitor and its callbacks receive one shared Utils depends
 * on the Utils provider passed in. Under the module's @Singleton scope that provider yields one
 * instance per component. The static helper builds a monitor from values the caller already holds.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackCellular;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackDefault;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideNetworkMonitoringFactory implements Factory<NetworkMonitoring> {
  private final BBSModule module;

  private final Provider<Utils> utilsProvider;

  /**
   * The Wi-Fi callback provider; unlike the cellular and default ones, its name carries no network
   * qualifier.
   */
  private final Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider;

  private final Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider;

  private final Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider;

  public BBSModule_ProvideNetworkMonitoringFactory(BBSModule module,
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider,
      Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
    this.connectivityCallbackProvider = connectivityCallbackProvider;
    this.connectivityCallbackCellularProvider = connectivityCallbackCellularProvider;
    this.connectivityCallbackDefaultProvider = connectivityCallbackDefaultProvider;
  }

  @Override
  public NetworkMonitoring get() {
    // Providers run left to right, so the Wi-Fi callback is obtained before the cellular and
    // default ones, and a failure in any of them stops the monitor from being built.
    return provideNetworkMonitoring(module, utilsProvider.get(), connectivityCallbackProvider.get(), connectivityCallbackCellularProvider.get(), connectivityCallbackDefaultProvider.get());
  }

  public static BBSModule_ProvideNetworkMonitoringFactory create(BBSModule module,
      Provider<Utils> utilsProvider,
      Provider<ConnectivityCallbackWiFi> connectivityCallbackProvider,
      Provider<ConnectivityCallbackCellular> connectivityCallbackCellularProvider,
      Provider<ConnectivityCallbackDefault> connectivityCallbackDefaultProvider) {
    return new BBSModule_ProvideNetworkMonitoringFactory(module, utilsProvider, connectivityCallbackProvider, connectivityCallbackCellularProvider, connectivityCallbackDefaultProvider);
  }

  public static NetworkMonitoring provideNetworkMonitoring(BBSModule instance,
      Utils utils, ConnectivityCallbackWiFi connectivityCallback,
      ConnectivityCallbackCellular connectivityCallbackCellular,
      ConnectivityCallbackDefault connectivityCallbackDefault) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitoring(utils, connectivityCallback, connectivityCallbackCellular, connectivityCallbackDefault));
  }
}
