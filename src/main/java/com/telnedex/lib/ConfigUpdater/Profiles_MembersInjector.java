/*
 * Sets the package-visible mDataManager field of a Profiles instance from a DataManager Provider.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectMDataManager, which can also be called directly with a given DataManager.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Profiles_MembersInjector implements MembersInjector<Profiles> {
  private final Provider<DataManager> mDataManagerProvider;

  public Profiles_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<Profiles> create(Provider<DataManager> mDataManagerProvider) {
    return new Profiles_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(Profiles instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(Profiles instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
