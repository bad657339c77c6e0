package com.telnedex.hotspotmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.base.internal.ThreadManager;
import com.telnedex.bal.base.internal.ThreadManager.Interruptible;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;
import com.telnedex.common.Cluster;
import com.telnedex.common.Hotspot;
import com.telnedex.common.Location;
import com.telnedex.common.MappingExceptions;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

/**
 * The <code>TileOverlayManager</code> class manages tile overlays for the map view.
 * 
 */
public final class TileOverlayManager
{
    /**
     * Overlay items command enum.
     */
    public enum TOverlayItemCmd
    {
        CMD_NONE, CMD_SHOW_ON_MAP, CMD_GET_DIRECTIONS_TO, CMD_CALL_ON_PHONE, CMD_BROWSE_WEB_SITE
    }

    /**
     * Class HotspotsGroupData.
     */
    class HotspotsGroupData
    {
        /**
         * The cache key travels with the hotspots so the handler can identify which group they
         * belong to.
         */
        private final String mCacheKey;
        private final Vector<Hotspot> mHotspotsGroup;
        
        /**
         * HotspotsGroupData constructor.
         * 
         * @param cacheKey - key into cache for this data set.
         * @param hotspotsGroup - the hotspots.
         */
        public HotspotsGroupData(String cacheKey, Vector<Hotspot> hotspotsGroup)
        {
            mCacheKey = cacheKey;
            mHotspotsGroup = hotspotsGroup;
        }

        /**
         * Get the cache key.
         * @return the cache key of the set of hotspots.
         */
        public String getCacheKey()
        {
            return mCacheKey;
        }
        
        /**
         * Get the hotspots.
         * @return the set of hotspots.
         */
        public Vector<Hotspot> getHotspotsGroup()
        {
            return mHotspotsGroup;
        }
    }

    /**
     * Interface implemented by the activity that is managing the hotspots
     * overlay.
     *
     */
    public interface HotspotsEventHandler
    {
        /**
         * Completion status for the location search.
         */
        static final int STATUS_SUCCESS = 0;
        /**
         * Failure statuses are negative, and only STATUS_SUCCESS is zero.
         */
        static final int STATUS_FAIL    = -1;
        static final int STATUS_CANCELED= -2;
        
        /**
         * Start the tile cover.
         */
        void onMapViewCoverStart();
        
        /**
         * End the tile cover.
         * @param onlyDiffs - was this from a differential request?
         */
        void onMapViewCoverDone(boolean onlyDiffs);
        
        /**
         * Receive a set of clusters to add.
         * @param clusters
         */
        void onClustersAvailable(Vector<Cluster> clusters);
        
        /**
         * Receive a set of hotspots to add.
         * @param hotspotsData
         */
        void onHotspotsAvailable(HotspotsGroupData hotspotsData);
        
        /**
         * Receive a tile to add.
         * @param tileOverlay
         */
        void onTileOverlayAvailable(OverlayItemTile tileOverlay);

        /**
         * Handle an overlay item command.
         * @param command - command issued
         * @param overlayItem - overlay item to which to apply the command
         */
        void onOverlayItemCommand(TOverlayItemCmd command, OverlayItemHotspot overlayItem);
        
        /**
         * Location search ended.
         * @param result - completion status
         * @param pt - location found
         */
        void onLocationSearchDone(int result, GeoPoint pt);
    }

    /**
     * Class for the runnable that populates hotspots for a tile
     * determined by its quad key.
     */
    private class PopulateRunnable implements Runnable
    {
        /**
         * Guards mThread and mCanceled, which are shared between run() and cancel().
         */
        private Object mLock = new Object();
        
        private Thread mThread = null;
        private boolean mCanceled = false;
        private final GeoPoint mGP;
        private final String mQuadKey;
        private final int[] mQualityCategories;
        private final int mHotspotCatId;
        private final String mSearchText;
        
        /**
         * PopulateRunnable constructor.
         * 
         * @param gp - geo point.
         * @param qk - quad key for tile.
         * @param qualityCategories - qualities of the hotspots to request.
         * @param hotspotCatId - category of the hotspots to request.
         * @param hotspotName - search text to apply.
         */
        public PopulateRunnable(GeoPoint gp, String qk, int[] qualityCategories,
            int hotspotCatId, String hotspotName)
        {
            mGP                 = gp;
            mQuadKey            = qk;
            mQualityCategories  = qualityCategories;
            mHotspotCatId       = hotspotCatId;
            mSearchText         = hotspotName;
        }
        
        /**
         * Cancel an in-progress operation.
         */
        public void cancel()
        {
            Thread thread;
            
            synchronized (mLock)
            {
                thread = mThread;
                mCanceled = true;
            }
            
            // A null thread means run() has not started yet. The flag set above is then enough to
            // make it skip the work. The network cancel is issued outside the lock.
            if (thread != null)
            {
                Utils.log(mBSM, "PopulateRunnable().cancel() - Canceling operation in thread ID = 0x%x",
                    thread.getId());
                mBAL.getNetworkServicesMgmt().cancelOperation(thread.getId());
            }
        }
        
