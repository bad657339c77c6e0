// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a style source.
package com.mapbox.mapboxsdk.style.sources;

public class Source {
  private final String mId;

  public Source(String id) {
    mId = id;
  }

  public String getId() {
    return mId;
  }
}
