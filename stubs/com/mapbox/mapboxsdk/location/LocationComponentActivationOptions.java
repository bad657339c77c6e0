// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): what the location component
// is activated with.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
  final Context mContext;

  private LocationComponentActivationOptions(Context context) {
    mContext = context;
  }

  public static Builder builder(Context context, Style style) {
    return new Builder(context);
  }

  public static class Builder {
    private final Context mContext;

    Builder(Context context) {
      mContext = context;
    }

    public LocationComponentActivationOptions build() {
      return new LocationComponentActivationOptions(mContext);
    }
  }
}