        /**
         * Load the hotspots for the QK and notify the event handler
         * when complete.
         */
        public void run()
        {
            boolean canceled;
            
            Utils.log(mBSM, "PopulateRunnable().run() - Thread ID = %d",
                Thread.currentThread().getId());

            synchronized (mLock)
            {
                // The thread is recorded and the flag is read under the same lock that cancel()
                // uses. Either cancel() sees this thread and cancels its network operation, or
                // this run sees the flag and does nothing.
                mThread = Thread.currentThread();
                canceled = mCanceled;
            }

            if (!canceled)
                populateTile(mGP, mQuadKey, mQualityCategories, mHotspotCatId, mSearchText);
        }
    }

    /**
     * Constants.
     */
    private static final int MAX_DISK_CACHE_ENTRIES = 1024;
    private static final int MIN_MEMORY_CACHE_ENTRIES = 100;
    private static final int MAX_MEMORY_CACHE_ENTRIES = 512;
    private static final int REFERENCE_HEAP_SIZE_KB = 64 * 1024;

    private static final int MAX_DOWNLOAD_FAILURES = 3;

    /**
     * Wait time for canceling tasks that take longer than this value.
     */
    private static final int TASK_WAIT_TIME = 2 * 60 * 1000;
    
    /**
     * App settings.
     */
    private final SharedPreferences mSettings;
    
    /**
     * App resources.
     */
    private final Resources mResources;
    
    /**
     * Filter settings.
     */
    private final SharedPreferences mFilterSettings;
    private final String mLocationTypeKey;
    
    /**
     * Event handler.
     */
    private final HotspotsEventHandler mEventHandler;
 
    /**
     * Tile cache for clusters and hotspots overlays.
     */
    private final Cache mCache;
    
    /**
     * Flags for location search protection.
     */
    private final Object mLocationSearchLock = new Object();
    
    /**
     * Warned about limited Internet access once.
     */
    private volatile boolean mWarnedOnce = false;

    /**
     * BAL stuff.
     */
    private final TelnedexAppLayer mBAL;
    private BaseServicesMgmt mBSM;
    private ThreadManager mThreadManager = ThreadManager.instance();
    
    /**
     * Flags for get tile overlays thread protection.
     */
    private final Object mGetLock = new Object();
    private Interruptible mGetThread = null;
    private boolean mRepeatGet = false;
    private Interruptible mLocationSearch = null;
    
    /**
     * Previous tile quad keys.
     */
    private ArrayList<String> mPrevQKs = new ArrayList<String>();

    /**
     * Constructor.
     * 
     * @param context - the application's context.
     * @param eventHandler - handler for receiving data from the tile overlay manager.
     */
    public TileOverlayManager(Context context, HotspotsEventHandler eventHandler)
    {
        mEventHandler           = eventHandler;

        mBAL                    = TelnedexAppLayerFactory.instance();
        mBSM                    = mBAL.getBaseServicesMgmt();

        // Mode 0 opens these preferences privately to the app. They also carry the view parameters
        // that the get thread reads on a repeat.
        mSettings               = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
        mResources              = context.getResources();

        // The context must be an Activity here, otherwise the cast throws ClassCastException.
        mFilterSettings         = PreferenceManager.getDefaultSharedPreferences((Activity)context);
        mLocationTypeKey        = context.getString(R.string.map_filter_location_type_key);
        
        //
        // Estimate a good size for the memory cache based on Max VM heap size.
        //
        long vmHeap = Runtime.getRuntime().maxMemory();
        vmHeap /= 1024;
        // Scales the 512-entry figure linearly with the VM heap relative to a 64 MB reference. For
        // a 32 MB heap, vmHeap is 32768 KB and capacity is 512 * 32768 / 65536 = 256. There is no
        // upper bound, so a 128 MB heap gives 1024.
        int capacity = (int)(MAX_MEMORY_CACHE_ENTRIES * vmHeap) / REFERENCE_HEAP_SIZE_KB;
        // Small heaps are raised to a floor: an 8 MB heap would give 64 entries and gets 100
        // instead.
        capacity = Math.max(capacity, MIN_MEMORY_CACHE_ENTRIES);

        Utils.log(mBSM, "TileOverlayManager() - Max VM Heap = %d KB, cache capacity = %d", vmHeap, capacity);
        
        mCache = new Cache(capacity, MAX_DISK_CACHE_ENTRIES, mBAL);
    }

    /**
     * Event handlers for use by the hotspots overlay manager.
     * 
     * Use these to communicate with the activity that's using the hotspots overlay
     * manager.
     */
    
    /**
     * Send notification that the map/cluster/tile/overlay covering started.
     */
    private synchronized void fireOnMapViewCoverStart()
    {
        if (mEventHandler != null)
            mEventHandler.onMapViewCoverStart();
    }

    /**
     * Send notification that the map/cluster/tile/overlay covering is done.
     * 
     * @param onlyDiffs - was it a differential request?
     */
    private synchronized void fireOnMapViewCoverDone(boolean onlyDiffs)
    {
        if (mEventHandler != null)
            mEventHandler.onMapViewCoverDone(onlyDiffs);
    }

    /**
     * Send notification that a set of clusters is available.
     * 
     * @param clusters - clusters returned from a search for clusters.
     */
    private synchronized void fireOnClustersAvailable(Vector<Cluster> clusters)
    {
        if (mEventHandler != null)
            mEventHandler.onClustersAvailable(clusters);
    }

