/*
 * Posts an AccountInfo to a web service and reports the parsed reply to a caller's listener: check
 * uses the appvalidate endpoint and get uses getprofile. Each request runs on RxJava's io
 * scheduler and is observed on the Android main thread. There a private handler disposes and
 * clears that call's Disposable before calling the listener. A failed get also tries to parse the
 * HTTP error body into a GetErrorResponse.
 */
package com.telnedex.boingowifi.networking.passpoint;

import com.telnedex.boingowifi.networking.passpoint.models.AccountInfo;
import com.telnedex.boingowifi.networking.passpoint.models.CheckResponse;
import com.telnedex.boingowifi.networking.passpoint.models.GetErrorResponse;
import com.telnedex.boingowifi.networking.passpoint.models.GetResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Passpoint {
    private final PasspointService mApi;
    /**
     * Used by check, so it holds only the most recently started check request. It is set back
     * to null once that request reports back.
     */
    private Disposable mDisposable = null;
    /**
     * Used by get in the same way, so a get and a check can be pending at the same time.
     */
    private Disposable mGetDisposable = null;

    /**
     * Called on the main thread; onFailure gets the raw Throwable, such as a retrofit2
     * HttpException for a non-2xx status.
     */
    public interface CheckResponseInterface {
        void onSuccess(CheckResponse response);
        void onFailure(Throwable throwable);
    }

    /**
     * Like CheckResponseInterface, but onFailure also receives the parsed error body, which is
     * null unless the failure was an HTTP error whose body could be read.
     */
    public interface GetResponseInterface {
        void onSuccess(GetResponse get);
        void onFailure(Throwable throwable, GetErrorResponse error);
    }

    /**
     * Gson writes AccountInfo and reads replies; the RxJava2 adapter lets PasspointService methods
     * return Flowable.
     */
    public Passpoint() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mApi = new Retrofit.Builder()
                .baseUrl("https://passpoint.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(PasspointService.class);
    }

    public void check(AccountInfo info, CheckResponseInterface listener) {
        mDisposable = mApi.check(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onCheckSuccess(r, listener),
                        t -> onCheckFailure(t, listener));
    }

    public void get(AccountInfo info, GetResponseInterface listener) {
        mGetDisposable = mApi.get(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onGetSuccess(r, listener),
                        t -> onGetFailure(t, listener));
    }

    /**
     * Runs on the main thread; disposing ends the subscription after its one item, and null marks
     * that no check is pending.
     */
    private void onCheckSuccess(CheckResponse response, CheckResponseInterface listener) {
        mDisposable.dispose();
        mDisposable = null;
        listener.onSuccess(response);
    }

    private void onCheckFailure(Throwable throwable, CheckResponseInterface listener) {
        mDisposable.dispose();
        mDisposable = null;
        listener.onFailure(throwable);
    }

    private void onGetSuccess(GetResponse response, GetResponseInterface listener) {
        mGetDisposable.dispose();
        mGetDisposable = null;
        listener.onSuccess(response);
    }

    private void onGetFailure(Throwable throwable, GetResponseInterface listener) {
        GetErrorResponse error = null;

        // HttpException means the server replied with a non-2xx status; network failures arrive as
        // other types and leave error null.
        if(throwable instanceof HttpException) {
            ResponseBody body = ((HttpException) throwable).response().errorBody();

            TypeAdapter<GetErrorResponse> adapter = new Gson().getAdapter(GetErrorResponse.class);
            try {
                // string() reads the whole body and closes it; for example a body {"errorCode": 7,
                // "response": "x"} gives getErrorCode() 7.
                error = adapter.fromJson(body.string());
            } catch (IOException e) {
                // error stays null when the body can't be read
            }
        }

        mGetDisposable.dispose();
        mGetDisposable = null;
        listener.onFailure(throwable, error);
    }
}
