package com.telnedex.hotspotmap;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.Iterator;

// Base class for an Overlay on the MapView
class OverlayBase extends ItemizedOverlay<OverlayItemBase>
{
    /**
     * Items currently shown. mCoverItems collects the next set, which onCoverDone moves here.
     */
    protected final ArrayList<OverlayItemBase> mItems = new ArrayList<OverlayItemBase>();
    protected final ArrayList<OverlayItemBase> mCoverItems = new ArrayList<OverlayItemBase>();
    private final String mName;
    protected final HotspotMap.OverlayEventHandler mEventHandler;

    // create the overlay, bounding the specified marker if it exists
    protected OverlayBase(String name, HotspotMap.OverlayEventHandler event_handler, Drawable marker) {
        // boundCenterBottom anchors the default marker's bottom center on each item's point.
        super(marker == null ? null : boundCenterBottom(marker));
        mName = name;
        mEventHandler = event_handler;
        // populate must run before the overlay is used; at this point it sees an empty list.
        refresh();
    }

    // add an overlay item to the cover list
    public final synchronized void add(OverlayItemBase overlayItem) {
        mCoverItems.add(overlayItem);
    }

    // remove any items that do not intersect with the map area
    public final synchronized void cleanup(MapView mapView) {
        int loops = 0;
        Projection proj = mapView.getProjection();
        Rect bounds = new Rect();
        mapView.getDrawingRect(bounds);
        for (Iterator<OverlayItemBase> iter = mItems.iterator(); iter.hasNext();) {
            OverlayItemBase overlay_item_base = iter.next();
            if (!overlay_item_base.intersectsArea(proj, bounds)) {
                iter.remove();
                ++loops;
                if (overlay_item_base instanceof OverlayItemTile) {
                    // explicitly recycle the bitmap of a removed tile
                    OverlayItemTile overlay_item_tile = (OverlayItemTile)overlay_item_base;
                    ((BitmapDrawable)overlay_item_tile.getMarker(0)).getBitmap().recycle();
                    overlay_item_tile.setMarker(null);
                }
            }
        }
        // if we removed anything perform a refresh
        if (loops > 0) {
            refresh();
        }
    }

    // clear all items
    protected synchronized void clear() {
        mItems.clear();
        refresh();
    }

    // create an item on the overlay index from the internal list and return it
    @Override
    protected final synchronized OverlayItemBase createItem(int index) {
        // Called by populate for each index from 0 to size() - 1.
        return mItems.get(index);
    }

    // return the items list
    protected final synchronized ArrayList<OverlayItemBase> getItems() {
        // Returns the live list, not a copy. The lock is held only for the duration of this call.
        return mItems;
    }

    // return the name of the overlay
    public final String getName() {
        return mName;
    }

    // move the cover list to the active list and perform a refresh; unless appending,
    // the active list is cleared first
    protected synchronized void onCoverDone(boolean append) {
        if (!append) {
            mItems.clear();
        }
        for (OverlayItemBase item : mCoverItems) {
            mItems.add(item);
        }
        mCoverItems.clear();
        refresh();
    }

    // called before a cover operation to reset the cover list
    protected final synchronized void onCoverStart() {
        mCoverItems.clear();
    }

    // called when an item is to be added or removed from the overlay
    protected final synchronized void refresh() {
        // Focus is reset before populate, so a focused index cannot point past a shorter list.
        setLastFocusedIndex(-1);
        populate();
    }

    // return the size of the internal item list
    @Override
    public final synchronized int size() {
        return mItems.size();
    }
}
