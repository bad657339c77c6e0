/*
 * Replaces the map library's own my-location rendering. drawCompass draws nothing and only records
 * the bearing. drawMyLocation then draws an accuracy circle and a location bitmap rotated by that
 * bearing. A tap on the location opens a balloon view anchored at the last fix, showing its
 * accuracy. The balloon is created and added to the map on the first tap, and repositioned on
 * later taps.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.telnedex.boingowifi.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

public class MyLocationOverlay extends com.google.android.maps.MyLocationOverlay
{
    /**
     * Created on the first tap. A reference is kept so that later taps reuse the same child view
     * of the map.
     */
    private BalloonView mBalloonView;

    private static final int BALLOON_BOTTOM_OFFSET = 0;

    private final MapView mMapView;
    private final Bitmap mBitmap;
    private final Matrix mMatrix;

    /**
     * These buffers are reused on every draw, so drawing allocates no new points, paint or result
     * array.
     */
    private final Point mMyLocationPoint = new Point();
    private final Paint mAccuracyPaint = new Paint();

    private final float[] mResult = new float[1];
    private final Point mCenter = new Point();
    private final Point mLeft = new Point();

    private float mBearing = 0.0f;

    public MyLocationOverlay(Context context, MapView mapView) {
        super(context, mapView);
        mMapView = mapView;
        mBitmap = BitmapFactory.decodeResource(context.getResources(),
                                               R.drawable.my_location);
        mMatrix = new Matrix();
    }

    private void createAndDisplayBalloon() {
        boolean showing = true;
        // The first tap builds the balloon and wires its close button, which only hides the view.
        // showing=false then routes it to addView below.
        if (mBalloonView == null) {
            mBalloonView = new BalloonView(mMapView.getContext(), BALLOON_BOTTOM_OFFSET);
            mBalloonView.findViewById(R.id.balloon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBalloonView.setVisibility(View.GONE);
                }
            });
            showing = false;
        }
        Location myLocation = getLastFix();
        mBalloonView.setVisibility(View.GONE);
        mBalloonView.setData(mMapView.getContext().getString(R.string.my_location_title),
                             mMapView.getContext().getString(R.string.my_location_message, myLocation.getAccuracy()));
        // GeoPoint takes integer microdegrees, so a latitude of 37.422 becomes 37422000.
        GeoPoint point = new GeoPoint((int)(myLocation.getLatitude() * 1e6),
                                      (int)(myLocation.getLongitude()*1e6));
        MapView.LayoutParams params =
            new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                                     MapView.LayoutParams.WRAP_CONTENT,
                                     point,
                                     MapView.LayoutParams.BOTTOM_CENTER);
        // MODE_MAP pins the balloon to the geographic point, and BOTTOM_CENTER puts its bottom
        // centre there, so it moves with the map.
        params.mode = MapView.LayoutParams.MODE_MAP;
        mBalloonView.setVisibility(View.VISIBLE);
        // A balloon that is already attached gets only new layout params. Adding it again would
        // give the map a second copy of the same child.
        if (showing) {
            mBalloonView.setLayoutParams(params);
        } else {
            mMapView.addView(mBalloonView, params);
        }
    }

    @Override
    protected boolean dispatchTap() {
        createAndDisplayBalloon();
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @Override
    protected void drawCompass(Canvas canvas, float bearing) {
        // Nothing is drawn here, so the built-in compass never appears. The bearing is kept for
        // rotating the bitmap in drawMyLocation.
        mBearing = bearing;
    }

    @Override
    protected void drawMyLocation(Canvas canvas, MapView mapView,
                                  Location lastFix,
                                  GeoPoint myLocation,
                                  long when) {
        Projection projection = mapView.getProjection();

        projection.toPixels(myLocation, mMyLocationPoint);

        // draw to canvas
        mAccuracyPaint.setAntiAlias(true);
        mAccuracyPaint.setStrokeWidth(2.0f);
        final double lat = lastFix.getLatitude();
        final double lon = lastFix.getLongitude();
        final float accuracy = lastFix.getAccuracy();
        // mResult[0] becomes the metres spanned by one degree of longitude at this latitude.
        // Dividing the accuracy by it gives a longitude offset. At the equator, about 111,320 m
        // per degree and 50 m accuracy give about 0.00045 degrees, and the pixel gap to that point
        // is the radius.
        Location.distanceBetween(lat, lon, lat, lon + 1.0, mResult);
        final float degreesPerMeter = mResult[0];
        projection.toPixels(new GeoPoint((int)(lat * 1E6),
                                         (int) ((lon - accuracy / degreesPerMeter) * 1E6)), mLeft);
        projection.toPixels(myLocation, mCenter);
        final int radius = mCenter.x - mLeft.x;
        // The same hue is drawn twice: once as an opaque outline, then as a mostly transparent
        // fill.
        mAccuracyPaint.setColor(0xff6666ff);
        mAccuracyPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCenter.x, mCenter.y, radius, mAccuracyPaint);
        mAccuracyPaint.setColor(0x186666ff);
        mAccuracyPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mCenter.x, mCenter.y, radius, mAccuracyPaint);

        final int w = mBitmap.getWidth();
        final int h = mBitmap.getHeight();
        final int left = mMyLocationPoint.x - (w/2);
        final int top = mMyLocationPoint.y - (h/2);
        // The bitmap is rotated about its own centre first and then moved so that centre lands on
        // the location. Reversing the order would rotate it about the wrong pivot.
        mMatrix.reset();
        mMatrix.postRotate(mBearing, w/2, h/2);
        mMatrix.postTranslate(left, top);
        canvas.drawBitmap(mBitmap, mMatrix, null);

        // Each draw schedules the next one, so the map keeps redrawing while this overlay is
        // drawn.
        mapView.postInvalidate();
    }
}
