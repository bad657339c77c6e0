/*
 * Error body of a failed get, parsed in Passpoint.onGetFailure; toString gives for example
 * "errorCode = 7, response = x" followed by a newline.
 */
package com.telnedex.boingowifi.networking.passpoint.models;

import com.google.gson.annotations.SerializedName;

public class GetErrorResponse {
    @SerializedName("errorCode")
    private int mErrorCode;

    @SerializedName("response")
    private String mResponse;

    public String toString() {
        return "errorCode = " + mErrorCode + ", response = " + mResponse + "\n";
    }

    public int getErrorCode() { return mErrorCode; }

    public String getResponse() { return mResponse; }
}
