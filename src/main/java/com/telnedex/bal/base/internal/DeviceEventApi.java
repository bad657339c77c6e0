package com.telnedex.bal.base.internal;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit declaration of the device event collector. The path is relative to the base URL of
 * DeviceEventClientImpl's Retrofit instance.
 */
interface DeviceEventApi
{
    @POST("events")
    Call<ResponseBody> sendEvents(@Body RequestBody events);
}
