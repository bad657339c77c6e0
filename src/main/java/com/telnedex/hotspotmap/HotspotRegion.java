package com.telnedex.hotspotmap;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import dagger.android.HasAndroidInjector;

import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Class used to interact with Mapbox to manage offline maps.  This includes creating a new offline map,
 * deleting offline maps and updating offline maps.
 */

public class HotspotRegion {

    /**
     * Tag passed to every log call in this class.
     */
    private static final String TAG = "HRGN";
    /**
     * Used both to encode the metadata in createRegion and to decode it in getRegionName, so the
     * two must stay the same.
     */
    private static final String JSON_CHARSET = "UTF-8";
    private static final String JSON_FIELD_REGION_NAME = "FIELD_REGION_NAME";

    /**
     * Upper zoom of every offline region. The lower bound is the map zoom at the time the region
     * is created.
     */
    private static final double OFFLINE_MAPS_MAX_ZOOM_LEVEL = 18.0;

    private Context mContext;

    // Injected instances
    @Inject UILogging mLogger;
    @Inject EventBus mBus;
    @Inject KeyHandler mKeyHandler;
    @Inject OfflineMapsManager mOfflineMapsManager;
    @Inject EventMgmt mEventManager;
    @Inject MapPreferences mMapPreferences;

    // For creating and managing any offline regions
    private OfflineManager mOfflineManager;

    // Keep track of current offline region info
    private String mRegionKeyName = "";
    private String mRegionDisplayName = "";
    private OfflineRegion mOfflineRegion;
    private OfflineMapsItem mCurrentOfflineMapsItem = null;

    // Used for creating and updating offline region
    private LatLngBounds mSavedBounds = null;
    private double mSavedZoom;
    /**
     * The download observer reads this at each status change, so a later createRegion call also
     * changes the events posted for a download already running.
     */
    private boolean mIsUpdateMode = false;

    /**
     * Constructor for calling Mapbox with offline maps definition
     *
     * @param context - activity context
     */
    HotspotRegion(Context context) {

        // The context must implement HasAndroidInjector or this cast throws. Injection runs first
        // because the injected fields are used by every other method.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        mContext = context;

        mOfflineManager = OfflineManager.getInstance(context);
    }

    /**
     * Gets generated region key name
     *
     * @return Returns offline map region key name
     */
    String getRegionKeyName() {
        return mRegionKeyName;
    }

    /**
     * Gets the current offline map item object being used for update.
     *
     * @return Returns OfflineMapsItem object
     */
    OfflineMapsItem getCurrentOfflineMapsItem() {
        return mCurrentOfflineMapsItem;
    }

    /**
     * Gets the current offline map region.  This is used for updating the tile count.
     *
     * @return Returns OfflineRegion object
     */
    OfflineRegion getCurrentOfflineRegion() { return mOfflineRegion; }

    /**
     * Builds a unique key by removing all whitespace from the label and adding 0 to 9999 with no
     * zero padding. For example, "My Home" can become "MyHome427". It keeps drawing numbers until
     * the key is not already in the manager's map.
     */
    private String createRegionKeyName(String displayName) {
        String keyName;
        Random random = new Random();

        do {
            int length = 4;
            int maxValue = (int) Math.pow(10, length);
            // Gives 0..9999. The modulo keeps the four-digit limit set by length.
            int randomInt = random.nextInt(Integer.MAX_VALUE) % maxValue;

            // Remove all white spaces and append random numbers to the end of the string
            String processedName = displayName.replaceAll("\\s+", "");
            keyName = processedName + Integer.toString(randomInt);
        } while (mOfflineMapsManager.getOfflineMapsObjectMap().containsKey(keyName)); // Don't use duplicate key name

        return keyName;
    }

    /**
     * Repeats the last createRegion with its saved label, bounds, zoom, item and mode. A new key
     * name is generated each time.
     */
    void createRegionRetry() {
        createRegion(mRegionDisplayName, mSavedBounds, mSavedZoom, mCurrentOfflineMapsItem, mIsUpdateMode);
    }

