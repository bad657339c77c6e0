/*
 * Holds the username and password sent as a customer auth request's JSON body, with Gson mapping
 * each field to its annotated key.
 */
package com.telnedex.bal.base.internal;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of a customer auth request.
 */
class TelnedexCustomerAuthRequest
{
    @SerializedName("username")
    private final String mUsername;

    @SerializedName("password")
    private final String mPassword;

    TelnedexCustomerAuthRequest(String username, String password)
    {
        mUsername = username;
        mPassword = password;
    }
}
