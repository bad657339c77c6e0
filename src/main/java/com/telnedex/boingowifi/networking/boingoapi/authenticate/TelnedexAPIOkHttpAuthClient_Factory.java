/*
 * Supplies TelnedexAPIOkHttpAuthClient instances from four providers, one per constructor
 * argument. create wraps the providers, and get resolves them in constructor order. newInstance
 * calls the constructor directly, so callers that already hold the values can skip the providers.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() asks all four providers and builds a new TelnedexAPIOkHttpAuthClient. Unless the
 * binding is scoped, every injection gets its own OkHttpClient.
 */
public final class TelnedexAPIOkHttpAuthClient_Factory implements Factory<TelnedexAPIOkHttpAuthClient> {
  /**
   * The providers are stored unresolved, so no dependency is fetched until get is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> sharedClientProvider;

  private final Provider<AppUIPreferences> uiPrefsProvider;

  private final Provider<AppStatePreferences> statePrefsProvider;

  public TelnedexAPIOkHttpAuthClient_Factory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> sharedClientProvider,
      Provider<AppUIPreferences> uiPrefsProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    this.contextProvider = contextProvider;
    this.sharedClientProvider = sharedClientProvider;
    this.uiPrefsProvider = uiPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public TelnedexAPIOkHttpAuthClient get() {
    // Arguments are resolved left to right, so contextProvider is asked first; a provider that
    // throws stops construction before any client is built.
    return newInstance(
        contextProvider.get(),
        sharedClientProvider.get(),
        uiPrefsProvider.get(),
        statePrefsProvider.get());
  }

  public static TelnedexAPIOkHttpAuthClient_Factory create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> sharedClientProvider,
      Provider<AppUIPreferences> uiPrefsProvider,
      Provider<AppStatePreferences> statePrefsProvider) {
    return new TelnedexAPIOkHttpAuthClient_Factory(
        contextProvider, sharedClientProvider, uiPrefsProvider, statePrefsProvider);
  }

  /**
   * Passes the arguments straight through. The constructor copies sharedClient through newBuilder,
   * so the shared instance itself is not changed.
   */
  public static TelnedexAPIOkHttpAuthClient newInstance(
      Context context,
      OkHttpClient sharedClient,
      AppUIPreferences uiPrefs,
      AppStatePreferences statePrefs) {
    return new TelnedexAPIOkHttpAuthClient(context, sharedClient, uiPrefs, statePrefs);
  }
}
