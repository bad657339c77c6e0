/*
 * Builds a TelnedexAPIOkHttpAuthClient for Dagger from four inputs: the Application, an
 * OkHttpClient, AppUIPreferences and AppStatePreferences. The providers are stored at construction
 * and looked up only inside get(). get() passes the four values through the static helper to
 * AppModule.provideTelnedexAPIOkHttpAuthClient.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Wraps the method to create an {@link TelnedexAPIOkHttpAuthClient} in a Dagger provider.
 *
 */
public final class AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory implements Factory<TelnedexAPIOkHttpAuthClient> {
  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * This factory needs both preference providers, whereas the Atlas auth client factory takes only
   * the state preferences.
   */
  private final Provider<AppUIPreferences> uiPrefsProvider;

  private final Provider<AppStatePreferences> statePrefsProvider;

  /**
   * The argument order (application, client, UI preferences, state preferences) is repeated in
   * create(), get() and the static helper; the two preference types differ, so swapping them does
   * not compile.
   */
  public AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory(
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider,
      Provider<AppUIPreferences> uiPrefsProvider, Provider<AppStatePreferences> statePrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.uiPrefsProvider = uiPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  /**
   * All four providers are queried left to right on every call, before the module method runs.
   */
  @Override
  public TelnedexAPIOkHttpAuthClient get() {
    return provideTelnedexAPIOkHttpAuthClient(applicationProvider.get(), clientProvider.get(), uiPrefsProvider.get(), statePrefsProvider.get());
  }

  public static AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory create(
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider,
      Provider<AppUIPreferences> uiPrefsProvider, Provider<AppStatePreferences> statePrefsProvider) {
    return new AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory(applicationProvider, clientProvider, uiPrefsProvider, statePrefsProvider);
  }

  /**
   * A null result from the module throws NullPointerException instead of being injected.
   */
  public static TelnedexAPIOkHttpAuthClient provideTelnedexAPIOkHttpAuthClient(Application application,
      OkHttpClient client, AppUIPreferences uiPrefs, AppStatePreferences statePrefs) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTelnedexAPIOkHttpAuthClient(application, client, uiPrefs, statePrefs));
  }
}
