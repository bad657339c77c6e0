/*
 * Dagger members injector for DayPassConnectDialog. injectMembers takes one FSM and one
 * AppStatePreferences from the providers on each call and assigns them to the dialog's @Inject
 * fields. The static inject methods each do a single assignment, and they can reach the fields
 * because the fields are package-private in the same package.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:TypeName")
public final class DayPassConnectDialog_MembersInjector
    implements MembersInjector<DayPassConnectDialog> {
  private final Provider<FSM> mFSMProvider;

  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  public DayPassConnectDialog_MembersInjector(Provider<FSM> mFSMProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider) {
    this.mFSMProvider = mFSMProvider;
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
  }

  public static MembersInjector<DayPassConnectDialog> create(Provider<FSM> mFSMProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider) {
    return new DayPassConnectDialog_MembersInjector(mFSMProvider, mAppStatePreferencesProvider);
  }

  @Override
  public void injectMembers(DayPassConnectDialog instance) {
    // Each call takes a fresh get() from the provider, so whether the same instance comes back is
    // decided by the provider, not here.
    injectMFSM(instance, mFSMProvider.get());
    injectMAppStatePreferences(instance, mAppStatePreferencesProvider.get());
  }

  public static void injectMFSM(DayPassConnectDialog instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMAppStatePreferences(DayPassConnectDialog instance,
      AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }
}
