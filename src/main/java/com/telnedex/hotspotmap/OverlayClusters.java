/*
 * Draws map clusters of hotspots. Each is drawn as a translucent disk whose radius is the
 * cluster's ground radius projected to pixels, with a ring and the cluster's location count at its
 * centre. The colours switch between white and black depending on satellite mode. onCoverDone
 * always replaces the item list with the cover list. onTap forwards the tapped cluster item to the
 * shared event handler.
 */
package com.telnedex.hotspotmap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;

import com.telnedex.common.Cluster;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

// Overlay for displaying the dots associated with hotspot clusters
final class OverlayClusters extends OverlayBase
{
    private final Paint mPaint = new Paint();
    private final Point mCenter = new Point();
    private final Point mLeft = new Point();

    private final float[] mResult = new float[1];

    public OverlayClusters(String name, HotspotMap.OverlayEventHandler event_handler) {
        // This drawable becomes the base overlay's default marker, bounded centre-bottom by
        // OverlayBase.
        super(name, event_handler, HotspotMap.mMarkerDrawables[1]);
    }

    // draw the specified cluster on the canvas, using the projection to transform from GeoPoint
    // to pixel space
    private void drawCluster(OverlayItemCluster overlayItemCluster,
                             Canvas canvas,
                             Projection projection,
                             MapView mapView) {
        int outlineColor = 0;
        int fillColor = 0;

        // On satellite imagery the outline and fill are white; otherwise they are black and grey.
        // In both modes the fill alpha is low, so the map shows through.
        if (mapView.isSatellite()) {
            outlineColor = 0xffffffff;
            fillColor = 0x18ffffff;
        } else {
            outlineColor = 0xff000000;
            fillColor = 0x18c0c0c0;
        }
        // draw a disk on the map view
        final Cluster cluster = overlayItemCluster.getCluster();
        final GeoPoint point = overlayItemCluster.getPoint();
        final double lat = point.getLatitudeE6() / 1E6;
        final double lon = point.getLongitudeE6() / 1E6;
        // The radius in metres is divided by the metres per degree of longitude to get a westward
        // offset. A 0.5 mile radius is 804.672 m; at 100,000 m per degree, that offset is about
        // 0.008 degrees.
        Location.distanceBetween(lat, lon, lat, lon + 1.0, mResult);
        final float degreesPerMeter = mResult[0];
        // the cluster radius is in miles, converted here to meters
        projection.toPixels(new GeoPoint((int)(lat * 1E6),
                                         (int) ((lon - (cluster.getRadius() * 1609.344f) / degreesPerMeter) * 1E6)),
                                         mLeft);
        projection.toPixels(overlayItemCluster.getPoint(), mCenter);
        // The pixel gap between the centre and the offset point is used as the disk radius, so the
        // disk scales with the zoom level.
        final int radius = mCenter.x - mLeft.x;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setColor(outlineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenter.x, mCenter.y, radius, mPaint);
        mPaint.setColor(fillColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenter.x, mCenter.y, radius, mPaint);
        // draw a circle on the map view
        Rect bounds = new Rect();
        final String text = cluster.getLocationCount();
        final int size = 36;
        Utils.getTextBounds(text, Typeface.DEFAULT, size, bounds);
        // The ring leaves 16 pixels of padding around half the text width; text 60 pixels wide
        // gives a ring of radius 46.
        final int innerRadius = 16 + (bounds.width() / 2);
        mPaint.setStrokeWidth(2.0f);
        mPaint.setColor(outlineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenter.x, mCenter.y, innerRadius, mPaint);
        // draw the number of locations in the cluster in the inner circle
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size);
        mPaint.setTypeface(Typeface.DEFAULT);
        // The text is centred horizontally by the CENTER alignment, and its baseline is moved down
        // by half the text height to centre it vertically.
        canvas.drawText(text,
                        mCenter.x,
                        mCenter.y + (bounds.height() / 2),
                        mPaint);
    }

    @Override
    public synchronized void draw(Canvas canvas, MapView mapv, boolean shadow) {
        if (!shadow) {
            Projection proj = mapv.getProjection();
            Point drawPoint = new Point();
            mapv.getDrawingRect(new Rect());
            for (OverlayItemBase overlay_item_base : mItems) {
                // Every item in this overlay must be an OverlayItemCluster, or this cast throws.
                OverlayItemCluster overlay_item_cluster = (OverlayItemCluster)overlay_item_base;
                proj.toPixels(overlay_item_cluster.getPoint(), drawPoint);
                drawCluster(overlay_item_cluster, canvas, proj, mapv);
            }
        }
    }

    @Override
    protected synchronized void onCoverDone(boolean clear) {
        // The flag is ignored: the previous clusters are always dropped, unlike the base version,
        // which can append.
        mItems.clear();
        for (final OverlayItemBase overlay_item_base : mCoverItems) {
            mItems.add(overlay_item_base);
        }
        mCoverItems.clear();
        refresh();
    }

    // handle tap event notifications for the overlay by notifying the event handler
    @Override
    protected synchronized boolean onTap(int index) {
        // The index is the one the base ItemizedOverlay reports for the tapped item. Returning
        // true consumes the tap.
        mEventHandler.onItemTap((OverlayItemCluster)mItems.get(index));
        return true;
    }
}
