// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): why a download failed.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionError {
  public static final String REASON_NOT_FOUND = "REASON_NOT_FOUND";
  public static final String REASON_SERVER = "REASON_SERVER";
  public static final String REASON_CONNECTION = "REASON_CONNECTION";

  private final String mReason;
  private final String mMessage;

  OfflineRegionError(String reason, String message) {
    mReason = reason;
    mMessage = message;
  }

  public String getReason() {
    return mReason;
  }

  public String getMessage() {
    return mMessage;
  }
}
