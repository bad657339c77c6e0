/*
 * Supplies TelnedexAPITokenAuthenticator instances from three providers that match its
 * constructor. create stores the providers, and get resolves them and builds a new authenticator
 * each time. newInstance builds one from values the caller already holds.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelnedexAPITokenAuthenticator_Factory implements Factory<TelnedexAPITokenAuthenticator> {
  /**
   * Stored unresolved, so nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppUIPreferences> uiPrefsProvider;

  private final Provider<AppStatePreferences> statePrefsProvider;

  public TelnedexAPITokenAuthenticator_Factory(
      Provider<Context> contextProvider,
      Provider<AppUIPreferences> uiPrefsProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    this.contextProvider = contextProvider;
    this.uiPrefsProvider = uiPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public TelnedexAPITokenAuthenticator get() {
    // Each call yields a separate authenticator, with its own mToken and its own lock for the
    // synchronized authenticate.
    return newInstance(
        contextProvider.get(), uiPrefsProvider.get(), statePrefsProvider.get());
  }

  public static TelnedexAPITokenAuthenticator_Factory create(
      Provider<Context> contextProvider,
      Provider<AppUIPreferences> uiPrefsProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    return new TelnedexAPITokenAuthenticator_Factory(
        contextProvider, uiPrefsProvider, statePrefsProvider);
  }

  /**
   * Does no caching; callers that need one shared authenticator must keep the result.
   */
  public static TelnedexAPITokenAuthenticator newInstance(
      Context context, AppUIPreferences uiPrefs, AppStatePreferences statePrefs) {
    return new TelnedexAPITokenAuthenticator(context, uiPrefs, statePrefs);
  }
}
