// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {
  public CannotAddLayerException(String message) {
    super(message);
  }
}
