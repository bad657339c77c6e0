/*
 * Holds the JSON body for a probe cache update, and Gson writes each field under the key named in
 * its SerializedName.
 */
package com.telnedex.bal.base.internal;

import com.google.gson.annotations.SerializedName;

public class ProbeCacheRequest
{
    @SerializedName("ssid")
    private final String mSSID;

    @SerializedName("bssid")
    private final String mBSSID;

    @SerializedName("isTelnedex")
    private final boolean mIsTelnedex;

    @SerializedName("customerId")
    private final String mCustomerId;

    /**
     * The parameters put customerId before isTelnedex, unlike the field order, which matches how
     * updateProbeCache passes them.
     */
    ProbeCacheRequest(String ssid, String bssid, String customerId, boolean isTelnedex)
    {
        mSSID = ssid;
        mBSSID = bssid;
        mIsTelnedex = isTelnedex;
        mCustomerId = customerId;
    }

    public String getSSID()
    {
        return mSSID;
    }

    public String getBSSID()
    {
        return mBSSID;
    }

    public String getCustomerId()
    {
        return mCustomerId;
    }

    public boolean getIsTelnedex()
    {
        return mIsTelnedex;
    }
}
