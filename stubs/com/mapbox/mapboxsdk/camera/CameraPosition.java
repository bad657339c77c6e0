// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): where the camera looks.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Only target and zoom are kept; the SDK's camera position also has bearing and tilt.
 */
public final class CameraPosition {
  public final LatLng target;
  public final double zoom;

  public CameraPosition(LatLng target, double zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  public static final class Builder {
    private LatLng mTarget;
    private double mZoom;

    public Builder target(LatLng target) {
      mTarget = target;
      return this;
    }

    public Builder zoom(double zoom) {
      mZoom = zoom;
      return this;
    }

    public CameraPosition build() {
      return new CameraPosition(mTarget, mZoom);
    }
  }
}
