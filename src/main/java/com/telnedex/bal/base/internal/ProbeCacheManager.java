/*
 * Talks to two HTTP services through Retrofit clients built on the same WiFinderApi interface. One
 * call is a blocking lookup of a single BSSID in the probe cache service. The other is an
 * asynchronous update that first logs in to the customer API, then posts the probe result with the
 * returned token. The lookup reports its outcome as a device event. The update reports through an
 * UpdateProbeCacheResult callback on the Android main thread. mDisposable tracks the newest update
 * subscription so it can be released when that update finishes.
 */
package com.telnedex.bal.base.internal;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceEventClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class ProbeCacheManager
{
    public interface UpdateProbeCacheResult
    {
        void onSuccess(ProbeCacheResult result);

        void onFailure(Throwable error);
    }

    private static final String PROBE_CACHE_SERVER_URL = "https://probe-cache-api.example/api/1/";
    private static final String TELNEDEX_API_BASE_URL = "https://customer-api.example/2/";
    private static final String TOKEN_HEADER = "Bearer ";

    private final WiFinderApi mWiFinderApi;
    private final WiFinderApi mWiFinderTelnedexApi;
    private final DeviceEventClient mDeviceEventClient;

    private Disposable mDisposable = null;

    ProbeCacheManager(DeviceEventClient deviceEventClient)
    {
        mDeviceEventClient = deviceEventClient;

        // Gson maps the JSON bodies, and the RxJava2 adapter lets interface methods return the
        // reactive types that updateProbeCache chains.
        mWiFinderApi =  new Retrofit.Builder()
                .baseUrl(PROBE_CACHE_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WiFinderApi.class);
        mWiFinderTelnedexApi =  new Retrofit.Builder()
                .baseUrl(TELNEDEX_API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WiFinderApi.class);
    }

    ProbeCacheResult getProbeCacheResult(String wifinderAPIKey, String bssid)
    {
        Map<String, String> headerFields = new HashMap<>();
        headerFields.put("x-api-key", wifinderAPIKey);

        Call<ProbeCacheResult> call = mWiFinderApi.queryProbeCacheResult(headerFields, bssid);
        ProbeCacheResult probeCacheResult = null;
        boolean success = false;

        try
        {
            // execute blocks the calling thread until the reply arrives or the call fails.
            Response<ProbeCacheResult> response = call.execute();

            probeCacheResult = response.body();
            int code = response.code();

            // Retrofit gives a null body for non-2xx codes. So 200 returns the parsed result, 404
            // returns null with success true, and 500 or an exception returns null with success
            // false.
            success = code == 200 || code == 404;
        }
        catch (Exception e)
        {
            // Do nothing
        }

        // Posted on every call, including when the request threw.
        mDeviceEventClient.post(DeviceEventHelpers.makeDeviceEventWiFinderApiResult(bssid, success));

        return probeCacheResult;
    }

    void updateProbeCache(Credentials credentials, String ssid, String bssid, boolean isTelnedex,
                          UpdateProbeCacheResult result)
    {
        // A one-element array lets the lambdas reach the subscription that subscribe returns only
        // after they are created.
        final Disposable[] disposable = new Disposable[1];
        // The auth reply's token goes into the "Bearer " header and its customer id into the
        // request body. Network work runs on the io scheduler and the callbacks run on the main
        // thread.
        disposable[0] = mDisposable = mWiFinderTelnedexApi
                .getCustomerAuth(new TelnedexCustomerAuthRequest(credentials.getUsername(), credentials.getPassword()))
                .flatMap(h -> mWiFinderApi.updateProbeCache(
                        TOKEN_HEADER + h.getToken(),
                        new ProbeCacheRequest(ssid, bssid, h.getCustomerId(), isTelnedex)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> { release(disposable[0]); onSuccess(r, result); },
                        e -> { release(disposable[0]); onFailure(e, result); });
    }

    private void release(Disposable disposable)
    {
        // Null when a callback runs before disposable[0] is assigned.
        if (disposable == null)
        {
            return;
        }

        disposable.dispose();
        // The field is cleared only if it still holds this subscription, so an older update that
        // finishes late does not drop a newer one.
        if (mDisposable == disposable)
        {
            mDisposable = null;
        }
    }

    private void onSuccess(ProbeCacheResult response, UpdateProbeCacheResult result)
    {
        // The stream has delivered its single result, so its subscription was released before this call.
        result.onSuccess(response);
    }

    private void onFailure(Throwable error, UpdateProbeCacheResult result)
    {
        result.onFailure(error);
    }
}