    /**
     * Creates offline maps region.
     *
     * @param displayName - The user entered label.
     * @param bounds - The rectangular bounds to include within offline map region.
     * @param zoom - The current zoom level of the map.
     * @param currentOfflineMapsItem - The OfflineMapsItem object being updated.
     * @param isUpdateMode - Boolean indicating if we are performing an offline map region update.
     */
    void createRegion(String displayName,
                         LatLngBounds bounds,
                         double zoom,
                         OfflineMapsItem currentOfflineMapsItem,
                         boolean isUpdateMode) {

        String mapboxOfflineMapsStyle = mKeyHandler.getMapboxStyle();
        // Screen density is used as the tile pixel ratio, so downloaded tiles match this display.
        float pixelRatio = mContext.getResources().getDisplayMetrics().density;

        // Define the offline region
        OfflineTilePyramidRegionDefinition regionDef =
                new OfflineTilePyramidRegionDefinition(
                        mapboxOfflineMapsStyle,
                        bounds,
                        zoom,
                        OFFLINE_MAPS_MAX_ZOOM_LEVEL,
                        pixelRatio);

        // Cache info about displayed label and bounds
        mRegionDisplayName = displayName;
        // The key must exist before the metadata is built, because the metadata stores this key.
        // getRegionName later reads it back to match Mapbox regions to manager entries.
        mRegionKeyName = createRegionKeyName(displayName);
        mCurrentOfflineMapsItem = currentOfflineMapsItem;
        mIsUpdateMode = isUpdateMode;
        mSavedBounds = bounds;
        mSavedZoom = zoom;

        // Store a JSON String for the region with the associated key
        byte[] metadata = null;
        // Any exception leaves metadata null, and that null is the only failure signal checked
        // below.
        try {
            JSONObject json = new JSONObject();
            json.put(JSON_FIELD_REGION_NAME, mRegionKeyName);
            String jsonString = json.toString();
            metadata = jsonString.getBytes(JSON_CHARSET);
        } catch (Exception exception) {
            // Ignore exception
        }
        if (metadata == null) {
            mLogger.logD(TAG, "createRegion - Failed to create OfflineRegion");
            mBus.post(new CreateRegionFailedEvent());
        } else {
            // Create the offline region
            mOfflineManager.createOfflineRegion(regionDef, metadata,
                                                new OfflineManager.CreateOfflineRegionCallback() {
                // The region is stored and the completion event is posted before the download
                // starts. Listeners therefore see creation before any progress.
                @Override
                public void onCreate(OfflineRegion offlineRegion) {
                    // Keep reference to region
                    mOfflineRegion = offlineRegion;
                    mBus.post(new CreateRegionCompletedEvent(isUpdateMode));

                    // Begin download
                    downloadRegion(offlineRegion);
                }

                @Override
                public void onError(String error) {
                    mLogger.logD(TAG, "createRegion - onError: " + error);
                    mBus.post(new CreateRegionFailedEvent());
                }
            });
        }
    }

    /**
     * Starts the offline map region download.
     *
     * @param offlineRegion The offline region being downloaded.
     */
    private void downloadRegion(final OfflineRegion offlineRegion) {

        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
            @Override
            public void onStatusChanged(OfflineRegionStatus status) {

                // Compute a percentage
                double percentage = status.getRequiredResourceCount() >= 0
                        ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                        0;

                // Storage is checked only while nothing has completed, which means once at the
                // start. The download is set inactive, the reason is posted, and processing falls
                // through to the checks below.
                if (status.getCompletedResourceCount() == 0 &&
                    isMemoryFull(status.getRequiredResourceCount())) {

                    offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);

                    mBus.post(new StopDownloadRegionEvent(
                            offlineRegion,
                            R.string.offline_maps_error_out_of_memory));
                }

                // On completion the item is saved before listeners are told. Progress is posted
                // only after the required count is precise, so an estimated total does not skew
                // the percentage.
                if (status.isComplete()) {
                    saveOfflineMapsItem(offlineRegion, status);

                    mBus.post(new DownloadRegionCompletedEvent());

                    mEventManager.onOfflineMapsDownloadEvent();
                } else if (status.isRequiredResourceCountPrecise()) {
                    if (mIsUpdateMode) {
                        mBus.post(new UpdateProgressEvent((int) percentage));
                    } else {
                        mBus.post(new DownloadProgressEvent((int) percentage));
                    }
                }
            }

