/*
 * Pairs an OfflineMapsItem with its Mapbox OfflineRegion. The region stays null until attached, as
 * for items loaded from saved preferences.
 */
package com.telnedex.hotspotmap;

import com.mapbox.mapboxsdk.offline.OfflineRegion;

class OfflineMapsObject
{
    private OfflineMapsItem mItem;
    private OfflineRegion mRegion;

    OfflineMapsObject(OfflineMapsItem item)
    {
        mItem = item;
        mRegion = null;
    }

    OfflineMapsObject(OfflineMapsItem item, OfflineRegion region)
    {
        mItem = item;
        mRegion = region;
    }

    void setItem(OfflineMapsItem item)
    {
        mItem = item;
    }

    void setOfflineRegion(OfflineRegion region)
    {
        mRegion = region;
    }

    OfflineMapsItem getItem()
    {
        return mItem;
    }

    OfflineRegion getRegion()
    {
        return mRegion;
    }
}
