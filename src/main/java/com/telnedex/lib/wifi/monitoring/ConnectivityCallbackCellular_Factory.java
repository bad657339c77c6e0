/*
 * Dagger factory that builds a ConnectivityCallbackCellular from a provided Utils. get() pulls a
 * Utils from the provider on each call and hands it to newInstance, which calls the injected
 * constructor directly.
 */
package com.telnedex.lib.wifi.monitoring;

import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityCallbackCellular_Factory implements Factory<ConnectivityCallbackCellular> {
  private final Provider<Utils> utilsProvider;

  public ConnectivityCallbackCellular_Factory(Provider<Utils> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackCellular get() {
    // Each call constructs a new callback object.
    return newInstance(utilsProvider.get());
  }

  public static ConnectivityCallbackCellular_Factory create(Provider<Utils> utilsProvider) {
    return new ConnectivityCallbackCellular_Factory(utilsProvider);
  }

  public static ConnectivityCallbackCellular newInstance(Utils utils) {
    return new ConnectivityCallbackCellular(utils);
  }
}
