/*
 * Retrofit interface declaring three endpoints relative to the base URL set in
 * TelnedexAPICustomers: a customer GET, and a GET and a POST on the same daypass path. Each
 * returns a Flowable that emits the Gson-parsed response body, and each request sends headers
 * declaring JSON and asking caches not to serve a stored response.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers;

import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Package-private, so it is reachable only from this package, where TelnedexAPICustomers creates
 * it through Retrofit.
 */
interface TelnedexAPICustomersService {

    /*
     * GET /customers/{customer_id}
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @GET("customers/{customerId}")
    Flowable<Customer> getCustomer(@Path("customerId") String customerId);

    /************************************************************************************
     ** DayPass Methods
     ***********************************************************************************/

    /*
     * GET /customers/{customer_id}/daypass
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @GET("customers/{customerId}/daypass")
    Flowable<DayPass> getDayPass(@Path("customerId") String customerId);

    /*
     * POST /customers/{customer_id}/daypass
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("customers/{customerId}/daypass")
    Flowable<DayPass> burnDayPass(@Path("customerId") String customerId);

}
