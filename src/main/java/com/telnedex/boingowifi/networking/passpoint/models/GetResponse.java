package com.telnedex.boingowifi.networking.passpoint.models;

import com.google.gson.annotations.SerializedName;

public class GetResponse {
    /**
     * Path to the profile
     */
    @SerializedName("profilePath")
    private String mProfilePath;

    /**
     * Milliseconds before the profile is deleted
     */
    @SerializedName("deletedInMs")
    private int mDeletedInMs;

    public String getProfilePath() { return mProfilePath; }

    public int getDeletedInMs() { return mDeletedInMs; }
}
