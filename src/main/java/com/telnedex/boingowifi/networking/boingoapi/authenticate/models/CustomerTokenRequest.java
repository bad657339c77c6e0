/*
 * Carries a username and password as a two-field JSON body; the values are set once in private
 * fields with no getters and are read by Gson when the object is serialized.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of a customer token request.
 */
public class CustomerTokenRequest {
    @SerializedName("username")
    private final String mUsername;

    @SerializedName("password")
    private final String mPassword;

    public CustomerTokenRequest(String username, String password) {
        mUsername = username;
        mPassword = password;
    }
}
