/*
 * Runs a Mapbox forward-geocoding lookup for a text query on a ThreadManager worker and posts the
 * first match to the EventBus as a LocationSearchDoneEvent. searchForLocation records the newest
 * task in mLocationSearch under mLocationSearchLock before starting it, and the request callbacks
 * clear that field only if it still points at their own task. cancelRunningThreads reads the field
 * on a separate thread and stops the task, whose interrupt sets mStopRequested. That flag makes
 * run skip the request or turns a late response into STATUS_CANCELED; a task stopped before run
 * starts posts no event.
 */
package com.telnedex.hotspotmap;

import android.content.Context;

import com.telnedex.KeyHandler;
import com.telnedex.bal.base.internal.ThreadManager;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.services.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.services.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.services.api.geocoding.v5.models.GeocodingResponse;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used to provide location services.
 */

public final class LocationSearch {

    private static final String TAG = "LS";

    @Inject EventBus mBus;
    @Inject KeyHandler mKeyHandler;
    @Inject UILogging mLogger;

    /**
     * Guards mLocationSearch, which is written by the caller, the cancellation thread and the
     * request callbacks.
     */
    private final Object mLocationSearchLock = new Object();
    private final ThreadManager mThreadManager = ThreadManager.instance();
    /**
     * Newest started search; null when none has started or the newest one has finished.
     */
    private ThreadManager.Interruptible mLocationSearch = null;

    LocationSearch(Context context) {
        PojoInjection.inject(this, (HasAndroidInjector) context);
    }

    void searchForLocation(String search) {
        synchronized (mLocationSearchLock) {
            // Overwrites any earlier task without stopping it, so an older search still posts its
            // own event and only the newest can be cancelled.
            mLocationSearch = new SearchForLocationInterruptible(search);
            mThreadManager.run(mLocationSearch, "TelnedexSearchForLocation");
        }
    }

    void cancelRunningThreads() {
        // We don't want to stall in the caller.
        Thread cancellationThread = new Thread(() -> {
            // Copied under the lock, then stopped outside it, so the lock is not held while
            // ThreadManager stops the task.
            ThreadManager.Interruptible locationSearch;
            synchronized (mLocationSearchLock) {
                locationSearch = mLocationSearch;
            }
            if (locationSearch != null) {
                mLogger.logD(TAG, "LocationSearch.cancelRunningThreads() - Canceling location search thread");
                try {
                    mThreadManager.stopNoWait(locationSearch);
                } catch (InterruptedException e) {
                    // Interrupted by someone else.  Oh well.
                }
            }
        });
        cancellationThread.start();
    }

    private final class SearchForLocationInterruptible extends ThreadManager.Interruptible {

        private final String mSearch;

        SearchForLocationInterruptible(String search) {
            mSearch = search;
        }

