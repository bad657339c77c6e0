package com.telnedex.hotspotmap;

import android.graphics.drawable.Drawable;

final class OverlayHotspots extends OverlayBase
{
    // create an overlay with the specified name, event handler and marker
    public OverlayHotspots(String name, HotspotMap.OverlayEventHandler event_handler, Drawable marker) {
        super(name, event_handler, marker);
    }

    // return the instance of the overlay item in the specified list that matches the hotspot in
    // the supplied overlay item
    public synchronized OverlayItemHotspot find(OverlayItemHotspot overlay_item_hotspot) {
        // Linear scan by Hotspot.equals. It returns the first match among the shown items, which
        // may be a different instance from the argument, or null when none matches.
        for (final OverlayItemBase overlay_item_base : mItems) {
            OverlayItemHotspot overlay_item_hotspot_temp = (OverlayItemHotspot)overlay_item_base;
            if (overlay_item_hotspot_temp.getHotspot().equals(overlay_item_hotspot.getHotspot())) {
                return overlay_item_hotspot_temp;
            }
        }
        return null;
    }

    // handle tap event notifications for the overlay by notifying the event handler
    @Override
    protected synchronized boolean onTap(int index) {
        // Every item in this overlay must be an OverlayItemHotspot.
        mEventHandler.onItemTap((OverlayItemHotspot)mItems.get(index));
        return true;
    }
}
