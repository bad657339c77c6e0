package com.telnedex.bal.base.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson from the service reply. Fields absent from the JSON keep their defaults, so
 * isTelnedex reads false.
 */
public class ProbeCacheResult
{
    @SerializedName("id")
    private int mId;

    @SerializedName("ssid")
    private String mSSID;

    @SerializedName("bssid")
    private String mBSSID;

    @SerializedName("isTelnedex")
    private boolean mIsTelnedex;

    @SerializedName("createdAt")
    private String mCreatedAt;

    @SerializedName("lastModified")
    private String mLastModified;

    public int getId()
    {
        return mId;
    }

    /**
     * Gives an empty string instead of null when the field was absent.
     */
    public String getSSID()
    {
        return mSSID != null ? mSSID : "";
    }

    public String getBSSID()
    {
        return mBSSID != null ? mBSSID : "";
    }

    public boolean isTelnedex()
    {
        return mIsTelnedex;
    }
}
