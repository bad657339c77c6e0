/*
 * Dagger members injector for FunctionControls: injectMembers fetches one DataManager from the
 * provider per call and hands it to the static injectMDataManager, which assigns it directly to
 * the package-visible mDataManager field.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FunctionControls_MembersInjector implements MembersInjector<FunctionControls> {
  private final Provider<DataManager> mDataManagerProvider;

  public FunctionControls_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<FunctionControls> create(Provider<DataManager> mDataManagerProvider) {
    return new FunctionControls_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(FunctionControls instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(
      FunctionControls instance, DataManager mDataManager) {
    // Plain field assignment with no null check, so whatever the provider returned is stored as
    // is.
    instance.mDataManager = mDataManager;
  }
}
