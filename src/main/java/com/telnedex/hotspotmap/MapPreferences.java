/*
 * Persists the hotspot map's camera position, zoom limits, an update timestamp, an offline tile
 * total and a heatmap toggle in a named SharedPreferences file. Only the first-launch flag is kept
 * in the app's default preferences. Each getter returns a fixed default when its key is absent,
 * and each setter writes through apply(). SharedPreferences has no double type, so doubles are
 * stored as their raw long bits and coordinates as integer micro-degrees.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.telnedex.boingowifi.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MapPreferences {

    private static final String PREFS_MAP_LAT_KEY = "MapLat";
    private static final String PREFS_MAP_LON_KEY = "MapLon";
    private static final String PREFS_MAP_ZOOM_KEY = "MapZoomDouble";
    private static final String PREFS_MAP_FIRST_LAUNCH_KEY = "map_first_launch";
    private static final String PREFS_MAP_ZOOM_MIN_KEY = "MapZoomMin";
    private static final String PREFS_MAP_ZOOM_MAX_KEY = "MaxZoomMax";
    private static final String PREFS_MAP_CHS_UPDATE_DATE_KEY = "chs_update_date";
    private static final String PREFS_MAP_OFFLINE_TILE_COUNT_KEY = "offline_tile_count";
    private static final String PREFS_MAP_USER_CONNECTS_HEATMAP_KEY = "UserConnectsHeatmap";

    private static final int DEFAULT_HOTSPOT_ZOOM_LEVEL = 16;
    private static final int DEFAULT_MIN_ZOOM_LEVEL = 0;
    private static final int DEFAULT_MAX_ZOOM_LEVEL = 25;

    /**
     * Named file resolved from R.string.prefs_name; it holds every key here except the
     * first-launch flag.
     */
    @NonNull
    private final SharedPreferences mPrefs;
    /**
     * The context's default preferences; used only for the first-launch flag.
     */
    @NonNull
    private final SharedPreferences mDefaultPrefs;

    public MapPreferences(@NonNull final Context context) {
        mPrefs = context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        mDefaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    int getCenterLat() {
        return mPrefs.getInt(PREFS_MAP_LAT_KEY, 0);
    }

    void setCenterLat(final int lat) {
        mPrefs.edit().putInt(PREFS_MAP_LAT_KEY, lat).apply();
    }

    int getCenterLon() {
        return mPrefs.getInt(PREFS_MAP_LON_KEY, 0);
    }

    void setCenterLon(final int lon) {
        mPrefs.edit().putInt(PREFS_MAP_LON_KEY, lon).apply();
    }

    /**
     * Scales degrees to micro-degrees and truncates toward zero, e.g. latitude 37.7749 becomes
     * 37774900 and longitude -122.41942 becomes -122419420; 180 degrees is 180000000, well inside
     * int range.
     */
    void saveLocation(final LatLng coordinates, final double zoomLevel) {
        this.setCenterLat((int) (coordinates.getLatitude() * 1E6));
        this.setCenterLon((int) (coordinates.getLongitude() * 1E6));
        this.setZoomLevel(zoomLevel);
    }

    /**
     * The default 16 is encoded with doubleToLongBits, so a missing key decodes to 16.0, matching
     * how setZoomLevel writes the value.
     */
    double getZoomLevel() {
        return Double.longBitsToDouble(mPrefs.getLong(PREFS_MAP_ZOOM_KEY, Double.doubleToLongBits(DEFAULT_HOTSPOT_ZOOM_LEVEL)));
    }

    void setZoomLevel(final double zoomLevel) {
        mPrefs.edit().putLong(PREFS_MAP_ZOOM_KEY, Double.doubleToLongBits(zoomLevel)).apply();
    }

    /**
     * Writes false, so getFirstLaunch returns true until this is called once and false from then
     * on.
     */
    void setFirstLaunch() {
        mDefaultPrefs.edit().putBoolean(PREFS_MAP_FIRST_LAUNCH_KEY, false).apply();
    }

    boolean getFirstLaunch() {
        return mDefaultPrefs.getBoolean(PREFS_MAP_FIRST_LAUNCH_KEY, true);
    }

    double getZoomMinLevel() {
        // The default here is the raw long 0 rather than encoded bits; bit pattern 0 decodes to
        // 0.0, which equals DEFAULT_MIN_ZOOM_LEVEL.
        return Double.longBitsToDouble(mPrefs.getLong(PREFS_MAP_ZOOM_MIN_KEY, DEFAULT_MIN_ZOOM_LEVEL));
    }

    void setZoomMinLevel(final double zoomLevel) {
        mPrefs.edit().putLong(PREFS_MAP_ZOOM_MIN_KEY, Double.doubleToLongBits(zoomLevel)).apply();
    }

    double getZoomMaxLevel() {
        return Double.longBitsToDouble(mPrefs.getLong(PREFS_MAP_ZOOM_MAX_KEY, Double.doubleToLongBits(DEFAULT_MAX_ZOOM_LEVEL)));
    }

    void setZoomMaxLevel(final double zoomLevel) {
        mPrefs.edit().putLong(PREFS_MAP_ZOOM_MAX_KEY, Double.doubleToLongBits(zoomLevel)).apply();
    }

    void setCHSUpdateDate(final long timeInMillis) {
        mPrefs.edit().putLong(PREFS_MAP_CHS_UPDATE_DATE_KEY, timeInMillis).apply();
    }

    long getCHSUpdateDate() {
        // -1 marks a time that was never set; callers compare download times against it, and any
        // non-negative time is greater.
        return mPrefs.getLong(PREFS_MAP_CHS_UPDATE_DATE_KEY, -1);
    }

    /**
     * Read-modify-write of the running total: add true adds tileCount and false subtracts it, and
     * a result below zero is stored as 0, e.g. a total of 100 minus 150 stores 0, not -50.
     */
    void updateOfflineMapsTileCount(final long tileCount, final boolean add) {
        long offlineTiles = this.getOfflineMapsTileCount();

        if (add) {
            offlineTiles += tileCount;
        } else {
            offlineTiles -= tileCount;
        }

        if (offlineTiles < 0) { //should never be negative
            offlineTiles = 0;
        }

        mPrefs.edit().putLong(PREFS_MAP_OFFLINE_TILE_COUNT_KEY, offlineTiles).apply();

    }

    long getOfflineMapsTileCount() {
        return mPrefs.getLong(PREFS_MAP_OFFLINE_TILE_COUNT_KEY, 0);
    }

    boolean getUserConnectsHeatmap() {
        return mPrefs.getBoolean(PREFS_MAP_USER_CONNECTS_HEATMAP_KEY, false);
    }

    void setUserConnectsHeatmap(final boolean userConnectsHeatmap) {
        mPrefs.edit().putBoolean(PREFS_MAP_USER_CONNECTS_HEATMAP_KEY, userConnectsHeatmap).apply();
    }

}
