/*
 * Declares the two Retrofit POST calls that Passpoint makes, with paths relative to Passpoint's
 * base URL. The Gson converter writes AccountInfo as the JSON body, and each Flowable emits one
 * parsed reply or fails with an HttpException on a non-2xx status.
 */
package com.telnedex.boingowifi.networking.passpoint;

import com.telnedex.boingowifi.networking.passpoint.models.AccountInfo;
import com.telnedex.boingowifi.networking.passpoint.models.CheckResponse;
import com.telnedex.boingowifi.networking.passpoint.models.GetResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PasspointService {
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("appvalidate")
    Flowable<CheckResponse> check(@Body AccountInfo info);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getprofile")
    Flowable<GetResponse> get(@Body AccountInfo info);
}
