package com.telnedex.boingowifi.networking.boingoapi.authenticate;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerToken;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerTokenRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Emits one parsed CustomerToken on success, or an error for non-2xx responses and IO failures.
 */
interface TelnedexAPIAuthService {

    /*
     * POST /customers/auth
     */
    @Headers({
            "Content-Type: application/json",
            "Cache-Control: no-cache"
    })
    @POST("customers/auth")
    Flowable<CustomerToken> getCustomerToken(@Body CustomerTokenRequest customerTokenRequest);
}
