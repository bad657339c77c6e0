// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.style.sources;

public class CannotAddSourceException extends RuntimeException {
  public CannotAddSourceException(String message) {
    super(message);
  }
}
