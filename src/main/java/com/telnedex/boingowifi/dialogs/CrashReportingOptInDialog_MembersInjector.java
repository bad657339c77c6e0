/*
 * Fills the three dependency fields of a CrashReportingOptInDialog from providers held since
 * construction. injectMembers takes one value from each provider and passes each to its static
 * setter, which writes the package-private field directly. The setters can also be called one at a
 * time without providers.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashReportingOptInDialog_MembersInjector implements MembersInjector<CrashReportingOptInDialog> {
  // One provider per injected field, kept for the injector's lifetime and queried on each
  // injectMembers call.
  private final Provider<AppStatePreferences> mAppStatePreferencesProvider;

  private final Provider<AppUIPreferences> mAppUIPreferencesProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  public CrashReportingOptInDialog_MembersInjector(
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<AppUIPreferences> mAppUIPreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.mAppStatePreferencesProvider = mAppStatePreferencesProvider;
    this.mAppUIPreferencesProvider = mAppUIPreferencesProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  // Factory equivalent to the constructor, keeping the three providers in the same order.
  public static MembersInjector<CrashReportingOptInDialog> create(
      Provider<AppStatePreferences> mAppStatePreferencesProvider,
      Provider<AppUIPreferences> mAppUIPreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new CrashReportingOptInDialog_MembersInjector(mAppStatePreferencesProvider, mAppUIPreferencesProvider, mEventManagerProvider);
  }

  // Assigns state preferences, UI preferences and the event manager in that order. It must run
  // before either dialog button is pressed, since both handlers use all three fields.
  @Override
  public void injectMembers(CrashReportingOptInDialog instance) {
    injectMAppStatePreferences(instance, mAppStatePreferencesProvider.get());
    injectMAppUIPreferences(instance, mAppUIPreferencesProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  // Each static setter writes one field and touches nothing else.
  public static void injectMAppStatePreferences(CrashReportingOptInDialog instance,
      AppStatePreferences mAppStatePreferences) {
    instance.mAppStatePreferences = mAppStatePreferences;
  }

  public static void injectMAppUIPreferences(CrashReportingOptInDialog instance,
      AppUIPreferences mAppUIPreferences) {
    instance.mAppUIPreferences = mAppUIPreferences;
  }

  public static void injectMEventManager(CrashReportingOptInDialog instance,
      EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
