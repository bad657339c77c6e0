/*
 * Adapts BBSModule.provideWiFiConnectivityCallback to Factory<ConnectivityCallbackWiFi>. Each
 * get() pulls a Utils from the supplied provider and has the module wrap it in a new Wi-Fi
 * callback. The factory itself keeps no instance between calls.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideWiFiConnectivityCallbackFactory implements Factory<ConnectivityCallbackWiFi> {
  private final BBSModule module;

  /**
   * Resolved at every get() call rather than when the factory is built.
   */
  private final Provider<Utils> utilsProvider;

  public BBSModule_ProvideWiFiConnectivityCallbackFactory(BBSModule module,
      Provider<Utils> utilsProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackWiFi get() {
    return provideWiFiConnectivityCallback(module, utilsProvider.get());
  }

  public static BBSModule_ProvideWiFiConnectivityCallbackFactory create(BBSModule module,
      Provider<Utils> utilsProvider) {
    return new BBSModule_ProvideWiFiConnectivityCallbackFactory(module, utilsProvider);
  }

  public static ConnectivityCallbackWiFi provideWiFiConnectivityCallback(BBSModule instance,
      Utils utils) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWiFiConnectivityCallback(utils));
  }
}
