/*
 * Hosts a map screen that shows access-point markers, clusters, venue notes and an optional
 * heatmap layer taken from the map style, with a search bar, a bottom-sheet detail panel and an
 * offline-maps mode. onCreate wires views and listeners, then setUpMap waits for the map and its
 * style before it adds marker images, the selected-marker overlay and the starting camera. Map
 * taps go from onMapClick into onMarkerClick and then the venue-layer query, which fill and expand
 * the detail sheet; resetSelectedMarker undoes that. A search either reuses a search-history entry
 * or starts an asynchronous lookup whose result comes back as a bus event, and the animated camera
 * moves save the location and close the progress dialog. mOfflineMapsControlsVisible is the shared
 * switch that blocks marker taps and swaps zoom limits, margins and buttons.
 */
package com.telnedex.hotspotmap;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.databinding.MapLayoutBinding;
import com.telnedex.boingowifi.dialogs.DialogBase;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.di.PojoInjection;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.util.LocationTracking;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import dagger.android.HasAndroidInjector;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the map, search, bottom-sheet switch and dialog listener interfaces itself, so this
 * one instance receives all of those callbacks; the three dialog callbacks at the end do nothing.
 */
public final class HotspotMap extends BaseFragmentActivity
    implements MapboxMap.OnCameraIdleListener, MapboxMap.OnMapClickListener, View.OnClickListener,
    FloatingSearchView.OnSearchListener,
    FloatingSearchView.OnFocusChangeListener, SearchSuggestionsAdapter.OnBindSuggestionCallback,
    FloatingSearchView.OnHomeActionClickListener, DialogBase.DialogListener, CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = "MAP";

    // Offline Maps and Annotation Layers
    private static final String[] TELNEDEX_MAPBOX_LAYERS =
        new String[]{"telnedex_aps_airports", "telnedex_aps_event_venues"};
    /**
     * Half the side of the square tap area, in screen pixels: a tap at (100, 200) queries the
     * rectangle from (80, 180) to (120, 220), a 40 by 40 pixel target.
     */
    private static final int CLICK_OFFSET_PIXELS = 20;
    /**
     * The selected-marker layer and its source are created by setupAnnotationsLayers; the other
     * layer IDs must match layers already in the loaded style, because they are only looked up
     * with getLayer or queried.
     */
    private static final String LAYER_SELECTED_MARKER_NAME = "ap_selected_marker_layer";
    private static final String LAYER_MARKERS_NAME = "ap_markers";
    private static final String LAYER_CLUSTERS_NAME = "ap_clusters";
    private static final String LAYER_USER_CONNECTS_HEATMAPS = "user_connects";
    private static final String SOURCE_SELECTED_MARKER_NAME = "ap_selected_marker_source";
    /**
     * Image names registered on the style in setUpMap and referenced by the symbol layers; they
     * are added before setupAnnotationsLayers runs.
     */
    private static final String MARKER_SELECTED_IMAGE = "layer_marker_selected_image";
    private static final String MARKER_IMAGE = "layer_marker_image";
    private static final String CLUSTER_IMAGE = "layer_cluster_image";

    /**
     * Currently highlighted marker and its index in the last onMarkerClick query result; null and
     * -1 mean nothing is selected, and resetSelectedMarker restores that pair together.
     */
    private Feature mSelectedFeature;
    private int mSelectedFeatureIndex;
    private Style mMapStyle;
    /**
     * True while offline-map controls are shown; map taps then skip the marker and venue queries,
     * and camera callbacks redraw the offline selection frame.
     */
    private boolean mOfflineMapsControlsVisible;
    /**
     * Source behind the selected-marker layer, holding zero or one point; it stays null until the
     * style has loaded, which is why resetSelectedMarker checks it.
     */
    private GeoJsonSource mSelectedMarkerSource;

    private BottomSheetBehavior mBottomSheetBehavior;
    private BottomSheetBehavior mBottomSheetBehaviorMenu;
    private HotspotMapOffline mHotspotMapOffline;
    private LocationComponent mLocationComponent;
    private MapboxMap mMap;
    /**
     * Stores the camera center, zoom, zoom limits, first-launch state and the heatmap switch
     * between sessions.
     */
    @Inject MapPreferences mMapPreferences;
    private SearchHistory mSearchHistory;

    private MapLayoutBinding mBinding;

    /**
     * Subscriber object registered on the bus in onCreate and unregistered in onDestroy; each
     * handler forwards one event type to an activity method.
     */
    private final Object mBusEventHandler = new Object()
    {
        @Subscribe
        public void onLocationSearchDone(final LocationSearch.LocationSearchDoneEvent event)
        {
            // Status 0 means the lookup succeeded and -1 that it failed; any other status value is
            // ignored.
            if (event.mStatus == 0)
            {
                onEventLocationSearchCompleted(event.mSearchHistoryItem);
            }
            else if (event.mStatus == -1)
            {
                onEventLocationSearchFailed();
            }
        }

        @Subscribe
        public void onToggleOfflineMapsControlsEvent(final HotspotMapOffline.ToggleOfflineMapsControlsEvent event)
        {
            toggleOfflineMapsControls(event.mShow);
        }

        @Subscribe
        public void onLoadOfflineMapEvent(final OfflineMapsActivity.LoadOfflineMapEvent event)
        {
            // Jumps straight to the downloaded map's bounds center at its minimum zoom, then
            // leaves offline mode, which brings back the normal zoom limits and buttons.
            animateTo(event.mMapItem.getBounds(), event.mMapItem.getMinZoom());
            toggleOfflineMapsControls(false);
        }

        @Subscribe
        public void onToggleMapAnnotationsEvent(final HotspotMapOffline.ToggleMapAnnotationsEvent event)
        {
            if (event.mShow)
            {
                // Re-runs the idle handling to store the current camera and redraw the offline
                // frame before the search bar is shown again.
                onCameraIdle();

                mBinding.floatingSearchView.setVisibility(View.VISIBLE);
            }
            else
                mBinding.floatingSearchView.setVisibility(View.INVISIBLE);
        }

        @Subscribe
        public void onLocationReceivedEvent(SDKEventHandler.LocationReceivedEvent event)
        {
            // The location component exists only after the style loaded while location services
            // were available; runOnUiThread makes the map update run on the UI thread whatever
            // thread posted the event.
            if (mLocationComponent != null)
                runOnUiThread(() -> mLocationComponent.forceLocationUpdate(event.mLocation));
        }
    };

    /**
     * Street zoom is used to center on one place, such as a search hit without bounds or the
     * user's location; markers answer taps only at ZOOM_LEVEL_MARKERS or closer, and
     * ZOOM_LEVEL_MAX caps normal browsing.
     */
    private static final double ZOOM_LEVEL_STREET = 18.0d;
    private static final double ZOOM_LEVEL_MARKERS = 14.0d;
    private static final double ZOOM_LEVEL_MAX = 23.0d;

    private BWCommonEngine mEngine;
    private BroadcastReceiver mBroadcastConnectivityReceiver;

    /**
     * Holds the key handler injected from the application, so the map token and style URI can be
     * read before the activity's own setup runs.
     */
    public static class EarlyInjector
    {
        @Inject KeyHandler mKeyHandler;

        EarlyInjector(final Context context)
        {
            PojoInjection.inject(this, (HasAndroidInjector)context);
        }
    }

    private EarlyInjector mEarlyInjector;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Created first because Mapbox.getInstance needs the access token before the layout
        // holding the MapView is inflated.
        mEarlyInjector = new EarlyInjector(getApplication());

        Mapbox.getInstance(this, mEarlyInjector.mKeyHandler.getMapboxAccessToken());

        mBinding = MapLayoutBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState, mBinding.getRoot());

        mBus.register(mBusEventHandler);

        // MapView needs the activity lifecycle forwarded; this call and the onStart, onResume,
        // onPause, onStop, onLowMemory, onSaveInstanceState and onDestroy overrides pass each step
        // on.
        mBinding.mapView.onCreate(savedInstanceState);

        // Starting state; mIsNetworkAvailable stays false until the connectivity receiver reports
        // a network, and onSearchLocation does nothing until then.
        mLocationComponent = null;
        mHotspotMapOffline = null;
        mSelectedFeature = null;
        mSelectedFeatureIndex = -1;
        mIsNetworkAvailable = false;
        mDisplayNoInternetDialog = true;
        mOfflineMapsControlsVisible = false;

        mSearchHistory = new SearchHistory(getApplicationContext());

        mBinding.floatingSearchView.setOnSearchListener(this);
        mBinding.floatingSearchView.setOnFocusChangeListener(this);
        mBinding.floatingSearchView.setOnBindSuggestionCallback(this);
        mBinding.floatingSearchView.setOnHomeActionClickListener(this);
        mBinding.floatingSearchView.bringToFront();

        // The detail sheet starts hidden; hiding it by any route, including a user swipe, clears
        // the marker highlight through the callback below.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBinding.hotspotBottomSheet.hotspotBottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    resetSelectedMarker();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                // nothing
            }
        });

        mBinding.bottomSheetMenu.textViewOfflineMaps.setOnClickListener(this);
        mBinding.bottomSheetMenu.textViewOfflineMaps.setTypeface(null, Typeface.BOLD);

        // Apply constraint to Offline Maps for guests
        if (mCredentialsMgr.getTelnedexAccountInfo() == null)
        {
            mBinding.bottomSheetMenu.textViewOfflineMaps.setText(R.string.offline_maps_title_disabled);
            mBinding.bottomSheetMenu.textViewOfflineMaps.setEnabled(false);
        }
        else
        {
            mBinding.bottomSheetMenu.textViewOfflineMaps.setText(R.string.offline_maps_title);
            mBinding.bottomSheetMenu.textViewOfflineMaps.setEnabled(true);
        }

        mBottomSheetBehaviorMenu = BottomSheetBehavior.from(mBinding.bottomSheetMenu.bottomSheetMenu);
        mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Connectivity changes update mIsNetworkAvailable and refresh the map; the receiver is
        // registered in onResume and unregistered in onPause, so it only runs between those calls.
        mBroadcastConnectivityReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
                {
                    if (mMisc.isNetworkAvailable(context))
                    {
                        mIsNetworkAvailable = true;
                        // Once a network is seen, the no-internet alert is also switched off, so a
                        // later loss does not show it.
                        mDisplayNoInternetDialog = false;
                    }
                    else
                    {
                        mIsNetworkAvailable = false;
                        // showLimitedInternetDialog also dismisses any progress dialog before its
                        // one-time alert.
                        showLimitedInternetDialog();
                    }
                    onCameraIdle(); // refresh map
                }
            }
        };

        mBinding.fabCurrentLocation.setOnClickListener(this);
        mBinding.fabMenu.setOnClickListener(this);
        mBinding.bottomSheetMenu.linearLayoutRecentConnects.setOnClickListener(this);
        mBinding.bottomSheetMenu.switchRecentConnects.setOnCheckedChangeListener(this);
        mBinding.bottomSheetMenu.textViewRecentConnects.setTypeface(null, Typeface.BOLD);

        mEventManager.onContentView("Location Directory Map");

        mEngine = BWCommonEngine.instance();
        mLocationSearch = new LocationSearch(this);
        mHotspotMapOffline = new HotspotMapOffline(this);

        // firstTime is true only on a fresh start, not when recreated from saved state; it decides
        // whether setUpMap may jump to the user's location and record the zoom limits.
        setUpMap(savedInstanceState == null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The mBAL null checks in onResume, onPause and onDestroy must stay matched. The receiver
        // is unregistered, and the map view is paused, only on the path that
        // registered or resumed it.
        if (mBAL == null)
            return;

        // The onboarding dialog is shown once; the flag is stored right after showing it, not when
        // the user closes it.
        if (!mStatePreferences.getMapsOnboardingAcknowledged())
        {
            MapsOnboardingDialog.newInstance().show(sFragmentManager, "MapsOnboardingDialog");
            mStatePreferences.setMapsOnboardingAcknowledged(true);
        }

        if (mBroadcastConnectivityReceiver != null)
            registerReceiver(mBroadcastConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mBinding.mapView.onResume();

        // A message ID of 0 or more means a dialog was open before the pause or was restored from
        // saved state, so it is shown again with the same text.
        if (mProgressDialogMsgResId >= 0)
            showProgressDialog(mProgressDialogMsgResId);
    }

    @Override
    protected void onPause()
    {
        if (mBAL == null)
        {
            super.onPause();
            return;
        }

        // Dismissing also resets mProgressDialogMsgResId to -1, so it is kept for onResume.
        int progressDialogMsgResId = mProgressDialogMsgResId;
        dismissProgressDialog();
        mProgressDialogMsgResId = progressDialogMsgResId;

        if (mBroadcastConnectivityReceiver != null)
            unregisterReceiver(mBroadcastConnectivityReceiver);

        mBinding.mapView.onPause();

        super.onPause();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mBinding.mapView.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mBinding.mapView.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        mBinding.mapView.onDestroy();

        mBus.unregister(mBusEventHandler);

        // The offline helper is cleaned up even when mBAL is null, unlike the zoom save and thread
        // cancel below.
        mHotspotMapOffline.onDestroy();

        if (mBAL == null)
            return;

        // Stores the final zoom; the center was already stored by the last onCameraIdle.
        if (mMap != null)
            mMapPreferences.setZoomLevel(mMap.getCameraPosition().zoom);

        // Stops any location lookup threads still running.
        if (mLocationSearch != null)
            mLocationSearch.cancelRunningThreads();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Every menu item is reported as handled; only the home item triggers the back path.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // An active offline download is cancelled and the offline controls are reset before the
        // activity finishes.
        if (mHotspotMapOffline.isDownloadInProgress())
        {
            mHotspotMapOffline.cancelOfflineMapDownload();
            toggleOfflineMapsControls(false);
        }

        finish();

        //noinspection deprecation
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_left);
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Re-runs the idle handling so the stored camera and the offline frame match the new
        // layout.
        onCameraIdle();

        // On devices not locked to portrait, the margins are applied again because the dimension
        // resources are read anew for the new configuration and may differ by orientation.
        if (mOfflineMapsControlsVisible && !getResources().getBoolean(R.bool.portrait_only))
        {
            adjustLayoutMargins(mBinding.floatingSearchView,
                getDimens(R.dimen.offline_maps_floating_search_bar_side_margin),
                getDimens(R.dimen.offline_maps_floating_search_bar_top_margin), 0);

            adjustLayoutMargins(mBinding.linearLayoutOfflineMapsButtons,
                getDimens(R.dimen.offline_maps_button_layout_margin),
                getDimens(R.dimen.offline_maps_button_layout_marginTop),
                getDimens(R.dimen.offline_maps_button_layout_marginBottom));
        }
    }

    /**
     * Converts a dimension resource to whole pixels by truncation, so 12.7 px becomes 12.
     */
    private int getDimens(final int resId)
    {
        return (int)getResources().getDimension(resId);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stores only the message ID of an open progress dialog; the dialog itself is rebuilt in
        // onResume.
        saveProgressDialogState(outState);

        mBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores that ID so onResume reopens the dialog; -1 here means no dialog was open.
        restoreProgressDialogState(savedInstanceState);
    }

    @Override
    public void onClick(final View v)
    {
        int id = v.getId();

        if (id == R.id.textViewOfflineMaps)
        {
            // Offline maps entry: the menu sheet closes before the offline maps screen starts.
            mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
            mHotspotMapOffline.startOfflineMapsActivity();
        }
        else if (id == R.id.fabMenu)
        {
            // The menu button toggles the menu sheet; opening it first clears any selected marker,
            // which also hides the detail sheet.
            if (mBottomSheetBehaviorMenu.getState() == BottomSheetBehavior.STATE_EXPANDED)
                mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
            else
            {
                resetSelectedMarker();
                mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        else if (id == R.id.linearLayoutRecentConnects)
        {
            // Tapping the row flips the stored heatmap setting; the switch inside the row is then
            // set by updateLayers.
            boolean show = !mMapPreferences.getUserConnectsHeatmap();
            handleRecentConnectsClick(show);
        }
        else if (id == R.id.fabCurrentLocation)
            handleGoToMyLocation();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Switch changes take the row's path; updateLayers then sets the switch to the value it
        // already has, which fires no second change, so the two paths stop after one round.
        handleRecentConnectsClick(isChecked);
    }

    @Override
    public void onCameraIdle()
    {
        // Called by the map and directly by several handlers; before the map is ready nothing is
        // stored.
        if (mMap == null)
            return;

        CameraPosition camPosition = mMap.getCameraPosition();
        if (camPosition.target == null)
            return;

        refreshOfflineMapsSelectionRegion();

        // The center is stored as integer microdegrees: latitude 37.774929 becomes 37774929, and
        // the cast drops any digits past the sixth decimal, toward zero. setUpMap divides by 1E6
        // to read it back.
        mMapPreferences.setCenterLat((int)(camPosition.target.getLatitude() * 1E6D));
        mMapPreferences.setCenterLon((int)(camPosition.target.getLongitude() * 1E6D));

        mMapPreferences.setZoomLevel(camPosition.zoom);
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point)
    {
        // Disable Marker and Telnedex Venue queries while the offline maps controls are shown.
        if (!mOfflineMapsControlsVisible)
        {
            // Below marker zoom, 14, a tap never selects anything; it only clears the current
            // selection.
            if (mMap.getCameraPosition().zoom >= ZOOM_LEVEL_MARKERS)
            {
                // The tapped coordinate is turned back into screen pixels so a square of
                // CLICK_OFFSET_PIXELS on each side can be queried instead of a single point.
                PointF tap = mMap.getProjection().toScreenLocation(point);
                RectF clickRect = new RectF(
                    tap.x - CLICK_OFFSET_PIXELS, tap.y - CLICK_OFFSET_PIXELS,
                    tap.x + CLICK_OFFSET_PIXELS, tap.y + CLICK_OFFSET_PIXELS);

                // Query APs first and venues second.
                if (!onMarkerClick(point, clickRect))
                    onTelnedexVenueLayerClick(clickRect);
            }
            else
                resetSelectedMarker();
        }

        // The click is reported as handled in every case, including while offline controls are
        // shown.
        return true;
    }

    //
    // SearchView.OnSearchListener class method(s)
    //

    @Override
    public void onSuggestionClicked(final SearchSuggestion searchSuggestion)
    {
        // An empty body skips the search and history handling, but the query, suggestions and
        // focus are still cleared below.
        String searchTerm = searchSuggestion.getBody();
        if (searchTerm.length() > 0)
        {
            // Suggestions are supplied only by onFocus from the search history list, hence the
            // cast; the clear-history entry wipes the stored list instead of searching.
            SearchSuggestionHistory suggestion = (SearchSuggestionHistory)searchSuggestion;

            if (suggestion.isClearHistory())
            {
                mSearchHistory.clearSearchHistory();
                mBinding.floatingSearchView.clearSuggestions();
            }
            else if (mMisc.isNetworkAvailable(this))
            {
                // No progress dialog is shown on this path, unlike onSearchAction; without a
                // network the tap does nothing beyond clearing the bar.
                onSearchLocation(searchTerm);

                mBinding.floatingSearchView.clearQuery();
                mBinding.floatingSearchView.clearSearchFocus();

                resetSelectedMarker();
            }
        }

        mBinding.floatingSearchView.clearQuery();
        mBinding.floatingSearchView.clearSuggestions();
        mBinding.floatingSearchView.clearSearchFocus();
    }

    @Override
    public void onSearchAction(String searchTerm)
    {
        if (searchTerm.length() > 0)
        {
            if (mMisc.isNetworkAvailable(this))
            {
                // The dialog is closed by the animateTo callbacks, by the search failure handler
                // or by the no-internet handler.
                showProgressDialog(R.string.map_search_progress_msg);

                onSearchLocation(searchTerm);

                mBinding.floatingSearchView.clearQuery();
                mBinding.floatingSearchView.clearSearchFocus();

                resetSelectedMarker();
            }
            else
                showLimitedInternetDialog();
        }
    }

    //
    // FloatingSearchView.OnFocusChangeListener class method implementation(s)
    //

    @Override
    public void onFocus()
    {
        // Focusing the bar replaces the suggestions with the full history list.
        mBinding.floatingSearchView.swapSuggestions(mSearchHistory.getSearchHistoryList());
    }

    @Override
    public void onFocusCleared()
    {
        // No-op.
    }

    //
    // SearchSuggestionAdapter.OnBindSuggestionCallback class method(s)
    //

    @Override
    public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item,
        int itemPosition)
    {
        SearchSuggestionHistory suggestion = (SearchSuggestionHistory)item;

        // The clear-history entry gets no icon, fully transparent, and the secondary text color;
        // history entries get a history icon at 36 percent opacity.
        if (suggestion.isClearHistory())
        {
            leftIcon.setImageDrawable(null);
            leftIcon.setAlpha(0.0f);
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.telnedex_secondary_color));
        }
        else
        {
            leftIcon.setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_history_black_24dp, null));
            leftIcon.setAlpha(.36f);
        }
        textView.setText(item.getBody());
    }

    //
    // FloatingSearchView.OnHomeActionClickListener class methods
    //

    @Override
    public void onHomeClicked()
    {
        onBackPressed();
    }

    //
    // BusEventHandler class method(s)
    //

    /**
     * Location Search completed
     *
     * @param   item    Location Search History item to work with.
     */
    private void onEventLocationSearchCompleted(final SearchHistoryItem item)
    {
        // A null item returns at once, leaving camera and history unchanged.
        if (item == null)
            return;

        // In offline mode the result is shown at the offline default zoom, and any result bounds
        // are ignored.
        if (mOfflineMapsControlsVisible)
            animateTo(item.getSearchLatLng(), HotspotMapOffline.OFFLINE_MAPS_DEFAULT_ZOOM_LEVEL);
        else
        {
            // Without bounds the result is shown at street zoom; with bounds the camera fits them,
            // as on the history path in onSearchLocation.
            if (item.getSearchLatLngBounds() == null)
                animateTo(item.getSearchLatLng(), ZOOM_LEVEL_STREET);
            else
                animateTo(item.getSearchLatLng(), item.getSearchLatLngBounds());
        }

        // Only finished lookups are added here; reused entries are updated in onSearchLocation
        // instead.
        mSearchHistory.addSearchHistoryItem(item);
    }

    /**
     * Location Search failed
     */
    private void onEventLocationSearchFailed()
    {
        // A failed lookup closes the progress dialog and then shows an alert.
        dismissProgressDialog();

        Utils.showAlertDialog(this, R.string.map_dialog_search_failed_title, R.string.map_dialog_search_failed_message);
    }

    //
    // Map helper methods
    //

    private boolean mIsNetworkAvailable;
    /**
     * mDisplayNoInternetDialog starts true and becomes false after the alert is shown or a network
     * is seen, so the alert appears at most once per activity instance.
     */
    private boolean mDisplayNoInternetDialog;
    private LocationSearch mLocationSearch;

    private void showLimitedInternetDialog()
    {
        dismissProgressDialog();

        if (mDisplayNoInternetDialog)
        {
            Utils.showAlertDialog(this, R.string.map_dialog_no_inet_title, R.string.map_dialog_no_inet_message);
            mDisplayNoInternetDialog = false;
        }
    }

    private void onSearchLocation(final String searchTerm)
    {
        // Searches run only after the receiver has reported a network; otherwise the call does
        // nothing.
        if (mIsNetworkAvailable)
        {
            // A stored entry for the same term is reused and refreshed in history without a new
            // lookup; otherwise the lookup starts and its result returns through
            // onLocationSearchDone.
            SearchHistoryItem item = mSearchHistory.getSearchHistoryItem(searchTerm);
            if (item != null)
            {
                mSearchHistory.updateSearchHistoryItem(item);

                if (item.getSearchLatLngBounds() == null)
                    animateTo(item.getSearchLatLng(), ZOOM_LEVEL_STREET);
                else
                    animateTo(item.getSearchLatLng(), item.getSearchLatLngBounds());
            }
            else
            {
                mLocationSearch.searchForLocation(searchTerm);
                mEventManager.onLocationSearch(searchTerm);
            }
        }
    }

    // Go to my Location
    @SuppressLint("MissingPermission")
    private void handleGoToMyLocation()
    {
        // A null status ends the method without any message.
        LocationTracking.ServicesStatus status = mEngine.getLocationServicesStatus();
        if (status == null)
            return;

        switch (status) {

            // Each status maps to one action: a toast when permission is missing, the location
            // settings prompt when services are off, or a street-zoom move when a location is
            // known.
            case PERMISSION_DENIED:
                Toast.makeText(this, R.string.map_permit_location_source, Toast.LENGTH_SHORT).show();
                break;
            case NOT_ENABLED:
                Utils.showSettingsEnableLocationServices(this);
                break;
            case AVAILABLE:
                // The selection is cleared before moving, even when no location is available yet.
                resetSelectedMarker();
                Location myLoc = mEngine.getLocation();
                if (myLoc == null) {
                    Toast.makeText(this, R.string.map_waiting_for_location, Toast.LENGTH_SHORT).show();
                    break;
                }
                animateTo(new LatLng(myLoc.getLatitude(), myLoc.getLongitude()), ZOOM_LEVEL_STREET);
                break;
        }
    }

    /**
     * Stores the setting first, then updates the layer and the switch.
     */
    private void handleRecentConnectsClick(boolean show)
    {
        mMapPreferences.setUserConnectsHeatmap(show);

        updateLayers(show);
    }

    //
    // Offline Maps and Annotation Layer Logic
    //

    private void setUpMap(boolean firstTime)
    {
        // Both the map and its style load asynchronously; everything that needs the style runs in
        // the inner callback, in order: images, UI settings and listeners, offline helper,
        // location component, offline controls, camera, then annotation layers.
        mBinding.mapView.getMapAsync(mapboxMap ->
        {
            mMap = mapboxMap;

            // The style URI comes from the key handler rather than from a built-in style.
            Style.Builder builder = new Style.Builder().fromUri(mEarlyInjector.mKeyHandler.getMapboxStyle());

            mMap.setStyle(builder, style ->
            {
                mMapStyle = style;

                // Images are registered under the names the symbol layers refer to.
                mMapStyle.addImage(MARKER_IMAGE,
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_pin));
                mMapStyle.addImage(MARKER_SELECTED_IMAGE,
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_pin_selected));
                mMapStyle.addImage(CLUSTER_IMAGE,
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_hotspot_cluster));

                UiSettings uiSettings = mMap.getUiSettings();
                uiSettings.setAllGesturesEnabled(true);

                mMap.addOnCameraIdleListener(this);
                mMap.addOnMapClickListener(this);
                mMap.getUiSettings().setCompassEnabled(true);

                mMap.setMaxZoomPreference(ZOOM_LEVEL_MAX);

                // An empty data directory is passed when mBAL is null.
                mHotspotMapOffline.setMap(mMap, mBAL == null ? "" : mBAL.getBaseServicesMgmt().getDataDir());

                // Needs mMapStyle, which is set just above.
                enableLocationComponent();

                // Starts outside offline mode, which also applies the stored normal zoom limits
                // and shows the buttons.
                toggleOfflineMapsControls(false);

                int compassTop = (int)getResources().getDimension(R.dimen.offline_maps_compass_top_margin);
                int compassRight = (int)getResources().getDimension(R.dimen.offline_maps_compass_right_margin);

                mMap.getUiSettings().setCompassMargins(0, compassTop, compassRight, 0);

                // Restores the last stored center from microdegrees, so 37774929 becomes
                // 37.774929.
                LatLng centerLatLng = new LatLng(mMapPreferences.getCenterLat() / 1E6d,
                                                 mMapPreferences.getCenterLon() / 1E6d);
                double zoomLevel = mMapPreferences.getZoomLevel();

                // Only runs the first time through after the activity was created.
                if (firstTime)
                {
                    // Jumps to the user only when asked by the intent extra or on first launch,
                    // and only when a location is known; otherwise the stored center and zoom are
                    // used.
                    boolean showMyLocation = getIntent().getBooleanExtra("GoToMyLocation", false) ||
                                             mMapPreferences.getFirstLaunch();
                    Location myLoc = mEngine.getLocation();

                    // If the caller wants us to show them where they are and we have them,
                    // go there...
                    if (showMyLocation && myLoc != null)
                    {
                        centerLatLng = new LatLng(myLoc.getLatitude(), myLoc.getLongitude());
                        zoomLevel = ZOOM_LEVEL_STREET;
                    }

                    mMapPreferences.setFirstLaunch();
                    // The map's own zoom limits are recorded here so that leaving offline mode can
                    // restore them.
                    mMapPreferences.setZoomMinLevel(mMap.getMinZoomLevel());
                    mMapPreferences.setZoomMaxLevel(mMap.getMaxZoomLevel());
                }

                // moveCamera runs none of the animateTo callbacks, so no location is saved and no
                // dialog dismissed here.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoomLevel));

                // Keeps the offline selection frame in step with every camera step, not only when
                // the camera goes idle.
                mMap.addOnCameraMoveListener(this::refreshOfflineMapsSelectionRegion);

                setupAnnotationsLayers();
            });
        });
    }

    /**
     * Points the style's marker and cluster layers at the registered images, adds the
     * selected-marker overlay, then applies the stored heatmap setting.
     */
    private void setupAnnotationsLayers()
    {
        //noinspection deprecation
        SymbolLayer markersLayer = (SymbolLayer)mMapStyle.getLayer(LAYER_MARKERS_NAME);
        //noinspection deprecation
        SymbolLayer clustersLayer = (SymbolLayer)mMapStyle.getLayer(LAYER_CLUSTERS_NAME);

        // Either style layer may be missing, and is then left untouched.
        if (markersLayer != null)
            markersLayer.setProperties(PropertyFactory.iconImage(MARKER_IMAGE));

        if (clustersLayer != null)
            clustersLayer.setProperties(PropertyFactory.iconImage(CLUSTER_IMAGE));

        // Starts empty; onMarkerClick fills it with one point and resetSelectedMarker empties it
        // again.
        mSelectedMarkerSource = new GeoJsonSource(SOURCE_SELECTED_MARKER_NAME,
            FeatureCollection.fromFeatures(new Feature[]{}));

        // Overlap is allowed so the highlighted pin is drawn even where it collides with the
        // regular marker beneath it.
        SymbolLayer selectedMarkerLayer =
            new SymbolLayer(LAYER_SELECTED_MARKER_NAME, SOURCE_SELECTED_MARKER_NAME).withProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconImage(MARKER_SELECTED_IMAGE));
        // Both additions share one try, so if adding the source throws, the layer is not added;
        // either failure is only logged.
        try
        {
            mMapStyle.addSource(mSelectedMarkerSource);
            mMapStyle.addLayer(selectedMarkerLayer);
        }
        catch (CannotAddSourceException exception)
        {
            mLogger.logD(TAG, "CannotAddSourceException mSelectedMarkerSource: " + SOURCE_SELECTED_MARKER_NAME);
        }
        catch (CannotAddLayerException exception)
        {
            mLogger.logD(TAG, "CannotAddLayerException mSelectedMarkerLayer: " + LAYER_SELECTED_MARKER_NAME);
        }

        // The heatmap layer comes from the style; it is only toggled on and off.
        mUserConnectHeatmapsLayer =
            (HeatmapLayer)mMapStyle.getLayer(LAYER_USER_CONNECTS_HEATMAPS);

        updateLayers(mMapPreferences.getUserConnectsHeatmap());
    }

    private void updateLayers(boolean showLayer)
    {
        // The heatmap layer may not exist in the style; the switch is still set to match.
        if (mUserConnectHeatmapsLayer != null)
            mUserConnectHeatmapsLayer.setProperties(PropertyFactory.visibility(
                showLayer ? Property.VISIBLE : Property.NONE));

        mBinding.bottomSheetMenu.switchRecentConnects.setChecked(showLayer);
    }

    private void refreshOfflineMapsSelectionRegion()
    {
        // The frame zoom is only updated while offline controls are shown.
        if (mOfflineMapsControlsVisible)
        {
            mHotspotMapOffline.getOfflineMapsFrameView().setZoomLevel(Utils.getRoundedZoom(mMap));
            mHotspotMapOffline.getOfflineMapsFrameView().invalidate();
        }
    }

    /**
     * Set from the style in setupAnnotationsLayers; null until then or if the style has no such
     * layer.
     */
    private HeatmapLayer mUserConnectHeatmapsLayer = null;


    @SuppressWarnings("MissingPermission")
    private void enableLocationComponent()
    {
        // The component is activated only when services are available; otherwise
        // handleGoToMyLocation is reused to show the permission toast or the settings prompt.
        LocationTracking.ServicesStatus status = mEngine.getLocationServicesStatus();

        if (status == LocationTracking.ServicesStatus.AVAILABLE)
        {
            mLocationComponent = mMap.getLocationComponent();

            LocationComponentActivationOptions locationComponentActivationOptions =
                LocationComponentActivationOptions.builder(this, mMapStyle).build();
            mLocationComponent.activateLocationComponent(locationComponentActivationOptions);

            // A SecurityException here is logged, and the camera and render modes are still set
            // afterwards.
            try
            {
                mLocationComponent.setLocationComponentEnabled(true);
            }
            catch (SecurityException e)
            {
                mLogger.logD(TAG, "enableLocationComponent - SecurityException : " + e.getMessage());
            }

            mLocationComponent.setCameraMode(8);

            mLocationComponent.setRenderMode(18);
        }
        else
            handleGoToMyLocation();
    }

    /**
     * Sets both left/right and start/end, so the same margin applies in right-to-left layouts.
     */
    private void adjustLayoutMargins(View layoutView, int marginLeftRight, int marginTop, int marginBottom)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutView.getLayoutParams();

        params.setMargins(marginLeftRight, marginTop, marginLeftRight, marginBottom);
        params.setMarginStart(marginLeftRight);
        params.setMarginEnd(marginLeftRight);

        layoutView.setLayoutParams(params);
    }

    /**
     * Checks if the map features were clicked. If so, the map viewport may
     * be refreshed, depending on a number of conditions. A Bottom Sheet behavior
     * panel also shows up, displaying the overlay data value.
     *
     * @param point      Map location that was clicked.
     * @param screenRect Screen area around the click to query.
     * @return true if a marker was selected.
     */
    private boolean onMarkerClick(LatLng point, RectF screenRect)
    {
        //noinspection MismatchedQueryAndUpdateOfCollection
        List<Feature> features = mMap.queryRenderedFeatures(screenRect, LAYER_MARKERS_NAME);

        // Only process if click was for markers
        boolean selectedFeature = false;
        // index of the clicked feature to select
        int maxClickedIdx = 0;

        // Cycling through overlapping markers: with query result [A, B, C], taps select A at index
        // 0, then B, then C, then A again, because the next index is used only while the stored
        // index still points at the selected feature and a later one exists.
        if (!features.isEmpty())
        {
            // Check if already showing one must handle potentially multiple clicked
            // if there are no more left 'cycle' back to the first one clicked.
            // if there are more selected show the 'next' (in terms of index) to the only selected one
            if (mSelectedFeature != null)
            {
                // Check if there's only one clicked
                if (features.size() == 1)
                {
                    // check if the 1 clicked is already showing
                    // if it is don't reset, if it isn't reset
                    if (!mSelectedFeature.equals(features.get(0)))
                    {
                        // A lone marker that differs from the selected one is selected; if it is
                        // the selected one, selectedFeature stays false and the else branch below
                        // clears the selection.
                        selectedFeature = true;
                    }
                }
                else
                {
                    // If the result order changed so the stored index no longer holds the selected
                    // feature, selection starts again at index 0.
                    if (mSelectedFeatureIndex >= 0 && features.size() > mSelectedFeatureIndex + 1
                        && mSelectedFeature.equals(features.get(mSelectedFeatureIndex)))
                    {
                        maxClickedIdx = mSelectedFeatureIndex + 1;
                    }
                    selectedFeature = true;
                }
            }
            else
                selectedFeature = true; // no feature selected so can reset

        }

        // Empty results also reach the else branch, since selectedFeature stays false.
        if (selectedFeature)
        {
            mSelectedFeature = features.get(maxClickedIdx);
            mSelectedFeatureIndex = maxClickedIdx;

            // Only the geometry is copied into the overlay; the feature's properties are not
            // needed to draw the highlight.
            FeatureCollection selectedMarkerCollection =
                FeatureCollection.fromFeatures(new Feature[]{ Feature.fromGeometry(mSelectedFeature.geometry())});
            // Properties a, b and c fill the sheet's name, SSID and address; without properties
            // the overlay still moves but the sheet is not filled.
            JsonObject props = mSelectedFeature.properties();

            if (props != null)
                onDisplayHotspotMarkerInfo(
                    getJsonElement(props, "a"),
                    getJsonElement(props, "b"),
                    getJsonElement(props, "c"),
                    point);

            mSelectedMarkerSource.setGeoJson(selectedMarkerCollection);
        }
        else
            resetSelectedMarker();

        // false tells onMapClick to try the venue layers next.
        return selectedFeature;
    }

    private void onTelnedexVenueLayerClick(RectF screenRect)
    {
        // Only the first feature is used when venue areas overlap.
        List<Feature> features = mMap.queryRenderedFeatures(screenRect, TELNEDEX_MAPBOX_LAYERS);
        if (!features.isEmpty())
        {
            JsonObject props = features.get(0).properties();
            if (props != null)
            {
                String comments = getJsonElement(props, "comments");
                // An empty comments value leaves the map and sheet unchanged.
                if (!comments.isEmpty())
                {
                    // The name field gets a fixed notes label and the address field the comment
                    // text; SSID, address label, directions and upgrade text are hidden.
                    showBottomSheetControls(true);

                    mBinding.hotspotBottomSheet.hotspotInfoName.setText(getString(R.string.bottom_sheet_notes_label));
                    mBinding.hotspotBottomSheet.hotspotInfoAddress.setText(comments);

                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
        else
            resetSelectedMarker();
    }

    private String getJsonElement(JsonObject props, String element)
    {
        // A missing key gives an empty string. Otherwise the JSON text of the value is used: a
        // value holding Gate 4, a newline and Level 2 appears with surrounding quotes and the two
        // characters backslash and n, and both are undone below so it prints as two lines.
        String retVal = props.get(element) == null ? "" : props.get(element).toString();

        return retVal.replace("\"", "")
            .replace("\\n", System.lineSeparator());
    }

    /**
     * Hides both sheets, and only when something was selected also empties the overlay and resets
     * the pair to null and -1; with nothing selected it just hides the sheets.
     */
    private void resetSelectedMarker()
    {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);

        if (mSelectedFeature != null)
        {
            FeatureCollection selectedMarkerCollection = FeatureCollection.fromFeatures(new Feature[]{});

            // The source is null before the style has loaded.
            if (mSelectedMarkerSource != null)
                mSelectedMarkerSource.setGeoJson(selectedMarkerCollection);

            mSelectedFeature = null;
            mSelectedFeatureIndex = -1;
        }
    }

    private void showBottomSheetControls(boolean showOnlyName)
    {
        // true is the venue-notes layout and false the full marker layout; only the false branch
        // makes name and address visible again.
        if (showOnlyName)
        {
            mBinding.hotspotBottomSheet.hotspotInfoSSID.setVisibility(View.GONE);
            mBinding.hotspotBottomSheet.hotspotInfoAddressLabel.setVisibility(View.GONE);
            mBinding.hotspotBottomSheet.buttonDirections.setVisibility(View.GONE);
            mBinding.hotspotBottomSheet.hotspotUpgradeDescription.setVisibility(View.GONE);
        }
        else
        {
            mBinding.hotspotBottomSheet.hotspotInfoName.setVisibility(View.VISIBLE);
            mBinding.hotspotBottomSheet.hotspotInfoSSID.setVisibility(View.VISIBLE);
            mBinding.hotspotBottomSheet.hotspotInfoAddressLabel.setVisibility(View.VISIBLE);
            mBinding.hotspotBottomSheet.hotspotInfoAddress.setVisibility(View.VISIBLE);

            // Apply constraint to "directions" for guests
            if (mCredentialsMgr.getTelnedexAccountInfo() == null)
            {
                mBinding.hotspotBottomSheet.buttonDirections.setVisibility(View.GONE);
                mBinding.hotspotBottomSheet.hotspotUpgradeDescription.setVisibility(View.VISIBLE);
            }
            else
            {
                mBinding.hotspotBottomSheet.buttonDirections.setVisibility(View.VISIBLE);
                mBinding.hotspotBottomSheet.hotspotUpgradeDescription.setVisibility(View.GONE);
            }
        }
    }

    private void toggleOfflineMapsControls(boolean show)
    {
        // Sets the mode flag before anything else, so the reset and camera callbacks below already
        // see the new mode.
        mOfflineMapsControlsVisible = show;
        mHotspotMapOffline.showOfflineMapsControls(show);

        mBinding.linearLayoutOfflineMapsButtons.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        mBinding.floatingSearchView.setSearchHint(
            getResources().getString(show ? R.string.offline_maps_search_bar_hint :
                R.string.map_location_search_hint));

        mBinding.floatingSearchView.setLeftActionMode(show ? 2 : 3);

        // Any selection is cleared in both directions.
        resetSelectedMarker();

        if (show)
        {
            mBinding.fabCurrentLocation.hide();
            mBinding.fabMenu.hide();

            adjustLayoutMargins(mBinding.floatingSearchView,
                getDimens(R.dimen.offline_maps_floating_search_bar_side_margin),
                getDimens(R.dimen.offline_maps_floating_search_bar_top_margin), 0);

            if (mMap != null)
            {
                mMap.setMinZoomPreference(HotspotMapOffline.OFFLINE_MAPS_MIN_ZOOM_LEVEL);
                mMap.setMaxZoomPreference(HotspotMapOffline.OFFLINE_MAPS_MAX_ZOOM_LEVEL);

                // Entering offline mode below its default zoom animates in to that zoom at the
                // current center.
                if (mMap.getCameraPosition().zoom < HotspotMapOffline.OFFLINE_MAPS_DEFAULT_ZOOM_LEVEL)
                    animateTo(mMap.getCameraPosition().target, HotspotMapOffline.OFFLINE_MAPS_DEFAULT_ZOOM_LEVEL);
            }

            // The heatmap is hidden while offline mode is on; leaving it shows the heatmap again
            // if the stored setting is on.
            if (mMapPreferences.getUserConnectsHeatmap())
                updateLayers(false);
        }
        else
        {
            mBinding.fabCurrentLocation.show();
            mBinding.fabMenu.show();

            adjustLayoutMargins(mBinding.floatingSearchView, 0, 0, 0);

            if (mMap != null)
            {
                // Restores the zoom limits recorded on first setup.
                mMap.setMinZoomPreference(mMapPreferences.getZoomMinLevel());
                mMap.setMaxZoomPreference(mMapPreferences.getZoomMaxLevel());
            }

            if (mMapPreferences.getUserConnectsHeatmap())
                updateLayers(true);
        }
    }

    /**
     * Fills and expands the detail sheet for a marker, closes the menu sheet and pans to the
     * marker at the current zoom.
     */
    private void onDisplayHotspotMarkerInfo(final String name, final String ssid, final String address,
        final LatLng point)
    {
        LinearLayout mapInfoWindow = findViewById(R.id.info_cluster_contents_wrapper);
        View v = getLayoutInflater().inflate(R.layout.custom_info_contents, mapInfoWindow, false);

        showBottomSheetControls(false);

        mBinding.hotspotBottomSheet.hotspotInfoName.setText(name);
        mBinding.hotspotBottomSheet.hotspotInfoName.setTypeface(mBinding.hotspotBottomSheet.hotspotInfoName.getTypeface(), Typeface.BOLD);

        mBinding.hotspotBottomSheet.hotspotInfoSSID.setText(ssid);
        mBinding.hotspotBottomSheet.hotspotInfoAddress.setText(address);

        mBinding.hotspotBottomSheet.hotspotInfoAddressLabel.setTypeface(mBinding.hotspotBottomSheet.hotspotInfoAddressLabel.getTypeface(), Typeface.BOLD);
        mBinding.hotspotBottomSheet.hotspotUpgradeDescription.setTypeface(mBinding.hotspotBottomSheet.hotspotUpgradeDescription.getTypeface(), Typeface.BOLD);

        // A new listener replaces the previous one, so directions target the most recently shown
        // marker.
        mBinding.hotspotBottomSheet.buttonDirections.setOnClickListener(v1 -> startDirectionsTo(point));

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);

        v.findViewById(R.id.info_cluster_contents_wrapper).setVisibility(View.GONE);

        // Passing the current zoom as the minimum keeps the zoom: at 15.4 the whole-number test
        // 15.4 > 15 zooms to 15.4, and at 15.0 the camera only pans.
        animateTo(point, mMap.getCameraPosition().zoom);
    }

    private void startDirectionsTo(LatLng point)
    {
        try
        {
            // Coordinates are joined as latitude,longitude, such as 37.77,-122.42; the start point
            // is added only when the user's location is known, otherwise only the destination is
            // sent.
            String destination = point.getLatitude() + "," + point.getLongitude();

            String source = null;

            Location myLoc = mEngine.getLocation();
            if (myLoc != null) {
                source = myLoc.getLatitude() + "," + myLoc.getLongitude();
            }

            Uri uri;

            if (source == null)
                uri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + destination + "&hl=en");
            else
                uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + source + "&daddr=" + destination + "&hl=en");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        catch(Exception e)
        {
            // Any failure, such as no app able to open the link, is logged and the map stays as it
            // is.
            mLogger.logE(TAG, "startDirectionsTo() - Exception caught.", e);
        }
    }

    /**
     * Fits the camera to bounds with 50 pixels of padding, but skips the move when the target
     * falls in the same hundredth-of-a-degree cell as the current center.
     */
    private void animateTo(final LatLng point, final LatLngBounds bounds)
    {
        if (mMap == null)
        {
            mLogger.logD(TAG, "animateTo(LatLng, LatLngBounds) mMap is null and will cause a crash!");
            return;
        }

        CameraPosition camPosition = mMap.getCameraPosition();
        if (camPosition.target == null)
        {
            mLogger.logD(TAG, "animateTo(LatLng, LatLngBounds) camPosition or camPosition.target is null "
                            + "and will cause a crash!");
            return;
        }

        // Values are floored to two decimals: 37.7749 gives 37.77 and -122.4194 gives -122.42,
        // because flooring moves negative numbers down. Targets in the same 0.01 degree cell count
        // as unchanged.
        double currentLat =  Math.floor(camPosition.target.getLatitude() * 100D) / 100D;
        double currentLon = Math.floor(camPosition.target.getLongitude() * 100D) / 100D;
        double newLat = Math.floor(point.getLatitude() * 100D) / 100D;
        double newLon = Math.floor(point.getLongitude() * 100D) / 100D;

        // Only re-animate camera if results are different
        if (currentLat != newLat || currentLon != newLon)
        {
            mLogger.logD(TAG, "animateTo() - Animating camera.");

            // The animation targets the bounds, not point; point is only what gets saved when it
            // finishes.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50),
                new MapboxMap.CancelableCallback()
                {
                    @Override
                    public void onCancel() {
                        // no op
                    }

                    @Override
                    public void onFinish()
                    {
                        // Runs only when the animation completes; a cancelled animation neither
                        // saves nor dismisses the dialog.
                        mMapPreferences.saveLocation(point, mMap.getCameraPosition().zoom);
                        dismissProgressDialog();
                    }
                });

        }
        else
        {
            // The unchanged case still saves and dismisses, so a waiting progress dialog closes.
            mLogger.logD(TAG, "animateTo() - Not animating camera - position essentially identical.");
            mMapPreferences.saveLocation(point, mMap.getCameraPosition().zoom);
            dismissProgressDialog();
        }

    }

    private void animateTo(final LatLng point, double minZoom)
    {
        if (mMap != null)
        {
            // The current zoom is truncated before the test: at 14.7 it counts as 14, so a minZoom
            // of 18 zooms in to 18 and a minZoom of 10 only pans.
            double cameraZoom = (int)mMap.getCameraPosition().zoom;
            CameraUpdate cu;

            if (minZoom > cameraZoom)
                cu = CameraUpdateFactory.newLatLngZoom(point, minZoom);
            else
                cu = CameraUpdateFactory.newLatLng(point);

            // The finish callback saves and dismisses like the bounds overload; with no map
            // nothing happens at all.
            mMap.animateCamera(cu, new MapboxMap.CancelableCallback()
            {
                @Override
                public void onCancel() {
                    // no op
                }

                @Override
                public void onFinish()
                {
                    mMapPreferences.saveLocation(point, mMap.getCameraPosition().zoom);
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Moves straight to the bounds center at the given zoom, with no animation; no location is
     * saved and no dialog dismissed.
     */
    private void animateTo(LatLngBounds bounds, double minZoom)
    {
        CameraPosition pos = new CameraPosition.Builder()
            .target(bounds.getCenter())
            .zoom(minZoom)
            .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    //
    // Progress Dialog helper method(s)
    //

    private final Object mProgressDialogLock = new Object();
    /**
     * All three progress fields are read and written under mProgressDialogLock.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * -1 means no dialog; any other value is the message resource of the dialog to reopen.
     */
    private int mProgressDialogMsgResId = -1;

    /**
     * Bundle key used by the save and restore methods below.
     */
    private static final String PROGRESS_DIALOG_MSG_RES_ID = "ProgressDialogMsgResId";

    /**
     * Show a simple progress dialog
     *
     * @param   msgResId    i18n enabled message resource ID.
     */
    private void showProgressDialog(final int msgResId)
    {
        synchronized (mProgressDialogLock)
        {
            // A request while a dialog is open is ignored, keeping the first message.
            if (mProgressDialog == null)
            {
                mProgressDialogMsgResId = msgResId;

                // Indeterminate and cancelable; cancelling stops the lookup threads and clears the
                // dialog state.
                mProgressDialog = ProgressDialog.show(this,
                    null,
                    getString(msgResId),
                    true,
                    true,
                    dialog ->
                    {
                        mLocationSearch.cancelRunningThreads();
                        dismissProgressDialog();
                    });
            }
        }
    }

    /**
     * Hide any running progress dialog
     */
    private void dismissProgressDialog()
    {
        synchronized (mProgressDialogLock)
        {
            if (mProgressDialog != null)
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // The ID is cleared even when no dialog exists, which is why onPause saves and
            // restores it around this call.
            mProgressDialogMsgResId = -1;
        }
    }

    /**
     * Stores transient state information.
     *
     * @param savedInstanceState Bundle to store transient data in.
     */
    private void saveProgressDialogState(final Bundle savedInstanceState)
    {
        synchronized (mProgressDialogLock)
        {
            // -1 is saved when no dialog is open.
            savedInstanceState.putInt(PROGRESS_DIALOG_MSG_RES_ID, mProgressDialogMsgResId);
        }
    }

    /**
     * Restore transient state information.
     *
     * @param savedInstanceState Bundle to read transient data from.
     */
    private void restoreProgressDialogState(final Bundle savedInstanceState)
    {
        synchronized (mProgressDialogLock)
        {
            // Runs from onRestoreInstanceState, before onResume reads the value.
            mProgressDialogMsgResId = savedInstanceState.getInt(PROGRESS_DIALOG_MSG_RES_ID);
        }
    }

    //
    // DialogListener class method implementation(s)
    //

    @Override
    public void onDialogPositiveClick(final DialogFragment dialog)
    {
        // no op
    }

    /**
     * Dialog results are not acted on here.
     */
    @Override
    public void onDialogPositiveClick(final DialogFragment dialog, final Object object)
    {
        // no op
    }

    @Override
    public void onDialogNegativeClick(final DialogFragment dialog)
    {
        // no op
    }

}
