/*
 * Fills the seven @Inject fields of a Misc instance through Dagger's MembersInjector contract. The
 * constructor and create() only store one Provider per field; nothing is resolved until
 * injectMembers runs. That method calls get() on each provider in turn and passes the value to a
 * static setter, which assigns the matching package-private field directly. Because of that direct
 * field access, this class must stay in Misc's package.
 */
package com.telnedex.boingowifi.utils;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:membername")
public final class Misc_MembersInjector implements MembersInjector<Misc> {
  /**
   * Providers are kept unresolved here, so each injectMembers call asks them again; whether Misc
   * instances share a value depends on each provider's own scoping.
   */
  private final Provider<UILogging> mLoggerProvider;

  private final Provider<AppInitPreferences> mInitPreferencesProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<WFAlarmManagement> mAlarmMgmtProvider;

  private final Provider<FSM> mFSMProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails later, with a
   * NullPointerException inside injectMembers.
   */
  public Misc_MembersInjector(
      Provider<UILogging> mLoggerProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<WFAlarmManagement> mAlarmMgmtProvider,
      Provider<FSM> mFSMProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mInitPreferencesProvider = mInitPreferencesProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mAlarmMgmtProvider = mAlarmMgmtProvider;
    this.mFSMProvider = mFSMProvider;
  }

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface so
   * callers need not know the concrete type.
   */
  public static MembersInjector<Misc> create(
      Provider<UILogging> mLoggerProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<WFAlarmManagement> mAlarmMgmtProvider,
      Provider<FSM> mFSMProvider) {
    return new Misc_MembersInjector(
        mLoggerProvider,
        mInitPreferencesProvider,
        mUIPreferencesProvider,
        mAppStatePreferencesProvider,
        mCredentialsMgrProvider,
        mAlarmMgmtProvider,
        mFSMProvider);
  }

  @Override
  public void injectMembers(Misc instance) {
    // Fields are filled one at a time in this order, so if a provider throws, the fields before it
    // are already set and the fields after it stay null.
    injectMLogger(instance, mLoggerProvider.get());
    injectMInitPreferences(instance, mInitPreferencesProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
    injectMAppStatePreferences(instance, mAppStatePreferencesProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMAlarmMgmt(instance, mAlarmMgmtProvider.get());
    injectMFSM(instance, mFSMProvider.get());
  }

  /**
   * Static setters write the field as given, null included, and can be used without an injector
   * instance, for example to set one field by hand.
   */
  public static void injectMLogger(Misc instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMInitPreferences(
      Misc instance, AppInitPreferences mInitPreferences) {
    instance.mInitPreferences = mInitPreferences;
  }

  public static void injectMUIPreferences(
      Misc instance, AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }

  public static void injectMAppStatePreferences(
      Misc instance, AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }

  public static void injectMCredentialsMgr(Misc instance, CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMAlarmMgmt(
      Misc instance, WFAlarmManagement mAlarmMgmt) {
    instance.mAlarmMgmt = mAlarmMgmt;
  }

  public static void injectMFSM(Misc instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }
}
