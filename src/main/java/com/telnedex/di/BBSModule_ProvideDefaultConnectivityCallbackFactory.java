/*
 * Adapts BBSModule.provideDefaultConnectivityCallback to Factory<ConnectivityCallbackDefault>.
 * Each get() pulls a Utils from the supplied provider and has the module wrap it in a new
 * callback. No instance is kept here, so sharing depends on the provider given and on whoever
 * holds this factory.
 */
package com.telnedex.di;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackDefault;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BBSModule_ProvideDefaultConnectivityCallbackFactory implements Factory<ConnectivityCallbackDefault> {
  private final BBSModule module;

  /**
   * Resolved on every get() call, not when the factory is built.
   */
  private final Provider<Utils> utilsProvider;

  public BBSModule_ProvideDefaultConnectivityCallbackFactory(BBSModule module,
      Provider<Utils> utilsProvider) {
    this.module = module;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConnectivityCallbackDefault get() {
    return provideDefaultConnectivityCallback(module, utilsProvider.get());
  }

  public static BBSModule_ProvideDefaultConnectivityCallbackFactory create(BBSModule module,
      Provider<Utils> utilsProvider) {
    return new BBSModule_ProvideDefaultConnectivityCallbackFactory(module, utilsProvider);
  }

  public static ConnectivityCallbackDefault provideDefaultConnectivityCallback(BBSModule instance,
      Utils utils) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultConnectivityCallback(utils));
  }
}
