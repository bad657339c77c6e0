// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a geographic position.
package com.mapbox.mapboxsdk.geometry;

public class LatLng {
  private final double mLatitude;
  private final double mLongitude;

  /**
   * No range check here; the SDK's LatLng throws on a NaN latitude or one outside -90 to 90.
   */
  public LatLng(double latitude, double longitude) {
    mLatitude = latitude;
    mLongitude = longitude;
  }

  public double getLatitude() {
    return mLatitude;
  }

  public double getLongitude() {
    return mLongitude;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LatLng && ((LatLng) o).mLatitude == mLatitude && ((LatLng) o).mLongitude == mLongitude;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(mLatitude) * 31 + Double.hashCode(mLongitude);
  }

  @Override
  public String toString() {
    return "LatLng [latitude=" + mLatitude + ", longitude=" + mLongitude + "]";
  }
}
