/*
 * Dagger factory that builds a ConnectivityCallbackWiFi from a provided Utils. get() pulls a Utils
 * from the provider on every call and passes it to newInstance, which calls the injected
 * constructor.
 */
package com.telnedex.lib.wifi.monitoring;

import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityCallbackWiFi_Factory implements Factory<ConnectivityCallbackWiFi> {
  private final Provider<Utils> utilsProvider;

  public ConnectivityCallbackWiFi_Factory(Provider<Utils> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackWiFi get() {
    // Each call constructs a new callback object.
    return newInstance(utilsProvider.get());
  }

  public static ConnectivityCallbackWiFi_Factory create(Provider<Utils> utilsProvider) {
    return new ConnectivityCallbackWiFi_Factory(utilsProvider);
  }

  public static ConnectivityCallbackWiFi newInstance(Utils utils) {
    return new ConnectivityCallbackWiFi(utils);
  }
}
