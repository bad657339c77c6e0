/*
 * Dagger members injector for AtlasAuth that fills the package-visible mkeyHandler and mClient
 * fields from their providers. AtlasAuth reads both fields right after its own injection call, so
 * both must be set by then.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import com.telnedex.KeyHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AtlasAuth_MembersInjector implements MembersInjector<AtlasAuth> {
  private final Provider<KeyHandler> mkeyHandlerProvider;

  private final Provider<OkHttpClient> mClientProvider;

  public AtlasAuth_MembersInjector(Provider<KeyHandler> mkeyHandlerProvider,
      Provider<OkHttpClient> mClientProvider) {
    this.mkeyHandlerProvider = mkeyHandlerProvider;
    this.mClientProvider = mClientProvider;
  }

  public static MembersInjector<AtlasAuth> create(Provider<KeyHandler> mkeyHandlerProvider,
      Provider<OkHttpClient> mClientProvider) {
    return new AtlasAuth_MembersInjector(mkeyHandlerProvider, mClientProvider);
  }

  @Override
  public void injectMembers(AtlasAuth instance) {
    // Each injectMembers call asks both providers again, so whether instances are shared depends
    // on the providers.
    injectMkeyHandler(instance, mkeyHandlerProvider.get());
    injectMClient(instance, mClientProvider.get());
  }

    public static void injectMkeyHandler(AtlasAuth instance, KeyHandler mkeyHandler) {
    instance.mkeyHandler = mkeyHandler;
  }

    public static void injectMClient(AtlasAuth instance, OkHttpClient mClient) {
    instance.mClient = mClient;
  }
}
