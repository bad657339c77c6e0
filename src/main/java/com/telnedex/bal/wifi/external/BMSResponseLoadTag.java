/*
 * Holds three values fixed at construction: a response URL, a response type and a flag for whether
 * credentials are posted. The getters return them unchanged, and NetworkEvents hands this object
 * to its pre-BMS and login-failure callbacks.
 */
package com.telnedex.bal.wifi.external;

public final class BMSResponseLoadTag {

    private final String mResponseUrl;
    private final String mResponseType;
    private final boolean mPostCredentials;

    public BMSResponseLoadTag(String responseUrl, String responseType, boolean postCredentials) {
        mResponseUrl = responseUrl;
        mResponseType = responseType;
        mPostCredentials = postCredentials;
    }

    public String getResponseUrl(){
        return mResponseUrl;
    }

    public String getResponseType(){
        return mResponseType;
    }

    public boolean getPostCredentials(){
        return mPostCredentials;
    }
}
