package com.telnedex.boingowifi.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Class to control the launching of the MapActivity
 *
 */
public final class MapLaunchAttributes implements Parcelable
{
    /**
     * Reads fields in the same order writeToParcel writes them. Any added field must be written
     * and read in matching order.
     */
    public static final Parcelable.Creator<MapLaunchAttributes> CREATOR =
            new Parcelable.Creator<MapLaunchAttributes>()
            {
                @Override
                public MapLaunchAttributes createFromParcel(Parcel inParcel)
                {
                    // Any nonzero int reads as true, matching the 1 or 0 written by writeToParcel.
                    final boolean bGoToLocation = inParcel.readInt() != 0;

                    return new MapLaunchAttributes(bGoToLocation);
                }

                @Override
                public MapLaunchAttributes[] newArray(int size)
                {
                    return new MapLaunchAttributes[size];
                }
            };

    /**
     * If true then the user's location will be indicated by use of a marker and the map animated
     * to show that location. 
     */
    private final boolean mGoToLocation;

    @Override
    public void writeToParcel(Parcel outParcel, int flags)
    {
        outParcel.writeInt(mGoToLocation ? 1 : 0);
    }

    /**
     * If true then the user's location will be indicated by use of a marker and the map animated
     * to show that location. 
     * @param goToLocation If true then map will be animated to the users location when launched
     */
    public MapLaunchAttributes(boolean goToLocation)
    {
        mGoToLocation = goToLocation;
    }

    /**
     * Test to see if the user's location should be indicated and animated to on launch
     * @return If true then the user's location should be indicated and animated to on launch
     */
    public boolean getGoToLocation()
    {
        return mGoToLocation;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
