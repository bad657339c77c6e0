/*
 * Dagger factory that builds a ConnectivityCallbackDefault from a provided Utils. get() pulls a
 * Utils from the provider on each call and passes it to newInstance, which calls the injected
 * constructor.
 */
package com.telnedex.lib.wifi.monitoring;

import com.telnedex.lib.util.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityCallbackDefault_Factory implements Factory<ConnectivityCallbackDefault> {
  private final Provider<Utils> utilsProvider;

  public ConnectivityCallbackDefault_Factory(Provider<Utils> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackDefault get() {
    // Each call constructs a new callback object.
    return newInstance(utilsProvider.get());
  }

  public static ConnectivityCallbackDefault_Factory create(Provider<Utils> utilsProvider) {
    return new ConnectivityCallbackDefault_Factory(utilsProvider);
  }

  public static ConnectivityCallbackDefault newInstance(Utils utils) {
    return new ConnectivityCallbackDefault(utils);
  }
}
