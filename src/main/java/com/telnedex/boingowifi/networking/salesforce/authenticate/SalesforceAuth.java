/*
 * Fetches a Salesforce OAuth token with the password grant, using the client id, secret, username
 * and password from the injected KeyHandler. The constructor injects the KeyHandler first, so
 * getToken can read it. The request runs on RxJava's io scheduler and the listener is called on
 * the Android main thread. mDisposable tracks the latest getToken request, and only that request's
 * reply clears it.
 */
package com.telnedex.boingowifi.networking.salesforce.authenticate;

import android.content.Context;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.networking.salesforce.authenticate.models.SalesforceToken;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SalesforceAuth {
    private final SalesforceAuthService mApi;
    private Disposable mDisposable = null;
    @Inject
    KeyHandler mKeyHandler;

    public interface ResponseInterface {
        void onSuccess(SalesforceToken token);
        void onFailure(Throwable throwable);
    }

    public SalesforceAuth(Context context) {
        // The context must implement HasAndroidInjector, or this cast throws ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mApi = new Retrofit.Builder()
                .baseUrl("https://login.salesforce.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(SalesforceAuthService.class);
    }

    public void getToken(ResponseInterface listener) {
        String body = "grant_type=password&" +
                "client_id=" + mKeyHandler.getSalesforceClientId() + "&" +
                "client_secret=" + mKeyHandler.getSalesforceClientSecret() + "&" +
                "username=" + mKeyHandler.getSalesforceUsername() + "&" +
                "password=" + mKeyHandler.getSalesforcePassword();
        // The Content-Type header declared in SalesforceAuthService replaces this text/plain type,
        // so the request is sent as application/x-www-form-urlencoded.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("text/plain"));
        // Lambdas can capture only effectively final locals, so this one-element array lets them
        // see the Disposable that subscribe returns.
        final Disposable[] request = new Disposable[1];
        mDisposable = request[0] = mApi.getToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                            // If a later getToken call has replaced mDisposable, this older reply
                            // goes straight to its listener and leaves the newer request's
                            // Disposable alone.
                            if (mDisposable == request[0]) onSuccess(r, listener);
                            else listener.onSuccess(r);
                        },
                        t -> {
                            if (mDisposable == request[0]) onFailure(t, listener);
                            else listener.onFailure(t);
                        });
    }

    private void onSuccess(SalesforceToken token, ResponseInterface listener) {
        mDisposable.dispose();
        mDisposable = null;
        listener.onSuccess(token);
    }

    private void onFailure(Throwable throwable, ResponseInterface listener) {
        mDisposable.dispose();
        mDisposable = null;
        listener.onFailure(throwable);
    }
}
