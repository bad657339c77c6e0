// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the box around a set of
// positions.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
  private final LatLng mNorthEast;
  private final LatLng mSouthWest;

  private LatLngBounds(LatLng northEast, LatLng southWest) {
    mNorthEast = northEast;
    mSouthWest = southWest;
  }

  public LatLng getNorthEast() {
    return mNorthEast;
  }

  public LatLng getSouthWest() {
    return mSouthWest;
  }

  public LatLng getCenter() {
    return new LatLng((mNorthEast.getLatitude() + mSouthWest.getLatitude()) / 2,
        (mNorthEast.getLongitude() + mSouthWest.getLongitude()) / 2);
  }

  public static final class Builder {
    private double mNorth = -90;
    private double mSouth = 90;
    private double mEast = -180;
    private double mWest = 180;
    private int mCount;

    public Builder include(LatLng latLng) {
      mNorth = Math.max(mNorth, latLng.getLatitude());
      mSouth = Math.min(mSouth, latLng.getLatitude());
      mEast = Math.max(mEast, latLng.getLongitude());
      mWest = Math.min(mWest, latLng.getLongitude());
      mCount++;
      return this;
    }

    public LatLngBounds build() {
      if (mCount < 2) {
        // The SDK throws its own InvalidLatLngBoundsException here, not IllegalStateException.
        throw new IllegalStateException("Cannot create a LatLngBounds from " + mCount + " items");
      }
      return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
    }
  }
}
