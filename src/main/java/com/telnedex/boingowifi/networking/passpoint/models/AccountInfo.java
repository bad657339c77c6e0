/*
 * JSON body for both Passpoint requests, with Gson writing each field under its @SerializedName
 * key. The constructor takes the credentials from the caller and fills osName with the fixed text
 * Android, osVersion from Build.VERSION.RELEASE and make from Build.MODEL.
 */
package com.telnedex.boingowifi.networking.passpoint.models;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("username")
    private final String mUsername;

    @SerializedName("password")
    private final String mPassword;

    @SerializedName("osName")
    private final String mOSName;

    @SerializedName("osVersion")
    private final String mOSVersion;

    @SerializedName("make")
    private final String mMake;

    public AccountInfo(String username, String password) {
        mUsername = username;
        mPassword = password;
        mOSName = "Android";
        mOSVersion = Build.VERSION.RELEASE;
        mMake = Build.MODEL;
    }
}