    /**
     * Send notification that a set of hotspots is available.
     * 
     * @param hotspotsData - hotspot data returned from a hotspot search.
     */
    private synchronized void fireOnHotspotsAvailable(HotspotsGroupData hotspotsData)
    {
        if (mEventHandler != null)
            mEventHandler.onHotspotsAvailable(hotspotsData);
    }

    /**
     * Send notification that tile data is available.
     * 
     * @param tileOverlay - the data available.
     */
    private synchronized void fireOnTileAvailable(OverlayItemTile tileOverlay)
    {
        if (mEventHandler != null)
            mEventHandler.onTileOverlayAvailable(tileOverlay);
    }
    
    /**
     * Send notification that a tile overlay item command is issued.
     * 
     * @param command - the overlay item command.
     * @param tileOverlay - the overlay on which to apply the command.
     */
    public synchronized void fireOnOverlayItemCommand(TOverlayItemCmd command, OverlayItemHotspot tileOverlay)
    {
        if (mEventHandler != null)
            mEventHandler.onOverlayItemCommand(command, tileOverlay);
    }
    
    /**
     * Send notification that a location search has completed.
     * 
     * @param result - completion status.
     * @param pt - location found.
     */
    private synchronized void fireOnLocationSearchDone(int result, GeoPoint pt)
    {
        if (mEventHandler != null)
            mEventHandler.onLocationSearchDone(result, pt);
    }

    /**
     * Private tile generation helpers.
     */
    
    private int getClusterTiles(GeoPoint gp, String qk, int[] qualityCategories,
        int hotspotCatId, String hotspotName)
    {
        int nonClustersLoaded = 0;
        
        for (int qc : qualityCategories)
        {
            // Interrupts are checked only between quality categories. A tile that is already
            // downloading or decoding finishes first.
            if (Thread.currentThread().isInterrupted())
            {
                Utils.log(mBSM, "getClusterTiles() - Interrupt detected, breaking.");                
                break;
            }
            
            boolean doop;
            int tries = 0;

            String key = mCache.getTileKey(qk, qc, hotspotCatId);

            do
            {
                doop = false;
                
                byte[] tileBytes = mCache.getTile(key);
                if (tileBytes == null)
                {
                    Utils.log(mBSM, "getClusterTiles() - Tile download failure at QK = %s QC = %d HC = %d",
                        qk, qc, hotspotCatId);
                }
                else if (tileBytes.length == 1)
                {
                    Utils.log(mBSM, "getClusterTiles() - No tile at QK = %s QC = %d HC = %d", qk, qc, hotspotCatId);
                    nonClustersLoaded++;
                }
                else
                {
                    Utils.log(mBSM, "getClusterTiles() - Got tile at QK = %s QC = %d HC = %d", qk, qc, hotspotCatId);
                    try
                    {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(tileBytes, 0, tileBytes.length);
                        if (bitmap == null)
                        {
                            mCache.evictEntry(key);
                            // Allows exactly one retry after evicting the undecodable entry. On
                            // the first failure tries becomes 1 and the loop repeats. On the
                            // second failure it becomes 2 and the loop ends.
                            doop = ++tries < 2;
                            
                            Utils.log(mBSM, "getClusterTiles() - Couldn't decode byte array to bitmap," +
                                " evicting, retrying = %b", doop);
                        }
                        else
                        {
                            // The cache key travels with the tile so the handler can identify the
                            // overlay.
                            fireOnTileAvailable(new OverlayItemTile(mResources, gp, key, bitmap));
                        }
                    }
                    catch (OutOfMemoryError e)
                    {
                        Utils.log(mBSM, "getClusterTiles() - Caught OutOfMemoryError, skipping this cluster."); 
                    }
                }
            }
            while (doop);
        }
        
        return nonClustersLoaded;
    }

    private int getHotspotCategory(int[] qualityCategories)
    {
        int catId = 0;
        
        // A hotspot category is used only when all qualities are selected (the single entry 0).
        // Otherwise 0 is returned, meaning any category.
        if (qualityCategories.length == 1 && qualityCategories[0] == 0)
        {
            String catIdStr = mFilterSettings.getString(mLocationTypeKey, "0");
            catId = Integer.parseInt(catIdStr);
        }
        
        return catId;
    }

    private Vector<Hotspot> filterHotspots(Vector<Hotspot> hotspots, int[] qualityCategories)
    {
        Vector<Hotspot> filteredHotspots = new Vector<Hotspot>();
        
        String catIdStr = mFilterSettings.getString(mLocationTypeKey, "0");
        int catId = Integer.parseInt(catIdStr);
        
        for (Hotspot hot : hotspots)
        {
            int quality = Utils.getHotspotQuality(hot);
            // Integer.parseInt throws NumberFormatException if a hotspot category is not numeric.
            int category = Integer.parseInt(hot.getCategory());

            for (int loopQuality : qualityCategories)
            {
                // A quality of 0 matches every hotspot quality, and a catId of 0 matches every
                // category. getQualityCategories returns distinct values, so each hotspot is added
                // at most once.
                if (loopQuality == 0 || quality == loopQuality)
                    if (catId == 0 || category == catId)
                        filteredHotspots.add(hot);
            }
        }
        
        return filteredHotspots;
    }
    
