// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): how far a region's download
// has come.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionStatus {
  private final long mCompletedResourceCount;
  private final long mCompletedResourceSize;
  private final long mCompletedTileCount;
  private final long mRequiredResourceCount;

  OfflineRegionStatus(long completedResourceCount, long completedResourceSize, long completedTileCount,
      long requiredResourceCount) {
    mCompletedResourceCount = completedResourceCount;
    mCompletedResourceSize = completedResourceSize;
    mCompletedTileCount = completedTileCount;
    mRequiredResourceCount = requiredResourceCount;
  }

  public long getCompletedResourceCount() {
    return mCompletedResourceCount;
  }

  public long getCompletedResourceSize() {
    return mCompletedResourceSize;
  }

  public long getCompletedTileCount() {
    return mCompletedTileCount;
  }

  public long getRequiredResourceCount() {
    return mRequiredResourceCount;
  }

  /** The count is known in full before anything is fetched. */
  public boolean isRequiredResourceCountPrecise() {
    return true;
  }

  public boolean isComplete() {
    return mCompletedResourceCount >= mRequiredResourceCount;
  }
}
