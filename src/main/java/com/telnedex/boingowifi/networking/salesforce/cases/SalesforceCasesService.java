/*
 * Retrofit declaration of the single POST that creates a Case; the body is sent as JSON and the
 * Flowable emits the parsed response.
 */
package com.telnedex.boingowifi.networking.salesforce.cases;

import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseRequest;
import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@SuppressWarnings("unused")
public interface SalesforceCasesService
{
    /**
     * The path is relative, resolved against the base URL set in SalesforceCases.
     */
    @Headers({"Content-Type: application/json", "Accept: */*"})
    @POST("services/data/v24.0/sobjects/Case")
    Flowable<CreateCaseResponse> createCase(@Body CreateCaseRequest body);
}