    private void getHotspots(GeoPoint gp, String qk, int[] qualityCategories,
        int hotspotCatId, String hotspotName)
    {
        // Hotspots are fetched once under quality 0 for the whole tile. They are then narrowed to
        // the selected qualities locally in filterHotspots.
        int qc = 0;
        String key = mCache.getHotspotsGroupKey(qk, qc, hotspotCatId, hotspotName);

        Vector<Hotspot> hotspots = mCache.getHotspotsGroup(key);
        // A null group and an empty group both send nothing to the handler. They differ only in
        // the log message.
        if (hotspots == null)
        {
            Utils.log(mBSM, "getHotspots() - No hotspots at QK = %s QC = %d " +
                "HC = %d Search = \"%s\"", qk, qc, hotspotCatId, hotspotName);
        }
        else if (hotspots.size() > 0)
        {
            Utils.log(mBSM, "getHotspots() - Got %d hotspots at QK = %s QC = %d " +
                "HC = %d Search = \"%s\"", hotspots.size(), qk, qc, hotspotCatId, hotspotName);

            Vector<Hotspot> filtered = filterHotspots(hotspots, qualityCategories);

            Utils.log(mBSM, "getHotspots() - Filtered hotspots to %d hotspots at QK = %s QC = %d " +
            		"HC = %d Search = \"%s\"", filtered.size(), qk, qc, hotspotCatId, hotspotName);

            // A group whose hotspots are all filtered out is not sent.
            if (filtered.size() > 0)
                fireOnHotspotsAvailable(new HotspotsGroupData(key, filtered));
        }
        else
        {
            Utils.log(mBSM, "getHotspots() - Got empty hotspots at QK = %s QC = %d " +
                "HC = %d Search = \"%s\"", qk, qc, hotspotCatId, hotspotName);
        }
    }
    
    /**
     * Load all clusters of hotspots and/or the individual hotspots
     * that are within the tile represented by the quad key, filter the
     * hotspots based on the user's filter settings, and send all data
     * to to the event handler.
     * 
     * @param gp - geo point for this tile.
     */
    private void populateTile(GeoPoint gp, String qk, int[] qualityCategories,
        int hotspotCatId, String hotspotName)
    {
        int nonClustersLoaded = getClusterTiles(gp, qk, qualityCategories, hotspotCatId, hotspotName);
        
        // Individual hotspots are fetched only when every quality category returned the one-byte
        // "no tile" marker. A decoded tile, a download failure (null), or an OutOfMemoryError in
        // any category stops them from being fetched for this quad key.
        if (nonClustersLoaded == qualityCategories.length && !Thread.currentThread().isInterrupted())
            getHotspots(gp, qk, qualityCategories, hotspotCatId, hotspotName);
        
        if (Thread.currentThread().isInterrupted())
            Utils.log(mBSM, "populateTile() - Exiting, interrupted."); 
    }

    /**
     * Ask the network services management for all cluster tile
     * overlays for the given area and zoom level inside a lat/lng
     * bounding box defined by the parameters and send the tile overlays
     * to the event handler.
     * 
     * @param south - south latitude.
     * @param east - east longitude.
     * @param north - north latitude.
     * @param west - west longitude.
     * @param zoomLevel - zoom level.
     * @param qualityCategories - qualities of the hotspots to request.
     * @param hotspotCatId - category of the hotspots to request.
     * @param hotspotName - search text to apply.
     */
    private void getClusters(int south, int east, int north, int west, int zoomLevel, int[] qualityCategories,
        int hotspotCatId, String hotspotName)
    {
        try
        {
            float radius = getRadius(zoomLevel, south, east, north, west);

            // Microdegree ints are divided by 1e6 to get degrees, so 1500000 becomes 1.5. The
            // cluster request takes them in the order east, south, west, north.
            Vector<Cluster> clusters = mBAL.getNetworkServicesMgmt().getMapViewClusters(
                east / 1e6, south / 1e6, west / 1e6, north / 1e6,
                radius, 0, hotspotCatId, hotspotName);
            
            fireOnClustersAvailable(clusters);
        }
        catch (Exception e)
        {
        	// Any failure is only logged, and the handler receives no clusters for this request.
        	Utils.log(mBSM, "getClusters() - Get of clusters failed with %s", e.toString()); 
        }
    }
    
    /**
     * Search radius in miles: a third of the distance between the two points,
     * converted from meters.
     */
    private float getRadius(int zoomLevel, int south, int east, int north, int west)
    {
        GeoPoint pt0 = new GeoPoint(east, south);
        GeoPoint pt1 = new GeoPoint(east, north);
        
        // 0.0006213712 converts meters to miles, and 0.33 takes a third. For a distance of 10000 m
        // this is 6.21 miles, giving a radius of about 2.05 miles.
        float distMiles = Utils.distanceBetween(pt0, pt1) * 0.0006213712F * 0.33F;
        
        return distMiles;
    }
    
    /**
     * Return true if a quality is selected.
     * 
     * @param quality - either 1, 2, or 3 for good, better, and best.
     * 
     * @return <code>true</code> if the quality is selected, <code>false</code> otherwise.
     */
    private boolean qualityIsSelected(int quality)
    {
        // QUALITY_KEYS is indexed by quality 1..3, so this assertion keeps the index in range.
        Assert.assertTrue("qualityIsSelected() - Unknown quality category!", quality > 0 && quality <= 3);
        
        return mFilterSettings.getBoolean(HotspotMap.QUALITY_KEYS[quality], true);
    }
    
