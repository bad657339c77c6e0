/*
 * Draws tile items onto the map canvas, each as a bitmap marker placed at the screen pixel
 * projected from the item's point. On clear, it recycles those bitmaps and drops the markers
 * before the base class clear runs. Both methods are synchronized on the overlay, so a draw cannot
 * run while bitmaps are being recycled.
 */
package com.telnedex.hotspotmap;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

import java.util.ArrayList;

/**
    Overlay implementation for tile mode.

 */
final class OverlayTiles extends OverlayBase {
    public OverlayTiles(final String szName,
                        final HotspotMap.OverlayEventHandler overlayEventHandler) {
        super(szName, overlayEventHandler, null);
    }

    protected synchronized void clear() {
        // The double cast through the raw type lets mItems be read as tile items; an element of
        // another type fails with ClassCastException inside the loop.
        final ArrayList<OverlayItemTile> items = (ArrayList<OverlayItemTile>) (ArrayList) mItems;
        for (OverlayItemTile item : items) {
            BitmapDrawable marker = (BitmapDrawable)item.getMarker(0);
            // Recycling frees the pixel data at once, so the marker is nulled and must not be
            // drawn again.
            marker.getBitmap().recycle();
            item.setMarker(null);
        }

        super.clear();
    }

    public synchronized void draw(Canvas canvas, MapView mapView,
                                  boolean shadow) {

        // Only the non-shadow pass paints, so each bitmap is drawn once per frame.
        if (!shadow) {
            ArrayList<OverlayItemTile> items = (ArrayList<OverlayItemTile>) (ArrayList) mItems;
            Projection projection = mapView.getProjection();
            Point point = new Point();
            mapView.getDrawingRect(new Rect());

            for (OverlayItemTile item : items) {
                BitmapDrawable marker =
                               (BitmapDrawable)item.getMarker(0);
                // toPixels refills the same Point for every item, and the bitmap's top-left corner
                // lands on that pixel.
                projection.toPixels(item.getPoint(), point);
                canvas.drawBitmap(marker.getBitmap(), point.x,
                                  point.y, null);
            }
        }
    }

}
