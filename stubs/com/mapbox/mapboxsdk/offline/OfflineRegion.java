// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): one offline region. A
// download reads the region's style (the one resource that is fetched) and counts the tiles that
// cover the region; the stand-in map draws no tiles, so they complete with nothing to fetch.
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.maps.Style;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OfflineRegion {
  public static final int STATE_INACTIVE = 0;
  public static final int STATE_ACTIVE = 1;
  /** The SDK's default limit on the tiles of all offline regions. */
  private static final long TILE_COUNT_LIMIT = 6000;

  private final OfflineManager mManager;
  private final long mId;
  private final OfflineTilePyramidRegionDefinition mDefinition;
  private final byte[] mMetadata;
  private OfflineRegionObserver mObserver;
  private volatile int mState = STATE_INACTIVE;
  private volatile boolean mDeleted;

  public interface OfflineRegionObserver {
    void onStatusChanged(OfflineRegionStatus status);

    void onError(OfflineRegionError error);

    void mapboxTileCountLimitExceeded(long limit);
  }

  public interface OfflineRegionDeleteCallback {
    void onDelete();

    void onError(String error);
  }

  OfflineRegion(OfflineManager manager, long id, OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
    mManager = manager;
    mId = id;
    mDefinition = definition;
    mMetadata = metadata;
  }

  public byte[] getMetadata() {
    return mMetadata;
  }

  public void setObserver(OfflineRegionObserver observer) {
    mObserver = observer;
  }

  public void setDownloadState(int state) {
    boolean start = state == STATE_ACTIVE && mState != STATE_ACTIVE;
    mState = state;
    if (start) {
      new Thread(this::download, "offline-region-" + mId).start();
    }
  }

  private void download() {
    long tiles = mDefinition.tileCount();
    if (tiles > TILE_COUNT_LIMIT) {
      report(observer -> observer.mapboxTileCountLimitExceeded(TILE_COUNT_LIMIT));
      return;
    }
    long required = tiles + 1;
    report(observer -> observer.onStatusChanged(new OfflineRegionStatus(0, 0, 0, required)));
    try {
      long size = Style.load(mManager.mContext, mDefinition.getStyleURL()).getBytes(StandardCharsets.UTF_8).length;
      report(observer -> observer.onStatusChanged(new OfflineRegionStatus(required, size, tiles, required)));
    } catch (FileNotFoundException e) {
      report(observer -> observer.onError(new OfflineRegionError(OfflineRegionError.REASON_NOT_FOUND, e.getMessage())));
    } catch (IOException e) {
      report(observer -> observer.onError(new OfflineRegionError(OfflineRegionError.REASON_CONNECTION, e.getMessage())));
    }
  }

  private interface Report {
    void to(OfflineRegionObserver observer);
  }

  /** Tells the observer on the main thread while the download is still wanted. */
  private void report(Report report) {
    mManager.mMainHandler.post(() -> {
      OfflineRegionObserver observer = mObserver;
      if (observer != null && mState == STATE_ACTIVE && !mDeleted) {
        report.to(observer);
      }
    });
  }

  public void delete(OfflineRegionDeleteCallback callback) {
    boolean removed;
    synchronized (mManager.mRegions) {
      removed = mManager.mRegions.remove(this);
    }
    mDeleted = true;
    mManager.mMainHandler.post(() -> {
      if (removed) {
        callback.onDelete();
      } else {
        callback.onError("The region was already deleted");
      }
    });
  }
}
