/*
 * Holds one downloaded offline region: its key, display name, tile count, size in bytes, download
 * time, bounds and minimum zoom. It moves between components as a Parcelable, and
 * OfflineMapsManager also stores lists of it as JSON with Gson. Only the display name and tile
 * count can change after construction.
 */
package com.telnedex.hotspotmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

final class OfflineMapsItem implements Parcelable
{
    /**
     * Serves as the key in OfflineMapsManager's map and in the adapter's getItemPosition lookup.
     */
    private final String mRegionKeyName;
    private String mDisplayName;
    private long mTileCount;
    private final long mMapSize;
    private final long mDownloadTime;
    private final LatLngBounds mBounds;
    private final double mMinZoom;

    OfflineMapsItem(String regionName, String displayName, long totalTileCount, long mapSize, long downloadTime,
                    LatLngBounds bounds, double minZoom)
    {
        mRegionKeyName = regionName;
        mDisplayName = displayName;
        mTileCount = totalTileCount;
        mMapSize = mapSize;
        mDownloadTime = downloadTime;
        mBounds = bounds;
        mMinZoom = minZoom;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any reordering would shift
     * every later value.
     */
    private OfflineMapsItem(Parcel in)
    {
        mRegionKeyName = in.readString();
        mDisplayName = in.readString();
        mTileCount = in.readLong();
        mMapSize = in.readLong();
        mDownloadTime = in.readLong();
        // Java evaluates arguments left to right, so latitude is read before longitude, matching
        // the write order.
        LatLng northEast = new LatLng(in.readDouble(), in.readDouble());
        LatLng southWest = new LatLng(in.readDouble(), in.readDouble());
        // The builder produces the smallest bounds containing both corners.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(northEast);
        builder.include(southWest);
        mBounds =  builder.build();
        mMinZoom = in.readDouble();
    }

    String getRegionKeyName() { return mRegionKeyName; }

    String getDisplayName() { return  mDisplayName; }

    void setDisplayName(String name) { mDisplayName = name; }

    long getTileCount () { return mTileCount; }

    long getMapSize() { return mMapSize; }

    long getDownloadTime() { return mDownloadTime; }

    LatLngBounds getBounds() { return mBounds; }

    double getMinZoom() { return mMinZoom; }

    /**
     * Set to zero in memory only, through OfflineMapsManager.
     */
    void resetTileCount() { mTileCount = 0; }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mRegionKeyName);
        dest.writeString(mDisplayName);
        dest.writeLong(mTileCount);
        dest.writeLong(mMapSize);
        dest.writeLong(mDownloadTime);
        // Bounds go out as four doubles: north-east latitude and longitude, then south-west
        // latitude and longitude.
        dest.writeDouble(mBounds.getNorthEast().getLatitude());
        dest.writeDouble(mBounds.getNorthEast().getLongitude());
        dest.writeDouble(mBounds.getSouthWest().getLatitude());
        dest.writeDouble(mBounds.getSouthWest().getLongitude());
        dest.writeDouble(mMinZoom);
    }

    public static final Parcelable.Creator<OfflineMapsItem> CREATOR = new Parcelable.Creator<OfflineMapsItem>()
    {
        @Override
        public OfflineMapsItem createFromParcel(Parcel in) {
            return new OfflineMapsItem(in);
        }

        @Override
        public OfflineMapsItem[] newArray(int size) {
            return new OfflineMapsItem[size];
        }
    };
}
