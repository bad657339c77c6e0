/*
 * Performs member injection for TelnedexAPIAuth. create wraps a Provider of OkHttpClient, and each
 * injectMembers call asks that provider once and passes the result to injectMClient.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Writes the OkHttpClient into TelnedexAPIAuth's package-private mClient. That field must stay
 * non-private for this direct assignment to compile.
 */
public final class TelnedexAPIAuth_MembersInjector implements MembersInjector<TelnedexAPIAuth> {
  private final Provider<OkHttpClient> mClientProvider;

  public TelnedexAPIAuth_MembersInjector(Provider<OkHttpClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  public static MembersInjector<TelnedexAPIAuth> create(Provider<OkHttpClient> mClientProvider) {
    return new TelnedexAPIAuth_MembersInjector(mClientProvider);
  }

  @Override
  public void injectMembers(TelnedexAPIAuth instance) {
    injectMClient(instance, mClientProvider.get());
  }

  /**
   * Static, so the assignment can also be made with a client in hand and no injector instance.
   */
  public static void injectMClient(TelnedexAPIAuth instance, OkHttpClient mClient) {
    instance.mClient = mClient;
  }
}