    /**
     * Get the selected quality categories from the preferences. The result
     * is a distinct set of quality values representing the selected categories.
     * There will be either a single entry with a value of 0 if all qualities
     * are selected or an array of fewer than three entries representing the
     * set of selected quality values.
     * 
     * @return greater-than-zero array containing 0, or one or more of
     * 1, 2 or 3 for good, better and best.
     */
    private int[] getQualityCategories()
    {
        boolean good;
        boolean better;
        boolean best;

        int nSelected = 0;

        if (mBAL.getNetworkMgmt().getSettings().getFreeNetworksEnabled())
        {
            //
            // Get the three subcategories that are represented by Free Hotspots.
            //
            good = qualityIsSelected(1);
            nSelected += good ? 1 : 0;

            better = qualityIsSelected(2);
            nSelected += better ? 1 : 0;

            best = qualityIsSelected(3);
            nSelected += best ? 1 : 0;
        }
        else
        {
            //
            // Without free networks, the location type filter decides the qualities.
            //
            String catIdStr = mFilterSettings.getString(mLocationTypeKey, "0");
            int catId = Integer.parseInt(catIdStr);
            
            // Without free networks there are only two results. With no location type the result
            // is {1}, and with a location type it is {0}.
            if (catId == 0)
            {
                //
                // No location type selected, only the good quality is used.
                //
                nSelected = 1;
                
                good = true;
                better = false;
                best = false;
            }
            else
            {
                //
                // A location type is selected, all qualities are used.
                //
                nSelected = 3;

                good = true;
                better = true;
                best = true;
            }
        }

        int retVal[];

        //
        // Check for all are selected.
        //
        if (nSelected >= 3)
        {
            retVal = new int[1];
            retVal[0] = 0;
        }
        else
        {
            //
            // Not all are selected, build the list of qualities selected
            // and return the result.
            //
            retVal = new int[nSelected];
            int idx = 0;
            
            if (good)
                retVal[idx++] = 1;

            if (better)
                retVal[idx++] = 2;

            if (best)
                retVal[idx++] = 3;
            
            Assert.assertTrue(
                "TileOverlayManager.getQualityCategories() - There are no location qualities selected!", idx > 0);
        }
        
        return retVal;
    }
    
    /**
     * Cancel all threads that are currently running.
     */
    public void cancelRunningThreads(boolean wait)
    {
        // stop waits for the thread to end and stopNoWait does not. Interruption while waiting is
        // ignored.
        Interruptible getThread;
        synchronized (mGetLock)
        {
            getThread = mGetThread;
        }
        if (getThread != null)
        {
            Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() - Canceling get tile overlay thread, " +
                " wait = %b", wait);

            try
            {
                if (wait)
                    mThreadManager.stop(getThread);
                else
                    mThreadManager.stopNoWait(getThread);
            }
            catch (InterruptedException ie) {}
        }

