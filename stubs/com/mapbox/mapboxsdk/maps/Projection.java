// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): converts between positions
// and screen pixels of the map view, in Web Mercator with 512-pixel tiles as the SDK draws them.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
  private static final double MAX_LATITUDE = 85.051128779806;
  private final MapboxMap mMap;
  private final View mView;

  Projection(MapboxMap map, View view) {
    mMap = map;
    mView = view;
  }

  public int getWidth() {
    return mView.getWidth();
  }

  public int getHeight() {
    return mView.getHeight();
  }

  /** The position's pixel in the whole world drawn at this zoom. */
  public double[] worldPixels(LatLng latLng, double zoom) {
    double size = worldSize(zoom);
    double latitude = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.getLatitude())));
    double y = (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2;
    return new double[] {(latLng.getLongitude() + 180) / 360 * size, y * size};
  }

  public PointF toScreenLocation(LatLng latLng) {
    CameraPosition camera = mMap.getCameraPosition();
    double[] point = worldPixels(latLng, camera.zoom);
    double[] center = worldPixels(camera.target, camera.zoom);
    return new PointF((float) (point[0] - center[0] + getWidth() / 2.0),
        (float) (point[1] - center[1] + getHeight() / 2.0));
  }

  public LatLng fromScreenLocation(PointF point) {
    CameraPosition camera = mMap.getCameraPosition();
    double size = worldSize(camera.zoom);
    double[] center = worldPixels(camera.target, camera.zoom);
    double x = (center[0] + point.x - getWidth() / 2.0) / size;
    double y = (center[1] + point.y - getHeight() / 2.0) / size;
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
  }

  private double worldSize(double zoom) {
    return 512 * mView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
  }
}
