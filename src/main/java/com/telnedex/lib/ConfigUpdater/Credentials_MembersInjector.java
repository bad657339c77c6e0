/*
 * Dagger members injector for Credentials: injectMembers takes one DataManager from the provider
 * on each call and passes it to the static injectMDataManager, which writes it straight into the
 * package-visible mDataManager field.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Credentials_MembersInjector implements MembersInjector<Credentials> {
  private final Provider<DataManager> mDataManagerProvider;

  public Credentials_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<Credentials> create(Provider<DataManager> mDataManagerProvider) {
    return new Credentials_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(Credentials instance) {
    // A fresh provider lookup happens on every call, so the provider decides whether instances
    // share one DataManager.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(
      Credentials instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
