/*
 * Reply to a check, filled by Gson from the statusCode and response keys.
 */
package com.telnedex.boingowifi.networking.passpoint.models;

import com.google.gson.annotations.SerializedName;

public class CheckResponse {
    /**
     * Status code, mapped to a PasspointReturnCode by getReturnCode()
     */
    @SerializedName("statusCode")
    private int mStatusCode;

    @SerializedName("response")
    private String mResponse;

    public int getStatusCode() { return mStatusCode; }

    /**
     * Unknown or missing codes map to ERROR: a missing key leaves 0, so getReturnCode() is ERROR
     * while getStatusCode() stays 0.
     */
    public PasspointReturnCode getReturnCode() { return PasspointReturnCode.fromInt(mStatusCode); }

    public String getResponse() { return mResponse; }
}
