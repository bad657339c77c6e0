package com.telnedex.bal.base.internal;

import com.google.gson.annotations.SerializedName;

/**
 * JSON mapper for a customer auth server response.
 */
class TelnedexCustomerAuthResponse {

    /**
     * Gson fills these by the JSON key names. A getter returns null when its key is absent.
     */
    @SerializedName("token")
    private String mToken;

    @SerializedName("customer_id")
    private String mCustomerId;

    String getToken() {
        return mToken;
    }

    String getCustomerId() {
        return mCustomerId;
    }

}
