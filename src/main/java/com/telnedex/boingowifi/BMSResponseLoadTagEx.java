/*
 * Carries the response URL, response type and post-credentials flag from a BMSResponseLoadTag in
 * Parcelable form so the values can travel in Android Intents and Bundles. writeToParcel and the
 * private Parcel constructor must keep the same field order, because reads are positional.
 */
package com.telnedex.boingowifi;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnedex.bal.wifi.external.BMSResponseLoadTag;

public class BMSResponseLoadTagEx implements Parcelable {

    private String mResponseUrl;

    private String mResponseType;

    private boolean mPostCredentials;

    /**
     * Leaves both strings null and the flag false.
     */
    public BMSResponseLoadTagEx() {}

    private BMSResponseLoadTagEx(Parcel in) {
        mResponseUrl = in.readString();
        mResponseType = in.readString();
        // The flag travels as an int: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero value reads back as true.
        mPostCredentials = in.readInt() != 0;
	}

    public BMSResponseLoadTagEx(BMSResponseLoadTag responseTag) {
        mResponseUrl = responseTag.getResponseUrl();
        mResponseType = responseTag.getResponseType();
        mPostCredentials = responseTag.getPostCredentials();
    }

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel out, int flags) {
        out.writeString(mResponseUrl);
        out.writeString(mResponseType);
        out.writeInt(mPostCredentials ? 1 : 0);
    }

    /**
     * Required by Parcelable so the framework can rebuild instances through the private
     * constructor.
     */
    public static final Parcelable.Creator<BMSResponseLoadTagEx> CREATOR
            = new Parcelable.Creator<BMSResponseLoadTagEx>() {
        public BMSResponseLoadTagEx createFromParcel(Parcel in) {
            return new BMSResponseLoadTagEx(in);
        }

        public BMSResponseLoadTagEx[] newArray(int size) {
            return new BMSResponseLoadTagEx[size];
        }
    };

    public boolean getPostCredentials() {
        return mPostCredentials;
    }

	public String getResponseType() {
        return mResponseType;
    }

	public String getResponseUrl() {
        return mResponseUrl;
    }

}
