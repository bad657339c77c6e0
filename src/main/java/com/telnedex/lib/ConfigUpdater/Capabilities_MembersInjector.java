/*
 * Fills the package-visible mDataManager field of a Capabilities object through Dagger's
 * MembersInjector interface. create wraps a Provider, and injectMembers takes a DataManager from
 * it and passes it to the static setter.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Capabilities_MembersInjector implements MembersInjector<Capabilities> {
  private final Provider<DataManager> mDataManagerProvider;

  public Capabilities_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<Capabilities> create(Provider<DataManager> mDataManagerProvider) {  
      return new Capabilities_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(Capabilities instance) {  
    // The provider is queried on every call, so whether Capabilities instances share one
    // DataManager depends on how that provider is scoped.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(Capabilities instance, DataManager mDataManager) {  
    instance.mDataManager = mDataManager;
  }
}
