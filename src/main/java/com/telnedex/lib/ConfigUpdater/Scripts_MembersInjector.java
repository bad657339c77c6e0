/*
 * Sets the package-visible mDataManager field of a Scripts instance from a DataManager Provider.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectMDataManager, which can also be called directly.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Scripts_MembersInjector implements MembersInjector<Scripts> {
  private final Provider<DataManager> mDataManagerProvider;

  public Scripts_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<Scripts> create(Provider<DataManager> mDataManagerProvider) {
    return new Scripts_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(Scripts instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(Scripts instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
