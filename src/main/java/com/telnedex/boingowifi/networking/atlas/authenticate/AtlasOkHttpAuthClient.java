/*
 * Builds an OkHttp client for Atlas calls from a base client. An interceptor attaches the saved
 * Atlas token header to each request. An authenticator gets a new token when a response asks for
 * authentication. Both read the token from the app state preferences, so a token saved by the
 * authenticator is picked up by later requests.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.networking.OkHttpClientUtils;
import com.telnedex.boingowifi.networking.atlas.authenticate.models.AtlasToken;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AtlasOkHttpAuthClient
{
    private final OkHttpClient mAuthClient;

    public AtlasOkHttpAuthClient(final Context context,
                                 final OkHttpClient client,
                                 final AppStatePreferences statePrefs)
    {
        OkHttpClient.Builder authClientBuilder = client.newBuilder()
                .authenticator(new AtlasTokenAuthenticator(context, statePrefs));

        authClientBuilder.addInterceptor(chain -> {
            final Request request = chain.request();
            final Request.Builder requestBuilder = request.newBuilder();
            final AtlasToken token = statePrefs.getAtlasToken();

            // Without a saved token the request goes out with no token header, and any auth
            // challenge is left to the authenticator.
            if (token != null) {
                requestBuilder.addHeader("X-TelnedexAtlas-Token", token.getToken());
            }

            return chain.proceed(requestBuilder.build());
        });

        OkHttpClientUtils.addLogger(authClientBuilder);

        mAuthClient = authClientBuilder.build();
    }

    public OkHttpClient getAuthClient()
    {
        return mAuthClient;
    }
}
