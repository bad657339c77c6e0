package com.telnedex.hotspotmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

public class OverlayItemTile extends OverlayItemBase
{
    // create an overlay item tile and associate it with the specified zoom level bitmap, its
    // cache key and its geopoint
    public OverlayItemTile(Resources resources,
                           GeoPoint point,
                           String cache_key,
                           Bitmap bitmap) {
        // create bitmap drawable for the specified bitmap and make into an overlay item with
        // the specified point
        super(point, "", "", cache_key);
        // mMarker is set directly, so the tile carries its own bitmap rather than a shared marker.
        mMarker = new BitmapDrawable(resources, bitmap);
        // These bounds put the bitmap's bottom center on the point: a 256x256 bitmap gets (-128,
        // -256)-(128, 0).
        mMarker.setBounds(-mMarker.getIntrinsicWidth()/2,
                          -mMarker.getIntrinsicHeight(),
                          mMarker.getIntrinsicWidth()/2,
                          0);
    }

    // return true for each tile that exists within the supplied bounds
    @Override
    public boolean intersectsArea(Projection projection, Rect bounds) {
        // create a tile from the quad key and zoom level and compare it to the specified bounds
        Point anchor = projection.toPixels(mPoint, null);
        Point location = new Point(0, 0);
        // Fills in the tile's x and y and returns the zoom level taken from the key.
        final int zoom = TileSystem.quadKeyToTileXY(mDeconstructedKey.mQuadKey, location);
        // Tile (x+1, y+1) starts where this tile ends, so its corner is this tile's bottom-right.
        final Point bottom_right = new Point(location.x + 1, location.y + 1);
        final GeoPoint geoPoint = TileSystem.tileXYToLatLong(bottom_right, zoom);
        Point tile_bottom_right = projection.toPixels(geoPoint, null);
        // The test box runs from the item's point to that corner, both in pixels.
        return bounds.intersects(anchor.x, anchor.y, tile_bottom_right.x, tile_bottom_right.y);
    }

    // return the string representation of the item
    @Override
    public String toString() {
        return "mPoint = " + mPoint + " mCacheKey = " + mCacheKey;
    }
}
