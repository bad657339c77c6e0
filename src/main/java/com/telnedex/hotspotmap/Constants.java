package com.telnedex.hotspotmap;

/**
 * Cache keys join a prefix and parts with CACHE_KEY_DELIMITER and are also disk file names.
 * Changing the delimiter or prefixes orphans existing cache files until trimming removes them.
 * String.split treats the delimiter as a regular expression: "_" has no special meaning, but "."
 * or "|" would need escaping. MILLISECONDS_PER_WEEK is computed in int arithmetic. 604,800,000
 * fits below 2,147,483,647, but four weeks (2,419,200,000) would overflow unless one factor is a
 * long.
 */
public final class Constants
{
	// Prevent this class from being inherited or instantiated.
	private Constants()
	{
	}

	//
	// Constant definitions.
	//

	/**
	 * Indicates the module associated with log messages in this application.
	 */
	public static final String MODULE = "MAP";

	/**
	 * The string used to delimit individual elements of a cache key.
	 */
	public static final String CACHE_KEY_DELIMITER = "_";

	/**
	 * The string used as a prefix when caching tiles.
	 */
	public static final String TILE_CACHE_KEY_PREFIX = "T";

	/**
	 * The string used as a prefix when caching hotspots groups.
	 */
	public static final String HOTSPOTS_GROUP_CACHE_KEY_PREFIX = "H";

	/**
	 * The number of milliseconds in one week.
	 */
	public static final long MILLISECONDS_PER_WEEK = 1000 * 60 * 60 * 24 * 7;

	/**
	 * The directory name for the disk cache.
	 */
	public static final String DISK_CACHE_DIRECTORY_NAME = "mapcache";

	/**
	 * Message identifiers used for inter-thread communication.
	 */
	public static final int MSG_SHOW_LIMITED_INTERNET_DIALOG = 1;
	public static final int MSG_LOCATION_SEARCH_DONE = 2;
	public static final int MSG_SHOW_LOCATION_SEARCH_FAILED_DIALOG = 3;
	public static final int MSG_MAP_SCROLLED = 4;
	public static final int MSG_MAP_ZOOMED = 5;
	public static final int MSG_MAP_VIEW_COVER_START = 6;
	public static final int MSG_TILE_OVERLAY_AVAILABLE = 7;
	public static final int MSG_HOTSPOTS_AVAILABLE = 8;
	public static final int MSG_CLUSTERS_AVAILABLE = 9;
	public static final int MSG_MAP_VIEW_COVER_DONE = 10;
	public static final int MSG_LOCATION_FIX_OBTAINED = 11;

	/**
	 * Activity identifier for filter preferences activity.
	 */
	public static final int ACTIVITY_ID_FILTER_PREFS = 0;

	/**
	 * Activity result values for filter preferences activity.
	 */
	public static final int ACTIVITY_RESULT_FILTER_PREFS_NOCHANGE = 0;
	public static final int ACTIVITY_RESULT_FILTER_PREFS_QUALITY_CHANGED = 2;
	public static final int ACTIVITY_RESULT_FILTER_PREFS_CATEGORY_CHANGED = 4;

	/**
	 * Keys under which we store the current map filter preferences.
	 */
	public static final String PREFS_MAP_SEARCH_TEXT_KEY = "MapSearchText";
	public static final String PREFS_MAP_DIFFS_KEY = "MapDiffs";
	public static final String PREFS_MAP_HOTSPOT_CATEGORY_KEY = "MapHotspotCategory";

	/**
	 * Keys under which we store the map zoom and centre coordinates.
	 */
	public static final String PREFS_MAP_ZOOM_KEY = "MapZoom";
	public static final String PREFS_MAP_LAT_KEY = "MapLat";
	public static final String PREFS_MAP_LON_KEY = "MapLon";

	/**
	 * Key under which we store the effective map zoom level (i.e. the level at which tiles are currently being
	 * downloaded).
	 */
	public static final String PREFS_MAP_EFFECTIVE_ZOOM_KEY = "EffectiveMapZoom";

	/**
	 * Constants used by the app to persistently store the map view position and span, i.e. the tile numbers for each of
	 * the corners of the map view.
	 */
	public static final String PREFS_MAP_TOP_LEFT_TILE_X_KEY = "MapTopLeftTileX";
	public static final String PREFS_MAP_TOP_LEFT_TILE_Y_KEY = "MapTopLeftTileY";
	public static final String PREFS_MAP_BOT_RIGHT_TILE_X_KEY = "MapBotRightTileX";
	public static final String PREFS_MAP_BOT_RIGHT_TILE_Y_KEY = "MapBotRightTileY";

	/**
	 * The default zoom level for the GeoPoint at the centre of the map view when no previous values are available.
	 */
	public static final int DEFAULT_ZOOM_LEVEL = 16;

	/**
	 * Constants describing the types of items found on the map.
	 */
	public static final int ITEM_TYPE_CLUSTER_TILE = 0;
	public static final int ITEM_TYPE_CLUSTER = 1;
	public static final int ITEM_TYPE_HOTSPOT = 2;
	public static final int ITEM_TYPE_MIN = 0;
	/**
	 * ITEM_TYPE_MIN and ITEM_TYPE_MAX bound the three types above, so adding a type means raising
	 * ITEM_TYPE_MAX.
	 */
	public static final int ITEM_TYPE_MAX = 2;

	/**
	 * Constants describing dialogs displayed to the user for various tasks.
	 */
	public final static int SEARCH_DIALOG = 1;
	public final static int HOTSPOT_DETAILS_DIALOG = 2;

	/**
	 * The string used for free hotspots.
	 */
	public final static String PRICING_FREE_STRING = "free";

	/**
	 * The string used for Telnedex hotspots.
	 */
	public final static String SOURCE_TELNEDEX_STRING = "telnedex";
}
