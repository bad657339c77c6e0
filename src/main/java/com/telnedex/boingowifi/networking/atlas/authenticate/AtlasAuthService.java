/*
 * Retrofit declaration of the Atlas OpenID Connect token endpoint, sent as form-encoded POSTs
 * relative to the auth base URL. Each method returns a Flowable that emits the parsed token.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import com.telnedex.boingowifi.networking.atlas.authenticate.models.AtlasToken;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AtlasAuthService {

	@POST("auth/realms/DataEngineering/protocol/openid-connect/token")
	@FormUrlEncoded
	Flowable<AtlasToken>getToken( @Field("client_id") String client_id,
									@Field("grant_type") String grant_type,
									@Field("username") String username,
									@Field("password") String password);

	/**
	 * Uses the same path as getToken and adds a refresh_token form field.
	 */
	@POST("auth/realms/DataEngineering/protocol/openid-connect/token")
	@FormUrlEncoded
	Flowable<AtlasToken>refreshToken( @Field("client_id") String client_id,
									@Field("grant_type") String grant_type,
									@Field("username") String username,
									@Field("password") String password,
									@Field("refresh_token") String refresh_token);
}
