/*
 * Single Retrofit POST to the OAuth token path under login.salesforce.com. The caller builds the
 * form body, and the Flowable emits one SalesforceToken parsed by Gson or an error.
 */
package com.telnedex.boingowifi.networking.salesforce.authenticate;

import com.telnedex.boingowifi.networking.salesforce.authenticate.models.SalesforceToken;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SalesforceAuthService {
    @POST("services/oauth2/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Flowable<SalesforceToken> getToken(@Body RequestBody body);
}
