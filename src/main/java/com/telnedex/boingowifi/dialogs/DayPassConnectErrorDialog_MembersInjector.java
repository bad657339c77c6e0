/*
 * Dagger members injector for DayPassConnectErrorDialog. injectMembers takes one FSM and one
 * AppStatePreferences from the providers on each call and stores them in the dialog's
 * package-private @Inject fields. The static inject methods set one field each for callers that
 * inject fields individually.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:TypeName")
public final class DayPassConnectErrorDialog_MembersInjector
    implements MembersInjector<DayPassConnectErrorDialog> {
  private final Provider<FSM> mFSMProvider;

  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  public DayPassConnectErrorDialog_MembersInjector(Provider<FSM> mFSMProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider) {
    this.mFSMProvider = mFSMProvider;
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
  }

  public static MembersInjector<DayPassConnectErrorDialog> create(Provider<FSM> mFSMProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider) {
    return new DayPassConnectErrorDialog_MembersInjector(mFSMProvider, mAppStatePreferencesProvider);
  }

  @Override
  public void injectMembers(DayPassConnectErrorDialog instance) {
    // A new value is taken from each provider on every call, so calling injectMembers twice on the
    // same dialog replaces both fields.
    injectMFSM(instance, mFSMProvider.get());
    injectMAppStatePreferences(instance, mAppStatePreferencesProvider.get());
  }

  public static void injectMFSM(DayPassConnectErrorDialog instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMAppStatePreferences(DayPassConnectErrorDialog instance,
      AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }
}
