/*
 * OkHttp authenticator that, on an auth challenge, gets a fresh Atlas token and retries the
 * request with it in the token header. It blocks the calling OkHttp thread on a semaphore while
 * AtlasAuth makes the token call. That call's callbacks store the result in mToken and in
 * preferences. With a saved token it tries a refresh first, and falls back to a full token
 * request. It gives up once more than three responses are chained. authenticate is synchronized,
 * so only one renewal runs at a time.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.networking.atlas.authenticate.models.AtlasToken;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import java.util.Objects;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

public class AtlasTokenAuthenticator implements Authenticator
{
    private final Context mContext;
    private final AppStatePreferences mStatePrefs;
    private AtlasToken mToken;

    @Inject
    public AtlasTokenAuthenticator(final Context context,
                                   final AppStatePreferences statePrefs)
    {
        mContext = context;
        mStatePrefs = statePrefs;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response)
    {
        Timber.d("Detected authentication error %d on %s", response.code(), response.request().url());

        Request request = null;
        // Counts this response plus its prior ones; for example, a fourth consecutive challenge
        // gives 4 and stops retrying by returning null.
        if (responseCount(response) > 3) {
            Timber.d("Exceeded auth retry limit.");
            return null;
        }

        // Cleared so that a token left from an earlier call cannot count as success.
        mToken = null;

        // Zero permits, so acquire blocks until a callback releases one.
        Semaphore semaphore = new Semaphore(0);
        AtlasAuth auth = new AtlasAuth(mContext);

        if (mStatePrefs.getAtlasToken() == null) {
            Timber.d("No token, getting token.");
            getToken(auth, semaphore);
        } else {
            Timber.d("Have token, refreshing token.");
            refreshToken(auth, semaphore);
        }
        waitRequestComplete(semaphore);

        // This covers a failed refresh and a failed first get alike; in the second case the get is
        // tried once more.
        if (mToken == null) {

            Timber.d("Request failed, getting new access token.");
            Semaphore getSemaphore = new Semaphore(0);
            getToken(auth, getSemaphore);
            waitRequestComplete(getSemaphore);
        }

        Timber.d("Exiting, success = %b", mToken != null);
        // header replaces the token header the interceptor may have added, so the retry carries
        // only the new token.
        if (mToken != null) {
            request = response.request()
                    .newBuilder()
                    .header("X-TelnedexAtlas-Token", mToken.getToken())
                    .build();
        }

        return request;
    }

    private void getToken(AtlasAuth auth, Semaphore semaphore)
    {
        auth.getToken(new AtlasAuth.ResponseInterface()
        {
            @Override
            public void onSuccess(AtlasToken token)
            {
                // Saves the token so that the interceptor and later refreshes use it.
                mToken = token;
                mStatePrefs.setAtlasToken(mToken);
                semaphore.release();
            }

            @Override
            public void onFailure(Throwable e)
            {
                Timber.d("Get token failed: %s.", e.getLocalizedMessage());
                mToken = null;
                semaphore.release();
            }
        });
    }

    private void refreshToken(AtlasAuth auth, Semaphore semaphore)
    {
        // At the point of refresh token call, the mStatePrefs already has an AtlasToken
        AtlasToken atlasToken = mStatePrefs.getAtlasToken();
        Objects.requireNonNull(atlasToken);
        auth.refreshToken(atlasToken.getRefreshToken(), new AtlasAuth.ResponseInterface() {
            @Override
            public void onSuccess(AtlasToken token) {
                mToken = token;
                mStatePrefs.setAtlasToken(mToken);
                semaphore.release();
            }

            @Override
            public void onFailure(Throwable e) {
                Timber.d("Refresh access token failed: %s.", e.getLocalizedMessage());
                mToken = null;
                semaphore.release();
            }
        });
    }

    private void waitRequestComplete(Semaphore semaphore)
    {
        try {
            // An interrupted wait counts as a failed request.
            semaphore.acquire();
        } catch (InterruptedException e) {
            mToken = null;
        }
    }

    private int responseCount(Response response)
    {
        int result = 1;
        // Walks the priorResponse links; a first challenge has none and yields 1.
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
