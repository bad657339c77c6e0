package com.telnedex.hotspotmap;

import android.graphics.Rect;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

// An overlay item base class
abstract class OverlayItemBase extends OverlayItem
{
    /**
     * Filled once from the cache key at construction. Subclasses read parts of it, such as the
     * quad key a tile uses to find its extent.
     */
    protected final Cache.DeconstructedCacheKey mDeconstructedKey = new Cache.DeconstructedCacheKey();
    protected final String mCacheKey;

    // create the item and deconstruct its cache key
    public OverlayItemBase(GeoPoint point, String title, String snippet, String cache_key) {
        super(point, title, snippet);
        mCacheKey = cache_key;
        Cache.deconstructKey(mCacheKey, mDeconstructedKey);
    }

    // return the cache key
    public final String getCacheKey() {
        return mCacheKey;
    }

    // return true if the item intersects the supplied bounds
    public abstract boolean intersectsArea(Projection projection, Rect bounds);

    // return the string representation of the item
    @Override
    public abstract String toString();
}
