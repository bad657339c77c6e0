/*
 * Dagger members injector that sets the auth-client field of a TelnedexAPICustomers instance from
 * a provider.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TelnedexAPICustomers. It fills mClient, which is why that field cannot
 * be private.
 */
public final class TelnedexAPICustomers_MembersInjector implements MembersInjector<TelnedexAPICustomers> {
    private final Provider<TelnedexAPIOkHttpAuthClient> mClientProvider;

    public TelnedexAPICustomers_MembersInjector(Provider<TelnedexAPIOkHttpAuthClient> mClientProvider) {
        this.mClientProvider = mClientProvider;
    }

    public static MembersInjector<TelnedexAPICustomers> create(Provider<TelnedexAPIOkHttpAuthClient> mClientProvider) {
        return new TelnedexAPICustomers_MembersInjector(mClientProvider);
    }

    @Override
    public void injectMembers(TelnedexAPICustomers instance) {
        // Calls get() once per injection; whether the client is shared between instances depends
        // on how the provider is bound.
        injectMClient(instance, mClientProvider.get());
    }

    /**
     * Static, so generated component code can set the field directly with a client it already
     * holds, bypassing the provider.
     */
    public static void injectMClient(TelnedexAPICustomers instance, TelnedexAPIOkHttpAuthClient mClient) {
        instance.mClient = mClient;
    }
}