        /**
         * Memory cache stats.
         */
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() - Cache stats:");
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Memory cache size = %d",
            mCache.getSize());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Memory accesses = %d",
            mCache.getAccessCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Memory hits = %d",
            mCache.getHitCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Memory misses = %d",
            mCache.getMissCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Memory evicts = %d",
            mCache.getEvictCount());
        /**
         * Disk cache stats.
         */
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Disk cache size = %d",
            mCache.getDiskSize());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Disk accesses = %d",
            mCache.getDiskAccessCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Disk hits = %d",
            mCache.getDiskHitCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Disk misses = %d",
            mCache.getDiskMissCount());
        Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() -     Disk evicts = %d",
            mCache.getDiskEvictCount());

        Interruptible locationSearch;
        synchronized (mLocationSearchLock)
        {
            locationSearch = mLocationSearch;
        }
        if (locationSearch != null)
        {
            Utils.log(mBSM, "TileOverlayManager.cancelRunningThreads() - Canceling location search thread, " +
                " wait = %b", wait);

            try
            {
                if (wait)
                    mThreadManager.stop(locationSearch);
                else
                    mThreadManager.stopNoWait(locationSearch);
            }
            catch (InterruptedException ie) {}
        }
    }
    
    /**
     * Manage tile overlays API.
     */
    
    /**
     * Start tile overlay covering the area contained by the bounding box parameters.
     * Once it has been determined what is to be covered, a series of cluster,
     * hotspot, and tile overlays will be sent to the event handler.
     * 
     * @param southPt - top-left corner of the area.
     * @param eastPt - bottom-right corner of the area.
     * @param newZoomLevel - new zoom level of the map.
     * @param hotspotName - hotspot search text.
     */
    public void getTileOverlays(GeoPoint southPt, GeoPoint eastPt,
        int newZoomLevel, String hotspotName)
    {
        getTileOverlays(southPt, eastPt, newZoomLevel, hotspotName, true);
    }
    
    public void getTileOverlays(GeoPoint southPt, GeoPoint eastPt,
        int newZoomLevel, String hotspotName, boolean getOnlyDiffs)
    {
        Point pxySouth;
        Point pxyEast;
        Point ptile0;
        Point ptile1;
        
        //
        // Synchronize on entire method to prevent multiple instances of this method
        // doing this calculation at the same time since the threads used inside this
        // method need the value computed here and there's no point in having a more
        // sophisticated protection scheme.
        //
        synchronized (mGetLock)
        {
            //
            // Calculate one level less than the new zoom level for use with
            // all operations in this method.
            //
            newZoomLevel--;

            //
            // Convert the lat/lngs to pixel XYs for this new zoom level.
            //
            pxySouth = TileSystem.latLongToPixelXY(southPt, newZoomLevel);
            pxyEast = TileSystem.latLongToPixelXY(eastPt, newZoomLevel);
            
            //
            // Round off the pixels to tile XYs.
            //
            ptile0 = TileSystem.pixelXYToTileXY(pxySouth);
            ptile1 = TileSystem.pixelXYToTileXY(pxyEast);

            //
            // Save off all things used in the get thread, starting with the map parameters.
            // New get requests will wait for the current get to complete which may require a
            // repeat, in which case the parameters used by the get thread to do its work can
            // change while it's still running.
            //
            SharedPreferences.Editor editor = mSettings.edit();

            // These values are written before the repeat flag is set, so a repeating thread always
            // reads the latest view. The keys must match the ones read back in run().
            editor.putInt("MapTopLeftTileX", ptile0.x);
            editor.putInt("MapTopLeftTileY", ptile0.y);
            editor.putInt("MapBotRightTileX", ptile1.x);
            editor.putInt("MapBotRightTileY", ptile1.y);
            editor.putInt("EffectiveMapZoom", newZoomLevel);
            editor.putBoolean("MapDiffs", getOnlyDiffs);

            editor.commit();
            
            // While a get thread exists, a new request only raises the repeat flag. The running
            // thread rereads the parameters saved above after its current cover. The
            // read-and-clear of mRepeatGet happens under this same lock, so a request made during
            // a cover is not lost.
            if (mGetThread != null)
            {
                Utils.log(mBSM, "getTileOverlays().run() - Requesting repeat.");
                mRepeatGet = true;
                Utils.log(mBSM, "getTileOverlays().run() - Request repeat done, exiting.");
            }
            else
            {
                //
                // Cache these values for use by the anonymous class.
                //
                final int ezl = newZoomLevel;
                final Point tl = ptile0;
                final Point br = ptile1;
                final String hn = hotspotName;
                final boolean god = getOnlyDiffs;
                
                //
                // We don't have a repeat in progress and there's no get in progress so
                // launch it and exit the method.
                //
                mRepeatGet = false;
     
                // The thread is assigned while mGetLock is held, so a concurrent call sees it and
                // requests a repeat instead of starting a second thread.
                mGetThread = new Interruptible()
                {
                    //
                    // List of runnables used to cover the current view area. Synchronize
                    // on this list for any access, iterating, adding, removing, whatever.
                    //
                    private final ArrayList<PopulateRunnable> mRunnables = new ArrayList<PopulateRunnable>();
                    
                    public void interrupt() throws InterruptedException
                    {
                        Utils.log(mBSM, "getTileOverlays.interrupt() - Entered.");
                        
                        // Tasks are cancelled only for a run that is actually in progress.
                        // mStopRequested is set in every case, so a run() that has not started yet
                        // exits at once.
                        if (mStarted && !mStopRequested)
                        {
                            Utils.log(mBSM, "getTileOverlays.interrupt() - Canceling tasks.");
                            
                            synchronized (mRunnables)
                            {
                                for (PopulateRunnable runnable : mRunnables)
                                    runnable.cancel();
                            }
                            
                            getRunThread().interrupt();
                            
                            Utils.log(mBSM, "getTileOverlays.interrupt() - Done canceling.");
                        }
                        
                        mStopRequested = true;
    
                        Utils.log(mBSM, "getTileOverlays.interrupt() - Exiting."); 
                    }
                    
                    public void run()
                    {
                        if (!mStopRequested)
                        {
                            mStarted = true;
    
                            long start = System.nanoTime();
        
                            // Quality and category filters are computed once per thread run.
                            // Repeats reuse them and only pick up the new view, zoom and diff
                            // setting.
                            int[] qualityCategories = getQualityCategories();
                            int hotspotCatId = getHotspotCategory(qualityCategories);
                            int newZoomLevel = ezl;
                            // The names south, east, north and west hold tile coordinates, not
                            // latitudes and longitudes. south is the top-left tile X, east the
                            // top-left tile Y, north the bottom-right tile X and west the
                            // bottom-right tile Y. coverMapView reads them the same way.
                            int south = tl.x;
                            int east = tl.y;
                            int north = br.x;
                            int west = br.y;
                            boolean getOnlyDiffs = god;
                            boolean repeat;
        
                            do
                            {
                                fireOnMapViewCoverStart();
        
                                Utils.log(mBSM, "getTileOverlays().run() - Cover started.");
        
                                Utils.log(mBSM, "getTileOverlays.run() - Effective zoom level = %s, " +
                                    "covering view.", newZoomLevel);
        
                                coverMapView(newZoomLevel, getOnlyDiffs, qualityCategories, hotspotCatId,
                                    hn, south, east, north, west, mRunnables);
        
                                Utils.log(mBSM, "getTileOverlays().run() - Cover done.");

                                fireOnMapViewCoverDone(getOnlyDiffs);

                                synchronized (mGetLock)
                                {
                                	//
                                	// Don't want to clobber a just-set repeat request by losing this event.
                                	//
                                    repeat = mRepeatGet;
                                    mRepeatGet = false;
                                    
                                    if (!repeat)
                                        mGetThread = null;
                                }
                                
                                if (repeat)
                                {
                                    Utils.log(mBSM, "getTileOverlays().run() - Repeat request detected.");
            
                                    // The defaults apply only if the keys were never written.
                                    // getTileOverlays writes them before any repeat request.
                                    newZoomLevel = mSettings.getInt("EffectiveMapZoom", 16);
                                    
                                    south = mSettings.getInt("MapTopLeftTileX", 0);
                                    east = mSettings.getInt("MapTopLeftTileY", 0);
                                    north = mSettings.getInt("MapBotRightTileX", 0);
                                    west = mSettings.getInt("MapBotRightTileY", 0);
                                    getOnlyDiffs = mSettings.getBoolean("MapDiffs", true);
                                }
                            }
                            while (repeat && !mStopRequested);
                            
                            long end = System.nanoTime();
                            
                            Utils.log(mBSM, "getTileOverlays().run()() - Duration = %d ms", (end - start) / 1000000);
                        }
                        
                        // The thread clears its own slot when it finishes, so the next
                        // getTileOverlays call launches a new thread instead of requesting a
                        // repeat.
                        synchronized (mGetLock)
                        {
                            if (mGetThread == this)
                                mGetThread = null;
                        }
                    }
                };
                
                mThreadManager.run(mGetThread, "TelnedexGetTileOverlays");
            }
        }
    }

    private void coverMapView(int newZoomLevel, boolean getOnlyDiffs, int[] qualityCategories,
        int hotspotCatId, String hotspotName, int south, int east, int north, int west,
        ArrayList<PopulateRunnable> runnables)
    {
        Point ptile = new Point(0, 0);
        Point pxy = new Point(0, 0);
        
        StringBuffer sb = new StringBuffer(23);

        //
        // Get all the QKs we need to cover the view area.
        //
        String qk;
        int mapSize = TileSystem.mapSizeInTiles(newZoomLevel);

        ArrayList<String> qks = new ArrayList<String>();
        ArrayList<String> diffQKs = null;
        
        // Y does not wrap. If east is greater than west, no tiles are added for this view.
        for (ptile.y = east; ptile.y <= west; ptile.y++)
        {
            // X wraps modulo mapSize, so a view that crosses the edge of the map still covers
            // every tile. With mapSize 8, south 6 and north 1, the X values are 6, 7, 0, 1. The
            // break below is the only exit, so north must be a tile X in 0..mapSize-1.
            for (ptile.x = south; ; ptile.x = (ptile.x+1) % mapSize)
            {
                sb.setLength(0);
                sb.append(TileSystem.tileXYToQuadKey(ptile, newZoomLevel));
                qk = sb.toString();

                Utils.log(mBSM, "coverMapView() - Cover tile QK = %s", qk);
                
                qks.add(qk);
                
                // The bottom-right X closes each row, after that tile has been added.
                if (ptile.x == north)
                    break;                    
            }
        }
    
        //
        // If getting only differential QKs, then run through all
        // the QKs for this view and remove the ones that were already
        // requested.
        //
        if (getOnlyDiffs)
        {
            diffQKs = new ArrayList<String>(qks);
            // Only quad keys that were not in the previous view are requested. On the first run
            // mPrevQKs is empty, so every quad key is requested.
            diffQKs.removeAll(mPrevQKs);
        }

        //
        // Cache the full list of QKs that we got. This list is used the
        // next time the get runs to prevent getting data that we already got.
        //
        mPrevQKs = qks;

        //
        // Create an executor and runnables to populate each tile in
        // the view area.
        //
        ExecutorService executor = Executors.newCachedThreadPool(); 

        PopulateRunnable runnable;
        GeoPoint leftTop;

        // The runnables are registered under the list's lock before they are executed. This lets
        // interrupt() reach every task, including ones that have not started yet.
        synchronized (runnables)
        {
            runnables.clear();
            
            // In differential mode only the new quad keys get a task. Otherwise every quad key in
            // the view does.
            for (String thisQK : diffQKs != null ? diffQKs : qks)
            {
                TileSystem.quadKeyToTileXY(thisQK, pxy);
                leftTop = TileSystem.tileXYToLatLong(pxy, newZoomLevel);
                    
                Utils.log(mBSM, "coverMapView() - Requesting data for QK = %s", thisQK);
                
                runnable = new PopulateRunnable(leftTop, thisQK, qualityCategories, hotspotCatId, hotspotName);
                runnables.add(runnable);
                // A new cached pool is created for each cover, so tiles can each run on their own
                // thread.
                executor.execute(runnable);
            }
        }
        
        //
        // This list is no longer needed. It was only needed to prime the executor.
        //
        if (diffQKs != null)
            diffQKs.clear();

        Utils.log(mBSM, "coverMapView() - Waiting for data requests to finish.");
        
        executor.shutdown();
        
        try
        {
        	Utils.log(mBSM, "coverMapView() - Starting wait on executor termination.");
        	
            // Workers get up to TASK_WAIT_TIME (120000 ms). After that, shutdownNow interrupts
            // them and they get 60 more seconds before the wait is abandoned.
            if (!executor.awaitTermination(TASK_WAIT_TIME, TimeUnit.MILLISECONDS))
            {
                executor.shutdownNow();
                
                if (!executor.awaitTermination(60, TimeUnit.SECONDS))
                    Utils.log(mBSM, "coverMapView - Data requests didn't shutdown!");
            }
            
            Utils.log(mBSM, "coverMapView() - Done waiting on executor termination.");
        }
        catch (InterruptedException ie)
        {
        	Utils.log(mBSM, "coverMapView() - Interrupted while waiting on executor.");
       	
        	//
        	// Clean up and leave quietly.
        	//
            executor.shutdownNow();
            
            // The interrupt flag is restored after catching InterruptedException. This lets later
            // interrupt checks on this thread still see the stop.
            Thread.currentThread().interrupt();
        }
        
        Utils.log(mBSM, "coverMapView() - Data requests finished.");
    }
    
    /**
     * Search for a location and send the result to the event handler.
     * 
     * @param searchString - search string.
     * @param center - origin point to start the search, optional.
     */
    public void searchForLocation(final String searchString, final GeoPoint center)
    {
        synchronized (mLocationSearchLock)
        {
            mLocationSearch = new Interruptible()
            {
                public void interrupt() throws InterruptedException
                {
                    Utils.log(mBSM, "LocationSearch.interrupt() - Entered.");
                    
                    if (mStarted && !mStopRequested)
                    {
                        Utils.log(mBSM, "LocationSearch.interrupt() - Interrupting.");
                        getRunThread().interrupt();
                    }
                        
                    mStopRequested = true;

                    Utils.log(mBSM, "LocationSearch.interrupt() - Exiting.");
                }
                
                public void run ()
                {
                    if (!mStopRequested)
                    {
                        mStarted = true;
                        
                        int result =  HotspotsEventHandler.STATUS_FAIL;
                        int nTries = 0;
                        Location pt = null;
                        GeoPoint gp = null;

                        Location lastLoc;
                        
                        if (center != null)
                            lastLoc = new Location(((double)center.getLatitudeE6()) / 1e6, 
                                ((double)center.getLongitudeE6()) / 1e6);
                        else
                            lastLoc = null;
                        
                        // Only LocationSearchException counts as a failure. Up to
                        // MAX_DOWNLOAD_FAILURES (3) attempts are made.
                        do
                        {
                            try
                            {
                                pt = mBAL.getNetworkServicesMgmt().searchForLocation(lastLoc, searchString);
                                result = HotspotsEventHandler.STATUS_SUCCESS;
                            }
                            catch (MappingExceptions.LocationSearchException e)
                            {
                                Utils.log(mBSM, "LocationSearch.run() - Caught exception = %s", e.getMessage());
                                nTries++;
                                result = HotspotsEventHandler.STATUS_FAIL;
                                pt = null;
                            }
                            
                            // A stop request overrides the result of this attempt, even a
                            // successful one, and reports STATUS_CANCELED with no point.
                            if (mStopRequested)
                            {
                                Utils.log(mBSM, "LocationSearch.run() - Detected stop requested.");
                                
                                result = HotspotsEventHandler.STATUS_CANCELED;
                                pt = null;
                                break;
                            }
                        }
                        while ((pt == null) && (nTries < MAX_DOWNLOAD_FAILURES));
                            
                        if (pt != null)
                        {
                            // Converts degrees to the microdegrees GeoPoint takes. intValue
                            // truncates toward zero, so 1.5000007 degrees becomes 1500000.
                            Double latitude = new Double(pt.getLatitude() * 1e6);
                            Double longitude = new Double(pt.getLongitude() * 1e6);
                            gp = new GeoPoint(latitude.intValue(), longitude.intValue());
                        }
                        
                        synchronized (mLocationSearchLock)
                        {
                            // The slot is cleared before the result is delivered. A new search
                            // started from the handler is then not wiped out by this one.
                            if (mLocationSearch == this)
                                mLocationSearch = null;
                        }
                        
                        fireOnLocationSearchDone(result, gp);
                    }
                }
            };
            
            mThreadManager.run(mLocationSearch, "TelnedexSearchForLocation");
        }
    }
    
    /**
     * Show the limited Internet dialog.
     * 
     * @param context - the application's context.
     */
    public void showLimitedInternetDialog(Context context)
    {
        // The limited-Internet dialog is shown at most once per manager instance.
        if (!mWarnedOnce)
        {
            mWarnedOnce = true;
            
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(R.string.map_dialog_no_inet_title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.map_dialog_no_inet_message);
            
            builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                }).show();
        }
    }
    
    /**
     * Show the failed location search message dialog.
     * 
     * @param context - the application's context
     */
    public void showLocationSearchFailedDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setTitle(R.string.map_dialog_search_failed_title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(R.string.map_dialog_search_failed_message);
        
        builder.setPositiveButton(android.R.string.ok,
            new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            }).show();
    }
}
