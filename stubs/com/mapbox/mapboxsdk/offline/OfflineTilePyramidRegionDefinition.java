// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): an offline region's style,
// bounds and zoom range.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class OfflineTilePyramidRegionDefinition {
  private final String mStyleUrl;
  private final LatLngBounds mBounds;
  private final double mMinZoom;
  private final double mMaxZoom;

  /**
   * pixelRatio is dropped, and the bounds and zooms have no getters, while the SDK keeps the ratio
   * and offers getBounds, getMinZoom, getMaxZoom and getPixelRatio.
   */
  public OfflineTilePyramidRegionDefinition(String styleUrl, LatLngBounds bounds, double minZoom,
      double maxZoom, float pixelRatio) {
    mStyleUrl = styleUrl;
    mBounds = bounds;
    mMinZoom = minZoom;
    mMaxZoom = maxZoom;
  }

  public String getStyleURL() {
    return mStyleUrl;
  }

  /** The number of 512-pixel tiles that cover the bounds at each whole zoom in the range. */
  long tileCount() {
    long count = 0;
    for (int zoom = (int) Math.floor(mMinZoom); zoom <= (int) Math.floor(mMaxZoom); zoom++) {
      int tiles = 1 << zoom;
      long west = tile(mercatorX(mBounds.getSouthWest().getLongitude()), tiles);
      long east = tile(mercatorX(mBounds.getNorthEast().getLongitude()), tiles);
      long north = tile(mercatorY(mBounds.getNorthEast().getLatitude()), tiles);
      long south = tile(mercatorY(mBounds.getSouthWest().getLatitude()), tiles);
      count += (east - west + 1) * (south - north + 1);
    }
    return count;
  }

  private static long tile(double fraction, int tiles) {
    return Math.min(tiles - 1, (long) Math.floor(fraction * tiles));
  }

  private static double mercatorX(double longitude) {
    return (longitude + 180) / 360;
  }

  private static double mercatorY(double latitude) {
    double radians = Math.toRadians(Math.max(-85.051128779806, Math.min(85.051128779806, latitude)));
    return (1 - Math.log(Math.tan(radians) + 1 / Math.cos(radians)) / Math.PI) / 2;
  }
}