            @Override
            public void onError(OfflineRegionError error) {

                mLogger.logD(TAG, "downloadRegion - onError reason: " + error.getReason() + ", message: " + error.getMessage());

                // Connection and server reasons get their own message. Every other reason uses the
                // generic one.
                int reason = R.string.offline_maps_error_generic;
                // Check connection error
                if (error.getReason().equals(OfflineRegionError.REASON_CONNECTION)) {
                    reason = R.string.offline_maps_error_connection;
                } else if (error.getReason().equals(OfflineRegionError.REASON_SERVER)) {
                    reason = R.string.offline_maps_error_server;
                }

                mBus.post(new StopDownloadRegionEvent(offlineRegion, reason));
            }

            @Override
            public void mapboxTileCountLimitExceeded(long limit) {

                mLogger.logD(TAG, "downloadRegion - Mapbox tile count limit exceeded! tileLimit: " + limit);
                mBus.post(new StopDownloadRegionEvent(offlineRegion, R.string.offline_maps_error_tile_limit_reached));
            }
        });

        // Change the region state
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    /**
     * Records the finished download under the newly generated key. In update mode the old region
     * is deleted only after the new one is saved, so one copy always exists.
     */
    private void saveOfflineMapsItem(OfflineRegion offlineRegion, OfflineRegionStatus status) {

        OfflineMapsItem offlineMapsItem = new OfflineMapsItem(mRegionKeyName,
                                                              mRegionDisplayName,
                                                              status.getCompletedTileCount(),
                                                              status.getCompletedResourceSize(),
                                                              System.currentTimeMillis(),
                                                              mSavedBounds,
                                                              mSavedZoom);

        OfflineMapsObject offlineMapsObject = new OfflineMapsObject(offlineMapsItem, offlineRegion);

        mOfflineMapsManager.addOfflineMapsObject(mRegionKeyName, offlineMapsObject);

        if (mIsUpdateMode && mCurrentOfflineMapsItem != null) {
            // Delete offline region used for updating
            deleteOfflineMap(mCurrentOfflineMapsItem.getRegionKeyName(), true);
        }
    }

    /**
     * Delete the offline map within the manager and map.
     *
     * @param regionKeyName Offline map region key name to be deleted.
     * @param deleteOfflineMapsObject Boolean indicating if we need to delete the
     *                                offline map object within the manager.  The only
     *                                time we don't delete the offline region object
     *                                is during the update process.
     */
    void deleteOfflineMap(String regionKeyName, boolean deleteOfflineMapsObject) {

        // You can only delete the region if it has been downloaded
        deleteRegion(regionKeyName);

        // Reset tile count and update
        OfflineMapsItem offlineMapsItem = mOfflineMapsManager.getItem(regionKeyName);
        // This must run before the object is removed or its tile count reset below, so that the
        // count is still there to subtract.
        if (offlineMapsItem != null) {
            long tileCount = offlineMapsItem.getTileCount();
            // Delete tiles used
            mMapPreferences.updateOfflineMapsTileCount(tileCount, false);
        }

        if (deleteOfflineMapsObject) {
            mOfflineMapsManager.deleteOfflineMapsObject(regionKeyName);
        } else {
            mOfflineMapsManager.resetOfflineMapsItemTileCount(regionKeyName);
        }

        // Posted in both branches so the offline list redraws.
        mBus.post(new HotspotMapOffline.RefreshListEvent());
    }

    /**
     * Does nothing if the key is unknown or no region is attached to its object.
     */
    private void deleteRegion(String regionKeyName) {
        OfflineMapsObject offlineMapsObject = mOfflineMapsManager.getOfflineMapsObjectMap().get(regionKeyName);
        if (offlineMapsObject != null) {
            OfflineRegion offlineRegion = offlineMapsObject.getRegion();
            if (offlineRegion != null) {
                deleteRegion(offlineRegion);
            }
        }
    }

    /**
     * Delete the offline map from the offline map manager.
     *
     * @param offlineRegion Offline region to be deleted.
     */
    void deleteRegion(OfflineRegion offlineRegion) {
        // Deletion is asynchronous. Errors are only logged, and the manager entry is handled
        // separately by the caller.
        offlineRegion.delete(new OfflineRegion.OfflineRegionDeleteCallback() {
            @Override
            public void onDelete() {
                // Nothing to do
            }

            @Override
            public void onError(String error) {
                mLogger.logD(TAG, "deleteRegion - onError: " + error);
            }
        });
    }

    /**
     * Reconciles the regions stored by Mapbox with the manager's entries. Any region the manager
     * will not accept under its metadata name is deleted.
     */
    void getOfflineRegionList() {

        mOfflineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                if (offlineRegions != null && offlineRegions.length != 0) {
                    int count = offlineRegions.length;
                    for (int x = 0; x < count; x++) {

                        OfflineRegion offlineRegion = offlineRegions[x];

                        String regionName = getRegionName(offlineRegion);

                        mLogger.logD(TAG, "getOfflineRegionList - regionName: " + regionName);

                        // Returns true if object was added to map
                        if (!mOfflineMapsManager.addOfflineRegionObject(regionName, offlineRegion)) {
                            // We have an offline region that no longer has a corresponding info item.
                            // This is a problem but we'll try just to delete the region
                            // to clean up.
                            mLogger.logD(TAG, "getOfflineRegionList - deleting unused region: " + regionName);
                            deleteRegion(offlineRegion);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                mLogger.logD(TAG, "getOfflineRegionList - Error: " + error);
            }
        });
    }

    /**
     * Returns "" if the metadata is missing or cannot be decoded.
     */
    private String getRegionName(OfflineRegion offlineRegion) {
        // Get the region name
        String regionName = "";
        try {
            byte[] metadata = offlineRegion.getMetadata();
            String json = new String(metadata, JSON_CHARSET);
            JSONObject jsonObject = new JSONObject(json);
            regionName = jsonObject.getString(JSON_FIELD_REGION_NAME);
        } catch (Exception exception) {
            mLogger.logD(TAG, "getRegionName - Failed to decode metadata: " + exception.getMessage());
        }
        return regionName;
    }

    /**
     * Checks to see if we have enough phone storage to download offline map.
     *
     * @param requiredSize Bytes required to download offline map.
     * @return Boolean indicating if phone storage is full.
     */
    private boolean isMemoryFull(long requiredSize) {
        // Available space is measured on external storage.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // Example: 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000 bytes.
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

        // Exactly equal counts as full.
        return (bytesAvailable <= requiredSize);
    }

    /**
     * Drops the context, manager and region. createRegion and getOfflineRegionList use these
     * fields, so they must not be called after this.
     */
    void onDestroy() {
        if (mOfflineManager != null) {
            mOfflineManager = null;
        }

        if (mOfflineRegion != null) {
            mOfflineRegion = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Tells listeners whether this creation was a new download or an update.
     */
    static final class CreateRegionCompletedEvent {
        final boolean mUpdateMode;
        CreateRegionCompletedEvent(boolean updateMode) { mUpdateMode = updateMode;}
    }

    static final class CreateRegionFailedEvent {}

    static final class DownloadRegionCompletedEvent {}

    static class DownloadProgressEvent {
        final int mProgress;
        DownloadProgressEvent(int progress) {mProgress = progress;}
    }

    static class StopDownloadRegionEvent {
        final OfflineRegion mRegion;
        /**
         * A string resource id for the message to show.
         */
        final int mReason;
        StopDownloadRegionEvent(OfflineRegion region, int reason) {
            mRegion = region;
            mReason = reason;
        }
    }

    static class UpdateProgressEvent {
        final int mProgress;
        UpdateProgressEvent(int percent) {mProgress = percent;}
    }
}
