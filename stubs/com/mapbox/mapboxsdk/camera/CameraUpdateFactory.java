// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the camera changes that the
// app makes.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
    return map -> cameraPosition;
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return map -> new CameraPosition(latLng, map.getCameraPosition().zoom);
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
    return map -> new CameraPosition(latLng, zoom);
  }

  /** Centres the bounds at the largest zoom that shows all of them inside the padding. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return map -> {
      Projection projection = map.getProjection();
      double[] northEast = projection.worldPixels(bounds.getNorthEast(), 0);
      double[] southWest = projection.worldPixels(bounds.getSouthWest(), 0);
      double width = Math.max(1, projection.getWidth() - 2 * padding);
      double height = Math.max(1, projection.getHeight() - 2 * padding);
      double zoom = Math.min(log2(width / Math.max(1e-9, northEast[0] - southWest[0])),
          log2(height / Math.max(1e-9, southWest[1] - northEast[1])));
      return new CameraPosition(bounds.getCenter(), zoom);
    };
  }

  private static double log2(double value) {
    return Math.log(value) / Math.log(2);
  }
}
