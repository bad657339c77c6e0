/*
 * Builds an OkHttpClient from a shared one that attaches the stored customer token to each
 * request. On auth challenges it fetches a new token through TelnedexAPITokenAuthenticator. The
 * interceptor and the authenticator share token state through the same AppStatePreferences.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.networking.OkHttpClientUtils;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TelnedexAPIOkHttpAuthClient {
    private final OkHttpClient mAuthClient;

    @Inject
    public TelnedexAPIOkHttpAuthClient(Context context, OkHttpClient sharedClient, AppUIPreferences uiPrefs,
                                   AppStatePreferences statePrefs) {
        // newBuilder keeps the shared client's settings and pools; the authenticator and
        // interceptor are added only to the copy.
        OkHttpClient.Builder newClientBuilder = sharedClient.newBuilder().authenticator(new TelnedexAPITokenAuthenticator(context, uiPrefs, statePrefs));

        newClientBuilder.addInterceptor(chain -> {
            Request originalRequest = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = originalRequest.newBuilder();

            // Read on every request, so a token saved by the authenticator is used by later
            // requests; with no token the request goes out unchanged.
            String token = statePrefs.getCustomerToken();
            if (null != token) {
                requestBuilder.addHeader("Authorization", token);
            }

            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        });

        OkHttpClientUtils.addLogger(newClientBuilder);

        mAuthClient = newClientBuilder.build();
    }

    public OkHttpClient getAuthClient() {
        return mAuthClient;
    }
}
