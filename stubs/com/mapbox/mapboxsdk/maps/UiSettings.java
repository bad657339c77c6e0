// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the stand-in map has no
// gestures beyond a tap and draws no compass, so these settings change nothing.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
  public void setAllGesturesEnabled(boolean enabled) {
  }

  public void setCompassEnabled(boolean compassEnabled) {
  }

  public void setCompassMargins(int left, int top, int right, int bottom) {
  }
}
