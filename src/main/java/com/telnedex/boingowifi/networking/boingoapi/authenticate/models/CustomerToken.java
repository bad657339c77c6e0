/*
 * Holds a token and customer id that Gson reads from the "token" and "customer_id" JSON keys; each
 * setter returns the same instance so calls can be chained.
 */
package com.telnedex.boingowifi.networking.boingoapi.authenticate.models;

import com.google.gson.annotations.SerializedName;

public class CustomerToken {
    @SerializedName("token")
    private String mToken;

    @SerializedName("customer_id")
    private String mCustomerId;

    public String getToken() {
        return mToken;
    }

    public CustomerToken setToken(String token) {
        mToken = token;
        return this;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public CustomerToken setCustomerId(String customerId) {
        mCustomerId = customerId;
        return this;
    }
}
