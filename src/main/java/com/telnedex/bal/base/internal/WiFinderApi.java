/*
 * Declares Retrofit endpoints for reading and updating cached probe results by BSSID and for
 * customer authentication, with paths resolved against the Retrofit base URL. The Call method
 * sends its request only when the caller executes or enqueues it. The Flowable methods send theirs
 * when subscribed.
 */
package com.telnedex.bal.base.internal;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WiFinderApi {

    /**
     * bssid is URL-encoded into the path segment, and the caller's map adds headers at call time
     * beside the fixed ones.
     */
    @Headers(
            { "Content-Type: application/json",
                    "Cache-Control: no-cache",
                    "Authorization: basic"}
    )
    @GET("public/proberesults/bssid/{bssid}")
    Call<ProbeCacheResult> queryProbeCacheResult(@HeaderMap Map<String, String> basicAuthentication, @Path("bssid") String bssid);

    @Headers(
            { "Content-Type: application/json",
            "Cache-Control: no-cache"}
    )
    @POST("customers/auth")
    Flowable<TelnedexCustomerAuthResponse> getCustomerAuth(@Body TelnedexCustomerAuthRequest customerAuthRequest);

    /**
     * Unlike queryProbeCacheResult, the Authorization value is supplied by the caller on each
     * request.
     */
    @Headers(
            { "Content-Type: application/json",
              "Cache-Control: no-cache"}
    )
    @POST("public/proberesults")
    Flowable<ProbeCacheResult> updateProbeCache(@Header("Authorization") String authorization, @Body ProbeCacheRequest probeCacheRequest);
}
