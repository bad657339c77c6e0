/*
 * Copies four dependencies into a TelnedexJavaScriptImp: a logger, a credentials manager, state
 * preferences and a Misc helper. The providers are stored at construction. injectMembers calls
 * get() on each provider in turn and writes the result into the object's field through a static
 * setter. Unlike the activity injector, no inherited field is filled here.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelnedexJavaScriptImp_MembersInjector implements MembersInjector<TelnedexJavaScriptImp> {
  private final Provider<UILogging> mLoggerProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<Misc> mMiscProvider;

  public TelnedexJavaScriptImp_MembersInjector(
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<Misc> mMiscProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mMiscProvider = mMiscProvider;
  }

  public static MembersInjector<TelnedexJavaScriptImp> create(
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<Misc> mMiscProvider) {
    return new TelnedexJavaScriptImp_MembersInjector(
        mLoggerProvider,
        mCredentialsMgrProvider,
        mStatePreferencesProvider,
        mMiscProvider);
  }

  /**
   * Works on an already built object, so its reference fields stay null until this runs. A method
   * that uses mLogger before then would throw a NullPointerException.
   */
  @Override
  public void injectMembers(TelnedexJavaScriptImp instance) {
    injectMLogger(instance, mLoggerProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMMisc(instance, mMiscProvider.get());
  }

  public static void injectMLogger(TelnedexJavaScriptImp instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMCredentialsMgr(TelnedexJavaScriptImp instance,
      CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMStatePreferences(TelnedexJavaScriptImp instance,
      AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  /**
   * Only assigns, so a null Misc is stored without complaint.
   */
  public static void injectMMisc(TelnedexJavaScriptImp instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }
}
