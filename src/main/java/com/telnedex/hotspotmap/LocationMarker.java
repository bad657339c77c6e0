/*
 * Shows one floating label for the selected hotspot above its pin on the map. setMarker fills the
 * name and address views of a layout and keeps that layout invisible. draw paints the layout's
 * drawing cache above the hotspot's projected point, and onTouchEvent hit-tests the same rectangle
 * to report a tap to the event handler. toggleMarker parks the selection in mHotspotSaved while
 * its quality overlay is switched off. showMarker swaps in the equal item held by that quality's
 * overlay. The synchronized methods share mHotspot and mCacheBitmap between drawing and touch
 * handling.
 */
package com.telnedex.hotspotmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

// Overlay to handle the unique marker providing access to the hotspot details
final class LocationMarker extends Overlay {
    /**
     * A snapshot of the layout that draw fetches lazily. setMarker resets it to null so the next
     * draw picks up the new text, and onTouchEvent hit-tests only while it is non-null.
     */
    private Bitmap mCacheBitmap = null;
    private OverlayItemHotspot mHotspot = null;
    /**
     * Holds the selection that toggleMarker hid when its quality was switched off, so it can be
     * restored when that quality is switched back on.
     */
    private OverlayItemHotspot mHotspotSaved = null;
    private final LinearLayout mMarkerLayout;
    /**
     * An extra upward offset in pixels, so the label's bottom edge sits this far above the
     * projected point instead of on it.
     */
    private final int mPinIconHeight;
    private final OverlayHotspots[] mOverlayHotspots;
    private final HotspotMap.OverlayEventHandler mEventHandler;
    private final TextView mMarkerName, mMarkerAddress;

    public LocationMarker(LinearLayout marker_layout, int pin_icon_height,
            OverlayHotspots[] overlay_hotspots, HotspotMap.OverlayEventHandler event_handler) {
        mMarkerLayout = marker_layout;
        mPinIconHeight = pin_icon_height;
        mOverlayHotspots = overlay_hotspots;
        mEventHandler = event_handler;
        mMarkerName = (TextView) mMarkerLayout.findViewById(R.id.markerName);
        mMarkerAddress = (TextView) mMarkerLayout.findViewById(R.id.markerAddress);
    }

    public synchronized void draw(Canvas canvas, MapView mapv, boolean shadow) {
        if (!shadow && mHotspot != null) {
            Point point = new Point();
            Projection proj = mapv.getProjection();
            proj.toPixels(mHotspot.getPoint(), point);
            // getDrawingCache may return null. In that case nothing is drawn, and the fetch is
            // retried on the next pass.
            if (mCacheBitmap == null) {
                mCacheBitmap = mMarkerLayout.getDrawingCache();
            }
            if (mCacheBitmap != null) {
                final int width = mCacheBitmap.getWidth();
                final int height = mCacheBitmap.getHeight();
                // The label is centred horizontally on the point and lifted by the pin height. For
                // a point at (200, 300), a 120x50 bitmap and a 40 pin, the label fills (140, 210)
                // to (260, 260).
                final int drawX = point.x - (width / 2);
                final int drawY = point.y - height - mPinIconHeight;
                canvas.drawBitmap(mCacheBitmap, null,
                                  new Rect(drawX, drawY, drawX + width, drawY + height), null);
            }
        }
    }

    // return the hotspot associated with the marker
    public OverlayItemHotspot getMarker() {
        return mHotspot;
    }

    // hide the marker dialog
    public void hideMarker() {
        mMarkerLayout.setVisibility(View.INVISIBLE);
        mMarkerLayout.postInvalidate();
    }

    //handle touch event on the overlay
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event, MapView mapView) {
        boolean ret = false;
        // mCacheBitmap is non-null only after a draw since the last setMarker, so a marker that
        // has never been painted cannot be hit.
        if (mCacheBitmap != null) {
            Point point = new Point();
            Projection proj = mapView.getProjection();
            proj.toPixels(mHotspot.getPoint(), point);
            RectF rect = new RectF();
            // The hit box uses the layout's own size rather than the bitmap's, with the same
            // centring and pin offset as draw.
            final int width = mMarkerLayout.getWidth();
            final int height = mMarkerLayout.getHeight();
            final int left = point.x - (width / 2);
            final int top = point.y - height - mPinIconHeight;
            final int right = left + width;
            final int bottom = top + height;
            rect.set(left, top, right, bottom);
            ret = rect.contains(event.getX(), event.getY());
            if (ret) {
                // Every action inside the box is consumed, but only ACTION_DOWN calls onMarkerTap,
                // so one tap is reported once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEventHandler.onMarkerTap(mHotspot);
                }
            }
        }
        // Because of the short-circuit, the base overlay sees the event only when the touch falls
        // outside the label.
        return ret || super.onTouchEvent(event, mapView);
    }

    // set the marker to the supplied hotspot
    public synchronized void setMarker(OverlayItemHotspot hotspot) {
        mHotspot = hotspot;
        // The layout itself stays hidden; the user sees only the snapshot that draw paints onto
        // the map canvas.
        mMarkerLayout.setVisibility(View.INVISIBLE);
        if (mHotspot != null) {
            mMarkerName.setText(mHotspot.getTitle());
            String address = mHotspot.getSnippet();
            // Only the part before the first comma is shown, so "12 Main St, Springfield" becomes
            // "12 Main St". A comma at index 0, or no comma, leaves the whole snippet.
            final int index = address.indexOf(',');
            if (index > 0) {
                address = address.substring(0, index);
            }
            mMarkerAddress.setText(address);
        }
        mCacheBitmap = null;
    }

    // re-attach the marker to the matching item of its quality overlay and redraw it
    public void showMarker() {
        if (mHotspot != null) {
            // The quality value indexes mOverlayHotspots directly, so it must be within that
            // array's bounds.
            final int quality = Utils.getHotspotQuality(mHotspot.getHotspot());
            final OverlayHotspots overlay = mOverlayHotspots[quality];
            final OverlayItemHotspot hotspot = overlay.find(mHotspot);
            // If the overlay no longer holds an equal hotspot, the current marker is left as it
            // is.
            if (hotspot != null) {
                setMarker(hotspot);
                mMarkerLayout.postInvalidate();
            }
        }
    }

    // toggle the visiblity between on and off for this quality, which will always be the
    // quality currently associated with the marker
    public void toggleMarker(int quality, boolean visible) {
        if (mHotspot == null) {
            // The saved selection is restored only when the quality being switched on is its own.
            if (mHotspotSaved != null && Utils.getHotspotQuality(mHotspotSaved.getHotspot()) == quality && visible) {
                setMarker(mHotspotSaved);
                mHotspotSaved = null;
            }
        } else {
            if (Utils.getHotspotQuality(mHotspot.getHotspot()) == quality) {
                if (visible) {
                    if (mHotspot == null) {
                        setMarker(mHotspotSaved);
                        mHotspotSaved = null;
                    }
                } else {
                    // Switching off the marker's own quality stashes the selection and clears the
                    // label; other qualities leave it untouched.
                    mHotspotSaved = mHotspot;
                    setMarker(null);
                }
            }
        }
    }
}
