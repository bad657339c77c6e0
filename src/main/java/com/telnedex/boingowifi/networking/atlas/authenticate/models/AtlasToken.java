/*
 * Holds a token response read by Gson, each field filled from the JSON key named in its
 * SerializedName; the getters only read the values back.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate.models;

import com.google.gson.annotations.SerializedName;

public final class AtlasToken {
    @SerializedName("access_token")
    private String mToken;

    @SerializedName("expires_in")
    private Integer mTokenExpiresIn;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    @SerializedName("refresh_expires_in")
    private Integer mRefreshTokenExpiresIn;

    public String getToken() {
        return mToken;
    }

    public Integer getTokenExpiresIn() {
        return mTokenExpiresIn;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public Integer getRefreshTokenExpiresIn() {
        return mRefreshTokenExpiresIn;
    }
}
