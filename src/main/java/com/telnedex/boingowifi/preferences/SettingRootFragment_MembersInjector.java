/*
 * Fills the dependency fields of a SettingRootFragment from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then calls get on each provider and assigns
 * the result to the matching field: bus, misc, logger, credentials, UI preferences, init
 * preferences, then event manager. Each static injectX method sets one field and can be used
 * alone. Fields are assigned directly, so they must stay visible within this package.
 */
package com.telnedex.boingowifi.preferences;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public final class SettingRootFragment_MembersInjector implements MembersInjector<SettingRootFragment> {
  /**
   * Whether get returns a shared or a new instance depends on how the component scopes the
   * binding, not on this class.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<AppInitPreferences> mInitPreferencesProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  public SettingRootFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mMiscProvider = mMiscProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mInitPreferencesProvider = mInitPreferencesProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  /**
   * Static factory that does the same as calling the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<SettingRootFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<AppInitPreferences> mInitPreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new SettingRootFragment_MembersInjector(
        mBusProvider,
        mMiscProvider,
        mLoggerProvider,
        mCredentialsMgrProvider,
        mUIPreferencesProvider,
        mInitPreferencesProvider,
        mEventManagerProvider);
  }

  @Override
  public void injectMembers(SettingRootFragment instance) {
    // get is called each time injection runs, so every call to injectMembers reads the providers
    // again and overwrites the earlier values.
    injectMBus(instance, mBusProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
    injectMInitPreferences(instance, mInitPreferencesProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  /**
   * The value is assigned without a null check, so a null argument leaves the field null.
   */
  public static void injectMBus(SettingRootFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMMisc(SettingRootFragment instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMLogger(SettingRootFragment instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMCredentialsMgr(SettingRootFragment instance,
      CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  /**
   * This is the same AppUIPreferences type shown above, so the root fragment reads and writes the
   * same preferences file.
   */
  public static void injectMUIPreferences(SettingRootFragment instance,
      AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }

  public static void injectMInitPreferences(SettingRootFragment instance,
      AppInitPreferences mInitPreferences) {
    instance.mInitPreferences = mInitPreferences;
  }

  public static void injectMEventManager(SettingRootFragment instance,
      EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
