/*
 * Immutable record of one search: the query text, its map point and optional bounds, which the
 * two-argument constructor leaves null. SearchHistory stores these through Gson, so changing the
 * fields changes the stored JSON.
 */
package com.telnedex.hotspotmap;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

final class SearchHistoryItem {
	private final String mSearchQuery;
	private final LatLng mLatLng;
	private final LatLngBounds mLatLngBounds;

	SearchHistoryItem(final String searchQuery, final LatLng latLng) {
		mSearchQuery = searchQuery;
		mLatLng = latLng;
		mLatLngBounds = null;
	}

	SearchHistoryItem(final String searchQuery, final LatLng latLng, final LatLngBounds latLngBounds) {
		mSearchQuery = searchQuery;
		mLatLng = latLng;
		mLatLngBounds = latLngBounds;
	}

	String getSearchQuery() {
		return mSearchQuery;
	}

	LatLng getSearchLatLng() {
		return mLatLng;
	}

	LatLngBounds getSearchLatLngBounds() {
		return mLatLngBounds;
	}
}
