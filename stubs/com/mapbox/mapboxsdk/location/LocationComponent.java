// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the user-location component,
// which draws no puck here. As in the SDK, it must be activated before it is enabled, and enabling
// it needs a location permission.
package com.mapbox.mapboxsdk.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

public final class LocationComponent {
  private LocationComponentActivationOptions mOptions;

  public void activateLocationComponent(LocationComponentActivationOptions options) {
    mOptions = options;
  }

  public void setLocationComponentEnabled(boolean enabled) {
    if (mOptions == null) {
      throw new IllegalStateException("The LocationComponent has to be activated first");
    }
    if (enabled && mOptions.mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && mOptions.mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      throw new SecurityException("Location permissions are not granted");
    }
  }

  public void setCameraMode(int cameraMode) {
  }

  public void setRenderMode(int renderMode) {
  }

  public void forceLocationUpdate(Location location) {
  }
}
