/*
 * Answers OkHttp authentication challenges by fetching a new customer token with the stored
 * username and password, then retrying the failed request with it. authenticate blocks its calling
 * thread on a semaphore until TelnedexAPIAuth's callback saves the token to AppStatePreferences or
 * reports failure. It then returns a copy of the request carrying the new Authorization header, or
 * null, which tells OkHttp to stop retrying. The method is synchronized, so concurrent challenges
 * on one instance fetch tokens one at a time.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerToken;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

public class TelnedexAPITokenAuthenticator implements Authenticator {
    private final Context mContext;
    private String mToken;
    private final AppUIPreferences mUIPrefs;
    private final AppStatePreferences mStatePrefs;

    @Inject
    public TelnedexAPITokenAuthenticator(Context context, AppUIPreferences uiPrefs, AppStatePreferences statePrefs) {
        mContext = context;
        mUIPrefs = uiPrefs;
        mStatePrefs = statePrefs;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) {
        Timber.d("okhttp.OkHttpClient: Detected authentication error %d on %s", response.code(), response.request().url());


        int responseCount = responseCount(response);
        // responseCount counts this response and all earlier ones. A first 401 gives 1; after
        // three retried attempts the chain holds 4, and the method gives up.
        if (responseCount > 3) {
            // give up
            Timber.d("Exceeded auth retry limit.");
            return null;
        }

        // Cleared first, so a value left from an earlier call cannot be taken for this call's
        // result.
        mToken = null;
        // Starts with zero permits, so acquire blocks until one of the callbacks releases.
        Semaphore sema = new Semaphore(0);

        TelnedexAPIAuth telnedexAPIAuth = new TelnedexAPIAuth(mContext);

        // Request a new customer token with the stored credentials
        Timber.d("okhttp.OkHttpClient: No access token or expired access token, getting new access token.");
        getCustomerToken(mUIPrefs.getUsername(), mUIPrefs.getPassword(), telnedexAPIAuth, sema);

        // Wait for the request to complete
        waitRequestComplete(sema);

        Timber.d("okhttp.OkHttpClient: Exiting, success = %b", mToken != null);
        return mToken != null ? response.request().newBuilder()
                .header("Authorization", mToken)
                .build() : null;
    }

    private void getCustomerToken(String username, String password, TelnedexAPIAuth telnedexAPIAuth,
                                  Semaphore sema) {
        telnedexAPIAuth.getCustomerToken(username, password,
                new TelnedexAPIAuth.CustomerTokenResponse() {
                    @Override
                    public void onSuccess(CustomerToken response) {
                        mToken = response.getToken();
                        mStatePrefs.setCustomerToken(mToken);

                        sema.release();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        Timber.d("Get access token failed: %s.", ex.getLocalizedMessage());
                        mToken = null;

                        sema.release();
                    }
                });
    }

    private void waitRequestComplete(Semaphore sema) {
        try {
            sema.acquire();
        } catch (InterruptedException ex) {
            // An interrupted wait counts as failure and makes authenticate return null.
            mToken = null;
        }
    }

    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
