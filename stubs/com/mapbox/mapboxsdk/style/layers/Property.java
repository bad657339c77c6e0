// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): property values.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
  public static final String VISIBLE = "visible";
  public static final String NONE = "none";

  private Property() {
  }
}
