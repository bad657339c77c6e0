/*
 * Dagger factory that creates AtlasTokenAuthenticator instances from a context provider and an
 * app-state preferences provider. Each get call builds a new authenticator with freshly provided
 * arguments, so this factory does not reuse instances. newInstance builds one from values already
 * at hand.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtlasTokenAuthenticator_Factory implements Factory<AtlasTokenAuthenticator> {
  private final Provider<Context> contextProvider;

  private final Provider<AppStatePreferences> statePrefsProvider;

  public AtlasTokenAuthenticator_Factory(Provider<Context> contextProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    this.contextProvider = contextProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public AtlasTokenAuthenticator get() {
    return newInstance(contextProvider.get(), statePrefsProvider.get());
  }

  public static AtlasTokenAuthenticator_Factory create(Provider<Context> contextProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    return new AtlasTokenAuthenticator_Factory(contextProvider, statePrefsProvider);
  }

  public static AtlasTokenAuthenticator newInstance(Context context,
      AppStatePreferences statePrefs) {
    return new AtlasTokenAuthenticator(context, statePrefs);
  }
}
