/*
 * Fills CommandGroupMisc's mDataManager from a Provider. create wraps the provider, and each
 * injectMembers call fetches one DataManager and assigns it directly to the field, which is why
 * that field is package-visible rather than private.
 */
package com.telnedex.lib.interpreter;

import com.telnedex.lib.engine.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommandGroupMisc_MembersInjector implements MembersInjector<CommandGroupMisc> {
  private final Provider<DataManager> mDataManagerProvider;

  public CommandGroupMisc_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CommandGroupMisc> create(
      Provider<DataManager> mDataManagerProvider) {
    return new CommandGroupMisc_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CommandGroupMisc instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(CommandGroupMisc instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
