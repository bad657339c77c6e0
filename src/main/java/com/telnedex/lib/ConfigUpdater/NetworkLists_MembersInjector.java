/*
 * Sets the DataManager field of NetworkLists from a provider. injectMembers fetches one instance
 * per call and passes it to the static setter, which assigns the package-visible field directly.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkLists_MembersInjector implements MembersInjector<NetworkLists> {
  private final Provider<DataManager> mDataManagerProvider;

  public NetworkLists_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NetworkLists> create(Provider<DataManager> mDataManagerProvider) {    
      return new NetworkLists_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(NetworkLists instance) {    
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Assigns whatever DataManager it is given, so it can also be called without a provider.
   */
  public static void injectMDataManager(NetworkLists instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
