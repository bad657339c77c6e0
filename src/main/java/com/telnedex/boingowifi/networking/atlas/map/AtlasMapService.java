/*
 * Declares the Retrofit endpoint that PUTs a map object as a JSON body to v1/cache, with the given
 * id as a query parameter.
 */
package com.telnedex.boingowifi.networking.atlas.map;

import com.telnedex.boingowifi.networking.atlas.map.models.AtlasWiFinderMap;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AtlasMapService {
    @Headers("Content-Type: application/json")
    @PUT("v1/cache")
    Flowable<Void> sendMap(@Query("id") String id, @Body AtlasWiFinderMap mapObjectType);
}
