/*
 * Assigns WFAlarmReceiver's three injected fields from Dagger providers: create or the constructor
 * keeps the providers, and injectMembers takes one value from each and hands it to the matching
 * static setter.
 */
package com.telnedex.boingowifi.alarms;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Notifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WFAlarmReceiver_MembersInjector implements
    MembersInjector<WFAlarmReceiver> {
  private final Provider<Notifier> mNotifierProvider;

  private final Provider<WFAlarmManagement> mAlarmMgmtProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  public WFAlarmReceiver_MembersInjector(
      Provider<Notifier> mNotifierProvider,
      Provider<WFAlarmManagement> mAlarmMgmtProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider) {
    this.mNotifierProvider = mNotifierProvider;
    this.mAlarmMgmtProvider = mAlarmMgmtProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
  }

  public static MembersInjector<WFAlarmReceiver> create(
      Provider<Notifier> mNotifierProvider,
      Provider<WFAlarmManagement> mAlarmMgmtProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider) {
    return new WFAlarmReceiver_MembersInjector(
        mNotifierProvider, mAlarmMgmtProvider, mStatePreferencesProvider);
  }

  /**
   * Runs during the receiver's super.onReceive, so all three fields are set before the rest of
   * onReceive reads them; each call asks every provider again.
   */
  @Override
  public void injectMembers(WFAlarmReceiver instance) {
    injectMNotifier(instance, mNotifierProvider.get());
    injectMAlarmMgmt(instance, mAlarmMgmtProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
  }

  /**
   * The static setters write package-private fields directly, so this class must stay in the
   * receiver's package; they also let other injection code set one field alone.
   */
  public static void injectMNotifier(WFAlarmReceiver instance, Notifier mNotifier) {
    instance.mNotifier = mNotifier;
  }

  public static void injectMAlarmMgmt(WFAlarmReceiver instance, WFAlarmManagement mAlarmMgmt) {
    instance.mAlarmMgmt = mAlarmMgmt;
  }

  public static void injectMStatePreferences(WFAlarmReceiver instance,
      AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }
}
