/*
 * Draws a tinted overlay above a Mapbox map with a clear rectangle cut out to mark the area to
 * download. The rectangle is inset by fixed fractions of the view size and shrinks by half per
 * zoom level below the default. getTopRight and getBottomLeft turn the rectangle's corners into
 * coordinates through the map's projection. They use the corners from the last draw, so they need
 * setMap to have been called and a draw to have run; until then the corners are zero. Setters only
 * store values and take effect at the next draw.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.telnedex.boingowifi.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;

public class OfflineMapsFrameView extends View
{
    /**
     * Fractions of the view width and height trimmed from each side: 8% left and right, 12% top
     * and bottom.
     */
    private static final float X_START_OFFSET = 0.08F;
    private static final float Y_START_OFFSET = 0.12F;

    private final Context mContext;

    private Paint mTransparentPaint;
    private Path mPath;

    private MapboxMap mMapboxMap;

    private boolean mFullTransparencyMode;

    /**
     * Screen corners of the clear frame, recomputed only in onDraw when full transparency mode is
     * off.
     */
    private float x1 , x2, y1, y2;

    /**
     * Starts at 0, below the default, so the frame is shrunk until setZoomLevel provides the real
     * zoom.
     */
    private double mZoomLevel;

    private double mDefaultZoomLevel ;

    public OfflineMapsFrameView(Context context)
    {
        super(context);
        mContext = context;
        initOfflineMapsView();
    }

    public OfflineMapsFrameView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initOfflineMapsView();
    }

    public OfflineMapsFrameView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initOfflineMapsView();
    }

    private void initOfflineMapsView()
    {
        mFullTransparencyMode = false;
        mMapboxMap = null;
        mZoomLevel = 0;
        mDefaultZoomLevel = HotspotMapOffline.OFFLINE_MAPS_DEFAULT_ZOOM_LEVEL;
        mPath = new Path();
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStyle(Paint.Style.FILL);
    }

    public void setMap(MapboxMap mapboxMap)
    {
        mMapboxMap = mapboxMap;
    }

    public void setFullTransparencyMode(boolean fullTransparencyMode)
    {
        mFullTransparencyMode = fullTransparencyMode;
    }

    public void setZoomLevel(double zoom)
    {
        mZoomLevel = zoom;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // In full transparency mode the whole view gets the tint with no cut-out, and the corners
        // keep their last values.
        if (!mFullTransparencyMode)
        {
            calculateBoundingBox(getWidth(), getHeight());
            mPath.reset();
            mPath.addRect(x1, y1, x2, y2, Path.Direction.CW);
            // The inverse fill makes the path cover everything outside the rectangle. Clipping to
            // it limits the tint drawn below to the area around the frame, so the inside stays
            // clear.
            mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(mPath, mTransparentPaint);
            canvas.clipPath(mPath);
        }

        canvas.drawColor(mContext.getResources().getColor(R.color.offline_maps_transparent));
    }

    private void calculateBoundingBox(int width, int height)
    {
        x1 = width * X_START_OFFSET;
        y1 = height * Y_START_OFFSET;
        x2 = width * (1 - X_START_OFFSET);
        y2 = height * (1 - Y_START_OFFSET);
        // Shrink the frame by half per zoom level below the default zoom
        if (mZoomLevel < mDefaultZoomLevel)
        {
            double diffWidth = x2 - x1;
            double diffHeight = y2 - y1;
            // Example with an assumed default of 10 and zoom 8: coeff is 4. On a 1000 px wide view
            // the frame spans 80 to 920, so the 840 px width shrinks by 630 to 210 and the frame
            // becomes 395 to 605, still centred.
            double coeff = Math.pow(2, mDefaultZoomLevel - mZoomLevel);
            double rWidth = diffWidth - (diffWidth / coeff);
            double rHeight = diffHeight - (diffHeight / coeff);
            x1 += rWidth / 2;
            y1 += rHeight / 2;
            x2 -= rWidth / 2;
            y2 -= rHeight / 2;
        }
    }

    /**
     * Returns null until setMap has supplied a map.
     */
    private LatLng point2LatLng(PointF point)
    {
        if (mMapboxMap != null)
        {
            Projection projection = mMapboxMap.getProjection();
            return projection.fromScreenLocation(point);
        }
        else
        {
            return null;
        }
    }

    /**
     * Screen y grows downward, so the top-right corner is (x2, y1).
     */
    public LatLng getTopRight()
    {
        return point2LatLng(new PointF(x2, y1));
    }

    public LatLng getBottomLeft()
    {
        return point2LatLng(new PointF(x1, y2));
    }
}
