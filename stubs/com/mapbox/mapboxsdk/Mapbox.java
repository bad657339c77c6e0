// Stand-in for the Mapbox Maps SDK (its map is drawn by a native renderer that cannot load on the
// JVM; the served AAR's classes are kept off the class path, pom.xml stubbed.aar.classes): the
// SDK's entry point, which keeps the access token; nothing is fetched with it.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
  private static Mapbox sInstance;
  private final String mAccessToken;

  private Mapbox(String accessToken) {
    mAccessToken = accessToken;
  }

  public static synchronized Mapbox getInstance(Context context, String accessToken) {
    if (sInstance == null || !String.valueOf(accessToken).equals(sInstance.mAccessToken)) {
      sInstance = new Mapbox(accessToken);
    }
    return sInstance;
  }
}
