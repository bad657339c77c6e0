/*
 * Adapts BBSModule.provideCellularConnectivityCallback to Factory<ConnectivityCallbackCellular>.
 * Each get() first pulls a Utils from the supplied provider, then lets the module build a new
 * callback around it. The factory keeps no instance, so any sharing depends on the provider it is
 * given and on whoever holds the factory.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackCellular;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideCellularConnectivityCallbackFactory implements Factory<ConnectivityCallbackCellular> {
  private final BBSModule module;

  /**
   * Holds the provider rather than a value, so Utils is fetched on each get() call, not at
   * construction.
   */
  private final Provider<Utils> utilsProvider;

  public BBSModule_ProvideCellularConnectivityCallbackFactory(BBSModule module,
      Provider<Utils> utilsProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackCellular get() {
    return provideCellularConnectivityCallback(module, utilsProvider.get());
  }

  public static BBSModule_ProvideCellularConnectivityCallbackFactory create(BBSModule module,
      Provider<Utils> utilsProvider) {
    return new BBSModule_ProvideCellularConnectivityCallbackFactory(module, utilsProvider);
  }

  public static ConnectivityCallbackCellular provideCellularConnectivityCallback(BBSModule instance,
      Utils utils) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCellularConnectivityCallback(utils));
  }
}
