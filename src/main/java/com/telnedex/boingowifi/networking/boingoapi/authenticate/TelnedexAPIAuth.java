/*
 * Requests a customer token from a username and password and hands the result to a callback from
 * the caller. The constructor injects an OkHttpClient and builds a Retrofit proxy of
 * TelnedexAPIAuthService on it. getCustomerToken runs the call on the IO scheduler and observes on
 * the Android main thread. It routes the outcome through onSuccess or onFailure, which clear the
 * finished subscription before calling back.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import android.content.Context;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerToken;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerTokenRequest;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TelnedexAPIAuth {

    /**
     *
     * Provide a callback for the token response
     *
     */
    public interface CustomerTokenResponse {
        void onSuccess(CustomerToken response);
        void onFailure(Throwable ex);
    }

    /**
     * Holds the subscription of the most recent getCustomerToken call; onSuccess and onFailure set
     * it to null once it reports disposed.
     */
    private Disposable mDisposable = null;

    @Inject
    OkHttpClient mClient;

    private final TelnedexAPIAuthService mTelnedexAPIAuthService;

    public TelnedexAPIAuth(Context context) {
        // Must come before the builder, which reads the injected mClient. The context must
        // implement HasAndroidInjector, or the cast fails.
        PojoInjection.inject(this, (HasAndroidInjector) context);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.provider.example/2/")
                .addConverterFactory(GsonConverterFactory.create()).client(mClient).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        mTelnedexAPIAuthService = retrofit.create(TelnedexAPIAuthService.class);
    }

    public void getCustomerToken(String username, String password, CustomerTokenResponse customerTokenResponse) {
        // Errors go to the second lambda, so a failed request reaches the caller through onFailure
        // instead of RxJava's global error handler.
        mDisposable = mTelnedexAPIAuthService.getCustomerToken(new CustomerTokenRequest(username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        customerToken -> onSuccess(customerToken, customerTokenResponse),
                        error -> onFailure(error, customerTokenResponse)
                );
    }

    /**
     * A finished subscription is cleared before the callback runs. If the callback starts
     * another request, its new mDisposable is then not wiped out.
     */
    private void onSuccess(CustomerToken token, CustomerTokenResponse customerTokenResponse) {
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        customerTokenResponse.onSuccess(token);
    }

    private void onFailure(Throwable e, CustomerTokenResponse customerTokenResponse) {
        // Does the same clearing as onSuccess, so a failed request also leaves no finished
        // subscription behind.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        customerTokenResponse.onFailure(e);
    }
}
