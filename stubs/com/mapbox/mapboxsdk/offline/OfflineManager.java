// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the application's offline
// regions, kept for the life of the process. Callbacks run on the main thread.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {
  private static OfflineManager sInstance;
  final Context mContext;
  final Handler mMainHandler = new Handler(Looper.getMainLooper());
  final List<OfflineRegion> mRegions = new ArrayList<>();
  private long mNextId = 1;

  public interface CreateOfflineRegionCallback {
    void onCreate(OfflineRegion offlineRegion);

    void onError(String error);
  }

  public interface ListOfflineRegionsCallback {
    void onList(OfflineRegion[] offlineRegions);

    void onError(String error);
  }

  private OfflineManager(Context context) {
    mContext = context;
  }

  public static synchronized OfflineManager getInstance(Context context) {
    if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
      sInstance = new OfflineManager(context.getApplicationContext());
    }
    return sInstance;
  }

  public void createOfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata,
      CreateOfflineRegionCallback callback) {
    OfflineRegion region = new OfflineRegion(this, mNextId++, definition, metadata);
    synchronized (mRegions) {
      mRegions.add(region);
    }
    // Creation always succeeds here and onError is never called, while the SDK reports storage
    // failures to onError.
    mMainHandler.post(() -> callback.onCreate(region));
  }

  public void listOfflineRegions(ListOfflineRegionsCallback callback) {
    OfflineRegion[] regions;
    synchronized (mRegions) {
      regions = mRegions.toArray(new OfflineRegion[0]);
    }
    mMainHandler.post(() -> callback.onList(regions));
  }
}
