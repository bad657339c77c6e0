/*
 * Runs the offline-map download flow on the map screen. It binds the overlay frame, buttons and
 * progress views from the hosting HotspotMap, and turns taps, dialog answers and bus events into
 * calls on a HotspotRegion helper. Confirming a map name creates a region from the frame's corners
 * and the camera zoom. The create, progress, completion and stop events that come back then switch
 * the controls and move mMapStatus between idle, download and update. setMap must supply the map
 * before a name is confirmed, and onDestroy must run to leave the bus.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import dagger.android.HasAndroidInjector;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotspotMapOffline implements View.OnClickListener, AlertDialogUtils.OnAlertDialogUtilsClickListener {

    // Logging identifier
    private static final String TAG = "MAPOF";

    // Default zoom level for getting offline maps
    static final double OFFLINE_MAPS_DEFAULT_ZOOM_LEVEL = 11.0;
    // Min zoom level for getting offline maps
    static final double OFFLINE_MAPS_MIN_ZOOM_LEVEL = 6.0;
    // Max zoom level for getting offline maps
    static final double OFFLINE_MAPS_MAX_ZOOM_LEVEL = 18.0;

    // Offline map status modes
    private static final int MAP_IDLE_MODE = 0;
    /**
     * Download mode follows creation of a newly named region (update flag false). Update mode
     * follows a creation requested with the update flag, which is what the UpdateOfflineMapEvent
     * handler sends.
     */
    private static final int MAP_DOWNLOAD_MODE = 1;
    private static final int MAP_UPDATE_MODE = 2;

    // Passed in context
    private final Context mContext;
    // Passed in map object
    private MapboxMap mMap;
    // HotspotRegion instantiation
    private HotspotRegion mHotspotRegion;
    // AlertDialogUtils instantiation
    private AlertDialogUtils mAlertDialogUtils;
    // Offline maps overlay items
    private final RelativeLayout mOfflineMapsOverlayLayout;
    /**
     * Gives the corner coordinates used for the new region's bounds, and receives the map in
     * setMap.
     */
    private final OfflineMapsFrameView mOfflineMapsFrameView;

    // Offline buttons
    private final Button mButtonDownloadOfflineMaps, mButtonCancelOfflineMaps;

    // Offline map download items
    private final TextView mTextDownloadLabel;
    private final TextView mTextProgress;
    private final ProgressBar mProgressBar;
    private final Button mButtonCancelDownload;

    // Offline map download state (idle, new download, update)
    private int mMapStatus = MAP_IDLE_MODE;

    /**
     * Set by the injection call that opens the constructor. They are package-visible so
     * HotspotMapOffline_MembersInjector can assign them directly, and they are null until that
     * call returns.
     */
    @Inject EventBus mBus;
    @Inject MapPreferences mMapPreferences;
    @Inject UILogging mLogger;
    @Inject Misc mMisc;
    @Inject OfflineMapsManager mOfflineMapsManager;

    /**
     * Posted with false when a cancel, a completed download or a stop hides the controls, and with
     * true when a retry starts.
     */
    final static class ToggleOfflineMapsControlsEvent {
        final boolean mShow;
        ToggleOfflineMapsControlsEvent(boolean show) {
            mShow = show;
        }
    }

    /**
     * Posted by toggleMapDownloadControls with the opposite of its download flag, so annotations
     * are hidden while a download runs.
     */
    final static class ToggleMapAnnotationsEvent {
        final boolean mShow;
        ToggleMapAnnotationsEvent(boolean show) {
            mShow = show;
        }
    }

    /**
     * Used only in update mode for a stop with a non-zero reason. It replaces the error dialog and
     * carries the item being updated together with the reason.
     */
    final static class DisplayErrorMessageEvent {
        final OfflineMapsItem mItem;
        final int mErrorReason;
        DisplayErrorMessageEvent(OfflineMapsItem item, int reason) {
            mItem = item;
            mErrorReason = reason;
        }
    }

    final static class RefreshListEvent {
    }

    /**
     * This anonymous object is what gets registered on the bus, so only its methods receive
     * events. Each handler forwards to a private method or to HotspotRegion.
     */
    private final Object mBusEventHandler = new Object() {
        @Subscribe
        public void onUpdateOfflineMapEvent(OfflineMapsActivity.UpdateOfflineMapEvent event) {
            // Re-creates the region from the stored item's name, bounds and minimum zoom. Passing
            // the item and true means the creation-completed event later arrives with update mode
            // set.
            mHotspotRegion.createRegion(event.mItem.getDisplayName(), event.mItem.getBounds(),
                    event.mItem.getMinZoom(), event.mItem, true);
        }

        @Subscribe
        public void onDeleteOfflineMapEvent(OfflineMapsActivity.DeleteOfflineMapEvent event) {
            mHotspotRegion.deleteOfflineMap(event.mMapName, true);
        }

        @Subscribe
        public void onCancelUpdateOfflineMapEvent(OfflineMapsActivity.CancelUpdateOfflineMapEvent event) {
            cancelOfflineMapDownload();
        }

        @Subscribe
        public void onCreateRegionCompletedEvent(HotspotRegion.CreateRegionCompletedEvent event) {
            // Switches into download or update mode and shows the progress controls.
            onCreateRegionCompleted(event.mUpdateMode);
        }

        @Subscribe
        public void onCreateRegionFailedEvent(HotspotRegion.CreateRegionFailedEvent event) {
            // Shows the generic error with a "try again" button.
            displayErrorDialog(R.string.offline_maps_error_generic);
        }

        @Subscribe
        public void onDownloadRegionCompletedEvent(HotspotRegion.DownloadRegionCompletedEvent event) {
            onDownloadRegionCompleted();
        }

        @Subscribe
        public void onStopDownloadRegionEvent(HotspotRegion.StopDownloadRegionEvent event) {
            // A reason of 0 is handled as a user cancel; any other reason is reported as an error.
            stopOfflineMapsDownload(event.mRegion, event.mReason);
        }

        @Subscribe
        public void onDownloadProgressEvent(HotspotRegion.DownloadProgressEvent event) {
            // Appends a percent sign to the event's progress value as it stands, with no other
            // formatting.
            final String progress = event.mProgress + "%";
            mTextProgress.setText(progress);
        }

    };

    /***************************
     * OfflineMap Constructor
     ***************************/
    HotspotMapOffline(HotspotMap context) {
        // Must run first, because mBus and mOfflineMapsManager are used further down in this
        // constructor.
        PojoInjection.inject(this, ((HasAndroidInjector) context.getApplication()));

        mContext = context;
        mMap = null;

        // Both helpers are owned by this instance and are released and nulled in onDestroy.
        mHotspotRegion = new HotspotRegion(context);
        mAlertDialogUtils = new AlertDialogUtils(context, this);

        // Offline maps framework
        mOfflineMapsOverlayLayout = context.findViewById(R.id.offlineMapsOverlayLayout);
        mOfflineMapsFrameView = context.findViewById(R.id.offlineMapsFrameView);

        // Offline maps buttons
        mButtonDownloadOfflineMaps = context.findViewById(R.id.downloadButton);
        mButtonCancelOfflineMaps = context.findViewById(R.id.cancelButton);

        // Offline map download items
        mTextDownloadLabel = context.findViewById(R.id.textDownloadLabel);
        mTextProgress = context.findViewById(R.id.textProgress);
        mProgressBar = context.findViewById(R.id.progressBar);
        mButtonCancelDownload = context.findViewById(R.id.cancelDownloadButton);
        // Set offline maps status bar text label to bold
        mTextDownloadLabel.setTypeface(mTextDownloadLabel.getTypeface(), Typeface.BOLD);

        // Set the download button and offline buttons as listeners
        mButtonDownloadOfflineMaps.setOnClickListener(this);
        mButtonCancelOfflineMaps.setOnClickListener(this);
        mButtonCancelDownload.setOnClickListener(this);
        // Registration comes after every view and helper is assigned, because the handlers touch
        // them as soon as an event is delivered.
        mBus.register(mBusEventHandler);
        // Load any saved maps
        mOfflineMapsManager.loadSavedOfflineMaps();
        // Get list of existing offline regions on device
        mHotspotRegion.getOfflineRegionList();
    }

    OfflineMapsFrameView getOfflineMapsFrameView() {
        return mOfflineMapsFrameView;
    }

    /**
     * Shows or hides the frame and overlay together. toggleMapDownloadControls changes the overlay
     * on its own during a download.
     */
    void showOfflineMapsControls(boolean show) {
        // Show or hide the offline maps frame
        mOfflineMapsFrameView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Show or hide the offline maps overlay
        mOfflineMapsOverlayLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * True from creation completion until the download completes or is stopped, in both download
     * and update modes.
     */
    boolean isDownloadInProgress() {
        return (mMapStatus != MAP_IDLE_MODE);
    }

    void onDestroy() {
        // Leaves the bus before releasing the helpers, so no handler runs against a nulled
        // HotspotRegion. The null checks skip helpers that were already released.
        mBus.unregister(mBusEventHandler);

        if(mHotspotRegion != null) {
            mHotspotRegion.onDestroy();
            mHotspotRegion = null;
        }

        if (mAlertDialogUtils != null) {
            mAlertDialogUtils.onDestroy();
            mAlertDialogUtils = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The download button asks for a map name. Either cancel button hides the controls, stops
        // any running download and opens the offline maps list.
        switch (v.getId()) {
            // Offline maps controls
            case R.id.downloadButton:
                displayAlertDialogNameMap();
                break;

            case R.id.cancelButton:
            case R.id.cancelDownloadButton:
                mBus.post(new ToggleOfflineMapsControlsEvent(false));
                // Does nothing while idle, so the plain cancel button only hides the controls and
                // opens the list.
                cancelOfflineMapDownload();
                startOfflineMapsActivity();
                break;

        }
    }

    /*****************************
     * setMap
     *****************************/
    void setMap(MapboxMap map, String chsDir) {
        // The stored map is later used to switch gestures on and off and to read the camera zoom
        // for new regions.
        mMap = map;
        mOfflineMapsFrameView.setMap(map);
        // Check if we should delete downloaded CHS maps
        if (!chsDir.isEmpty()) {
            if (mMapPreferences.getCHSUpdateDate() < 0) {
                removeCHSOfflineMaps(chsDir);
            }
        }
    }

    /*****************************
     * cancelOfflineMapDownload
     *****************************/
    void cancelOfflineMapDownload() {
        // Reason 0 marks a user cancel
        stopOfflineMapsDownload(mHotspotRegion.getCurrentOfflineRegion(), 0);
    }

    /****************************************************
     * toggleMapDownloadControls
     ****************************************************/
    private void toggleMapDownloadControls(boolean download) {
        // Called with true when a region is created and with false on completion or stop. It
        // redraws the frame and clears the progress text, so each download starts blank. The
        // action buttons always take the opposite visibility of the status bar items.
        mOfflineMapsFrameView.invalidate();
        mTextProgress.setText("");

        // Disable map gestures while downloading
        if (mMap != null)
            mMap.getUiSettings().setAllGesturesEnabled(!download);
        // Transparent while progress is running
        mOfflineMapsFrameView.setFullTransparencyMode(download);
        // Show map overlay and cancel button during progress
        mOfflineMapsOverlayLayout.setVisibility(download ? View.VISIBLE : View.INVISIBLE);
        // Toggle offline map buttons
        mButtonDownloadOfflineMaps.setVisibility(download ? View.INVISIBLE : View.VISIBLE);
        mButtonCancelOfflineMaps.setVisibility(download ? View.INVISIBLE : View.VISIBLE);
        // Toggle offline map status bar items
        mTextDownloadLabel.setVisibility(download ? View.VISIBLE : View.INVISIBLE);
        mTextProgress.setVisibility(download ? View.VISIBLE : View.INVISIBLE);
        mButtonCancelDownload.setVisibility(download ? View.VISIBLE : View.INVISIBLE);
        mProgressBar.setVisibility(download ? View.VISIBLE : View.INVISIBLE);
        // Toggle map annotations
        mBus.post(new ToggleMapAnnotationsEvent(!download));
    }

    /****************************************************************
     * onCreateRegionCompleted
     ****************************************************************/
    private void onCreateRegionCompleted(boolean updateMode) {
        // True comes from the update path, false from a newly named map; either way the download
        // controls are shown.
        if (updateMode) {
            mMapStatus = MAP_UPDATE_MODE;
        } else {
            mMapStatus = MAP_DOWNLOAD_MODE;
        }
        toggleMapDownloadControls(true);
    }

    /****************************************************************
     * onDownloadRegionCompleted
     ****************************************************************/
    private void onDownloadRegionCompleted() {
        // mMapStatus is reset only at the end, because the check below reads it. A finished update
        // leaves the user on the map, while a finished new download returns to the list.
        toggleMapDownloadControls(false);
        mBus.post(new ToggleOfflineMapsControlsEvent(false));
        // Return to the Offline Maps list after a new download
        if (mMapStatus != MAP_UPDATE_MODE) {
            startOfflineMapsActivity();
        }
        mMapStatus = MAP_IDLE_MODE;
    }

    /*************************
     * stopOfflineMapsDownload
     *************************/
    private void stopOfflineMapsDownload(OfflineRegion offlineRegion, int reason) {
        mLogger.logD(TAG,"stopOfflineMapsDownload - reason: " + reason + ", mMapStatus: " + mMapStatus);
        // The idle guard turns a repeated stop, or a cancel with nothing running, into a no-op.
        // For example, pressing cancel on the name dialog changes nothing.
        if (mMapStatus != MAP_IDLE_MODE) {
            // Change the region state
            if(offlineRegion != null) {
                // The region is marked inactive first and then deleted further down. Its partial
                // data is removed whether the stop was a cancel or an error.
                offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            }

            // Clear the progress text
            mTextProgress.setText("");

            // Toggle the offline map controls
            toggleMapDownloadControls(false);
            mBus.post(new ToggleOfflineMapsControlsEvent(false));

            if(offlineRegion != null) {
                mHotspotRegion.deleteRegion(offlineRegion);
            }

            // Error mechanism (a reason other than cancel was given)
            if (reason != 0) {
                // For a new download, the reason goes to displayErrorDialog, which compares it
                // with string resource ids. For an update, an event is posted instead, and it is
                // skipped when HotspotRegion has no current item.
                if (mMapStatus == MAP_DOWNLOAD_MODE) {
                    displayErrorDialog(reason);
                } else if (mMapStatus == MAP_UPDATE_MODE) {
                    OfflineMapsItem downloadedMapItem = mHotspotRegion.getCurrentOfflineMapsItem();
                    if (downloadedMapItem != null) {
                        mBus.post(new DisplayErrorMessageEvent(downloadedMapItem, reason));
                    }
                }
            }
            // Reset last, because the error branches above read the mode.
            mMapStatus = MAP_IDLE_MODE;
        }
    }

    /*****************************
     * displayAlertDialogNameMap
     *****************************/
    private void displayAlertDialogNameMap() {
        // Display an AlertDialog to get the name of the offline map
        mAlertDialogUtils.showAlertDialogWithEditText(
                mContext.getResources().getString(R.string.offline_maps_name_map_title),
                mContext.getResources().getString(R.string.button_save),
                mContext.getResources().getString(R.string.button_cancel));
    }

    /*************************
     * displayErrorDialog
     ***************************/
    private void displayErrorDialog(int errorType) {
        // Only the empty-name and duplicate-name errors get an OK button. Every other type,
        // including reasons forwarded from stop events, gets "try again".
        String positiveButton = mContext.getResources().getString(R.string.button_try_again);

        // Error Message processing
        if (errorType == R.string.offline_maps_error_region_empty
                || errorType == R.string.offline_maps_error_region_exists) {
            positiveButton = mContext.getResources().getString(R.string.button_ok);
        }
        // Display an AlertDialog to notify the user of the error
        mAlertDialogUtils.showAlertDialog(
                mContext.getResources().getString(R.string.offline_maps_error_title),
                positiveButton,
                mContext.getResources().getString(R.string.button_cancel),
                errorType, "");
    }

    /****************************************
     * doOfflineMapsItemExpiredCheck
     ****************************************/
    private void doOfflineMapsItemExpiredCheck() {
        // Scans every stored key and deletes the region of each item whose download time has
        // expired. The false flag is passed as HotspotRegion expects it here.
        for (String key : mOfflineMapsManager.getOfflineMapsObjectMap().keySet()) {
            OfflineMapsItem item = mOfflineMapsManager.getItem(key);
            // Keys whose item lookup returns null are skipped.
            if (item != null
                    && Utils.hasOfflineMapExpired(item.getDownloadTime())) {
                mHotspotRegion.deleteOfflineMap(item.getRegionKeyName(), false);
            }
        }
    }

    void startOfflineMapsActivity() {
        // The expiry sweep runs each time, before the list activity is started.
        doOfflineMapsItemExpiredCheck();
        mContext.startActivity(new Intent(mContext, OfflineMapsActivity.class));
    }

    /************************************************************
     * onPositiveButtonClicked
     ************************************************************
     * @param requestCode*/
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The name dialog's checks run in order: an empty name ("") gives the empty error, a name
        // already in use gives the exists error, and no network gives the connection error. Only
        // then is a region created. It uses the frame's corners as bounds and the current camera
        // zoom, with a null item and false, so it completes in download mode.
        if (requestCode == AlertDialogUtils.OFFLINE_REASON_EDIT_TEXT) {
            String nameOfMap = mAlertDialogUtils.getTextEntered();
            if (nameOfMap.length() == 0) {
                displayErrorDialog(R.string.offline_maps_error_region_empty);
            } else if (mOfflineMapsManager.existsDisplayName(nameOfMap)) {
                displayErrorDialog(R.string.offline_maps_error_region_exists);
            } else if (mMisc.isNetworkAvailable(mContext)) {
                // Create the LatLngBounds to notify the map as to where to place the OfflineMap
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(mOfflineMapsFrameView.getTopRight())
                        .include(mOfflineMapsFrameView.getBottomLeft())
                        .build();

                mHotspotRegion.createRegion(nameOfMap,
                        bounds, mMap.getCameraPosition().zoom, null, false);
            } else {
                displayErrorDialog(R.string.offline_maps_error_connection);
            }
        } else if (requestCode == R.string.offline_maps_remove_chs_msg) {
            // Go to offline maps
            startOfflineMapsActivity();
        } else {
            // Any other request code counts as a retry of the last creation. It needs a network,
            // and the controls are shown again before progress arrives.
            if (mMisc.isNetworkAvailable(mContext)) {
                mHotspotRegion.createRegionRetry();
                mBus.post(new ToggleOfflineMapsControlsEvent(true));
            } else {
                displayErrorDialog(R.string.offline_maps_error_connection);
            }
        }
    }

    /************************************************************
     * onNegativeButtonClicked
     ************************************************************/
    @Override
    public void onNegativeButtonClicked() {
        // Only has an effect while a download is running, because stopOfflineMapsDownload ignores
        // the idle state.
        cancelOfflineMapDownload();
    }

    /****************************************************************
     * removeCHSOfflineMaps
     ****************************************************************/
    private void removeCHSOfflineMaps(String filesDir) {
        // The date is stored before the size check, so the setMap check stops firing even when no
        // maps are saved. The notice uses the remove-CHS message as its request code, and a
        // positive answer with that code opens the list.
        mMapPreferences.setCHSUpdateDate(System.currentTimeMillis());
        if (mOfflineMapsManager.getOfflineMapsItemList().size() > 0) {
            // Remove the stored pins files
            removeCHSOfflineMapsPinsFiles(filesDir);
            // Remove the downloaded CHS maps data
            removeCHSOfflineMapsTiles();
            // Display dialog to indicate CHS map data was removed
            mAlertDialogUtils.showAlertDialog(
                    mContext.getResources().getString(R.string.offline_maps_remove_chs_title),
                    mContext.getResources().getString(R.string.account_info_sign_out_dialog_positive_button),
                    mContext.getResources().getString(R.string.account_info_sign_out_dialog_negative_button),
                    R.string.offline_maps_remove_chs_msg,
                    mContext.getResources().getString(R.string.offline_maps_remove_chs_msg));
        }
    }

    /****************************************************
     * removeCHSOfflineMapsPinsFiles
     ****************************************************/
    private void removeCHSOfflineMapsPinsFiles(String chsDir) {
        // Removes the direct entries of <filesDir>/offline_maps. listFiles returns null when the
        // path is not a readable directory, and then nothing is deleted. A non-empty subdirectory
        // stays, because File.delete only removes empty directories.
        String chsDirPath = chsDir + File.separator
                + "offline_maps";

        File chsDirFile = new File(chsDirPath);

        File[] chsFiles = chsDirFile.listFiles();
        if (chsFiles != null) {
            for (File file : chsFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /****************************************************************
     * removeCHSOfflineMapsTiles
     ****************************************************************/
    private void removeCHSOfflineMapsTiles() {
        // Loop through the stored OfflineMapsObjects and remove downloaded CHS maps.
        for (OfflineMapsObject mapsObject : mOfflineMapsManager.getOfflineMapsObjectMap().values()) {
            // Deletes each object's region, then puts the object back into the manager's map under
            // its item's region key name with the region reference cleared.
            mHotspotRegion.deleteOfflineMap(mapsObject.getItem().getRegionKeyName(), false);
            mapsObject.setOfflineRegion(null);
            mOfflineMapsManager.getOfflineMapsObjectMap().put(mapsObject.getItem().getRegionKeyName(),
                    mapsObject);
        }
    }
}
