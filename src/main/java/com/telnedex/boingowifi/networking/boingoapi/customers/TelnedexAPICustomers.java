/*
 * Fetches a customer record, and reads or consumes a customer's day pass, over HTTP, and reports
 * each result through a callback interface. The constructor first injects the authenticated OkHttp
 * client and then builds from it a Retrofit service with Gson conversion and RxJava2 call
 * adapters. Each public call subscribes on the IO scheduler and observes on the Android main
 * thread. It passes the outcome to a private onSuccess or onFailure overload, which clears the
 * stored subscription once it has finished and then invokes the caller's callback. All requests
 * share the one mDisposable field, so each new call replaces the reference held for the previous
 * one.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers;

import android.content.Context;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TelnedexAPICustomers {

    /* Properties ****************************************************************************/

    @Inject
    TelnedexAPIOkHttpAuthClient mClient;
    /**
     * Built once in the constructor; its three methods map to the customer endpoint and the two
     * day-pass endpoints.
     */
    private final TelnedexAPICustomersService mTelnedexAPICustomersService;

    // RxJava
    private Disposable mDisposable = null;

    /* Constructors **************************************************************************/

    public TelnedexAPICustomers(Context context) {
        // Must run before the Retrofit builder below, because mClient stays null until the
        // injector fills it; the context is cast, so a context that is not a HasAndroidInjector
        // throws ClassCastException here.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        // Relative endpoint paths in the service resolve against this base URL, which ends with a
        // slash as Retrofit requires for joining paths.
        mTelnedexAPICustomersService = new Retrofit.Builder()
                .baseUrl("https://api.example/2/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(mClient.getAuthClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TelnedexAPICustomersService.class);
    }

    /************************************************************************************
     ** Customer Interface
     ***********************************************************************************/
    public interface GetCustomerResult {

        void onSuccess(Customer customer);
        /**
         * Receives the HTTP status for an error response from the server, or -1 for any other
         * failure such as a network exception.
         */
        void onFailure(int errorCode);
    }

    /************************************************************************************
     ** Public Methods
     ***********************************************************************************/
    public void getCustomer(String customerId, final GetCustomerResult result) {

        // The request runs on the IO scheduler and both lambdas run on the main thread, so
        // callbacks may touch the UI; the returned disposable is what the handlers below check and
        // clear.
        mDisposable = mTelnedexAPICustomersService.getCustomer(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        customer -> onSuccess(customer, result),
                        error -> onFailure(error, result)
                );
    }

    /************************************************************************************
     ** Private Methods
     ***********************************************************************************/
    private void onSuccess(Customer customer, final GetCustomerResult result) {
        // A finished subscription is cleared before calling back, and a newer request still in
        // flight is kept. A new request started from inside the callback keeps its own disposable.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        result.onSuccess(customer);
    }

    private void onFailure(Throwable throwable, final GetCustomerResult result) {
        // Same clearing rule as the customer success path, applied before the callback.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        // Converted so GetCustomerResult callers get a number: a 404 response yields 404, and an
        // IOException yields -1.
        int errorCode = getHttpErrorCode(throwable);
        result.onFailure(errorCode);
    }

    /**
     * Retrofit's RxJava adapter signals a non-2xx response as HttpException; every other
     * Throwable, and null, falls through to -1.
     */
    private int getHttpErrorCode(Throwable exception) {
        if (exception instanceof HttpException) {
            HttpException httpException = (HttpException) exception;
            return httpException.code();
        }
        return -1;
    }


    /************************************************************************************
     ** DayPass Interface
     ***********************************************************************************/
    public interface DaypassResult {

        void onSuccess(DayPass dayPass);
        /**
         * Unlike GetCustomerResult, this gets the raw Throwable, so callers must check for
         * HttpException themselves to learn a status code.
         */
        void onFailure(Throwable t);
    }

    /************************************************************************************
     ** DayPass Methods
     ***********************************************************************************/
    public void getDayPass(String customerId, final DaypassResult result) {
        // Shares mDisposable with the other calls, so an overlapping request overwrites the
        // reference to this one.
        mDisposable = mTelnedexAPICustomersService.getDayPass(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dayPass -> onSuccess(dayPass, result),
                        error -> onFailure(error, result)
                );
    }

    /**
     * Uses the same path as getDayPass but sends a POST; the response is parsed into a DayPass and
     * reported through the same handlers.
     */
    public void burnDayPass(String customerId, final DaypassResult result) {
        mDisposable = mTelnedexAPICustomersService.burnDayPass(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dayPass -> onSuccess(dayPass, result),
                        error -> onFailure(error, result)
                );
    }

    /************************************************************************************
     ** DayPass Private Methods
     ***********************************************************************************/
    private void onSuccess(DayPass dayPass, final TelnedexAPICustomers.DaypassResult result) {
        // Chosen over the customer overload by the DayPass argument type; it clears the finished
        // subscription in the same way before calling back.
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        result.onSuccess(dayPass);
    }

    private void onFailure(Throwable throwable, final TelnedexAPICustomers.DaypassResult result) {
        if (mDisposable != null && mDisposable.isDisposed()) {
            mDisposable = null;
        }

        // The Throwable passes through unchanged, with no conversion to a status code.
        result.onFailure(throwable);
    }


}
