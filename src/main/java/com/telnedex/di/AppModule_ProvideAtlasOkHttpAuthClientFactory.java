/*
 * Builds an AtlasOkHttpAuthClient for Dagger from three inputs: the Application, an OkHttpClient
 * and AppStatePreferences. Each input is held as a provider and looked up only inside get(). get()
 * then passes the values through the static helper to AppModule.provideAtlasOkHttpAuthClient.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Wraps the method to create an {@link AtlasOkHttpAuthClient} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAtlasOkHttpAuthClientFactory implements Factory<AtlasOkHttpAuthClient> {
  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AppStatePreferences> statePrefsProvider;

  /**
   * The parameter order, application then client then state preferences, is the same in create()
   * and the static helper; the three types differ, so a swapped argument does not compile.
   */
  public AppModule_ProvideAtlasOkHttpAuthClientFactory(Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider, Provider<AppStatePreferences> statePrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  /**
   * The providers are queried left to right (Application, then client, then preferences) before
   * the module method runs, and again on every call.
   */
  @Override
  public AtlasOkHttpAuthClient get() {
    return provideAtlasOkHttpAuthClient(applicationProvider.get(), clientProvider.get(), statePrefsProvider.get());
  }

  public static AppModule_ProvideAtlasOkHttpAuthClientFactory create(
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    return new AppModule_ProvideAtlasOkHttpAuthClientFactory(applicationProvider, clientProvider, statePrefsProvider);
  }

  /**
   * Throws NullPointerException if AppModule.provideAtlasOkHttpAuthClient returns null, so an
   * injected client is never null.
   */
  public static AtlasOkHttpAuthClient provideAtlasOkHttpAuthClient(Application application,
      OkHttpClient client, AppStatePreferences statePrefs) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAtlasOkHttpAuthClient(application, client, statePrefs));
  }
}
