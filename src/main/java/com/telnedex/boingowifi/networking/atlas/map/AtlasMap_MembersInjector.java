/*
 * Fills AtlasMap's package-private mClient from a Provider. Each injectMembers call asks the
 * provider once and assigns the result through the static injectMClient.
 */
package com.telnedex.boingowifi.networking.atlas.map;

import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AtlasMap_MembersInjector implements MembersInjector<AtlasMap> {
  private final Provider<AtlasOkHttpAuthClient> mClientProvider;

  public AtlasMap_MembersInjector(Provider<AtlasOkHttpAuthClient> mClientProvider) {
    this.mClientProvider = mClientProvider;
  }

  public static MembersInjector<AtlasMap> create(Provider<AtlasOkHttpAuthClient> mClientProvider) {
    return new AtlasMap_MembersInjector(mClientProvider);
  }

  @Override
  public void injectMembers(AtlasMap instance) {
    injectMClient(instance, mClientProvider.get());
  }

  public static void injectMClient(AtlasMap instance, AtlasOkHttpAuthClient mClient) {
    // This is a direct field write, so mClient in AtlasMap must stay non-private and in this
    // package.
    instance.mClient = mClient;
  }
}