        @Override
        public void run() {
            // Set when interrupt ran before this worker started; the request is skipped and
            // nothing is posted.
            if (mStopRequested) {
                return;
            }

            // Tells interrupt that a run thread now exists and can be interrupted.
            mStarted = true;

            MapboxGeocoding client = new MapboxGeocoding.Builder<>()
                    .setAccessToken(mKeyHandler.getMapboxAccessToken())
                    .setLocation(mSearch)
                    .build();

            // enqueueCall returns at once, so run ends before the response arrives; the result
            // reaches the bus only from these callbacks.
            client.enqueueCall(new Callback<GeocodingResponse>() {
                @Override
                public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {

                    SearchHistoryItem searchHistoryItem = null;

                    // Can be null if request calls outside user's search bounds
                    GeocodingResponse body = response.body();

                    int status;
                    // A missing body, missing feature list or empty list all give STATUS_FAIL with
                    // a null item.
                    if (body == null || body.getFeatures() == null || body.getFeatures().isEmpty()) {
                        status = LocationSearchDoneEvent.STATUS_FAIL;
                    } else {
                        // Just doing a single search returned value
                        CarmenFeature feature = body.getFeatures().get(0);

                        // Coordinates come as longitude then latitude, so the LatLng takes index 1
                        // first; center {-118.24, 34.05} becomes LatLng(34.05, -118.24).
                        double[] center = feature.getCenter();
                        double[] bbox = feature.getBbox();
                        String label = feature.getText();

                        LatLng location = new LatLng(center[1], center[0]);

                        // A usable box needs four values, west, south, east, north; anything
                        // shorter keeps only the point.
                        if (bbox == null || bbox.length <= 3) {
                            // bbox might be null (if this was from a forward geocoding response),
                            searchHistoryItem =  new SearchHistoryItem(label, location);
                        } else {
                            // If the LatLngBounds exist, load these in when performing a forward geocode
                            LatLng boundarySouthWest = new LatLng(bbox[1], bbox[0]);
                            // bbox {-118.67, 33.70, -118.15, 34.34} gives southwest (33.70,
                            // -118.67) and northeast (34.34, -118.15).
                            LatLng boundaryNorthEast = new LatLng(bbox[3], bbox[2]);
                            LatLngBounds locationBounds = new LatLngBounds.Builder()
                                    .include(boundarySouthWest)
                                    .include(boundaryNorthEast)
                                    .build();
                            searchHistoryItem = new SearchHistoryItem(label, location, locationBounds);
                        }
                        status = LocationSearchDoneEvent.STATUS_SUCCESS;
                    }

                    // A stop overrides success or failure, but searchHistoryItem stays set, so
                    // listeners must check the status before using the item.
                    if (mStopRequested) {
                        mLogger.logD(TAG, "LocationSearch.run() - Detected stop requested.");
                        status = LocationSearchDoneEvent.STATUS_CANCELED;
                    }

                    synchronized (mLocationSearchLock) {
                        // Clears only if no newer search replaced this one, so a late response
                        // cannot null out a search that cancelRunningThreads must still reach.
                        if (mLocationSearch == SearchForLocationInterruptible.this) {
                            mLocationSearch = null;
                        }
                    }

                    mBus.post(new LocationSearchDoneEvent(status, searchHistoryItem));
                }

                @Override
                public void onFailure(Call<GeocodingResponse> call, Throwable throwable) {
                    synchronized (mLocationSearchLock) {
                        if (mLocationSearch == SearchForLocationInterruptible.this) {
                            mLocationSearch = null;
                        }
                    }

                    // mStopRequested is not checked here, so a stopped search whose call fails
                    // reports STATUS_FAIL rather than STATUS_CANCELED.
                    mBus.post(new LocationSearchDoneEvent(LocationSearchDoneEvent.STATUS_FAIL, null));
                }
            });
        }

        @Override
        public void interrupt() throws InterruptedException {

            mLogger.logD(TAG, "LocationSearch.interrupt() - Entered.");

            // Interrupts the run thread only once, and only after run has begun; before that,
            // setting the flag alone is enough to make run return early.
            if (mStarted && !mStopRequested) {
                mLogger.logD(TAG, "LocationSearch.interrupt() - Interrupting.");
                Thread runThread = getRunThread();

                runThread.interrupt();
            }

            mStopRequested = true;

            mLogger.logD(TAG, "LocationSearch.interrupt() - Exiting.");
        }
    }

    /**
     * Status is 0 on success and negative otherwise; the item is null on failure and may still be
     * present with STATUS_CANCELED.
     */
    static final class LocationSearchDoneEvent {
        static final int STATUS_SUCCESS = 0;
        static final int STATUS_FAIL = -1;
        static final int STATUS_CANCELED = -2;

        final int mStatus;
        final SearchHistoryItem mSearchHistoryItem;
        LocationSearchDoneEvent(int status, SearchHistoryItem searchHistoryItem) {
            this.mStatus = status;
            this.mSearchHistoryItem = searchHistoryItem;
        }
    }
}
