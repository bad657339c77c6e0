// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the map view. It draws a
// plain background with the points of the style's visible layers (a symbol layer's icon image
// where the style has it) and hands a tap to the map's click listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.layers.Layer;

public class MapView extends FrameLayout {
  private final MapboxMap mMap = new MapboxMap(this);
  private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private PointF mDown;
  private boolean mDestroyed;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setWillNotDraw(false);
    mPointPaint.setColor(Color.rgb(0, 90, 170));
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!mDestroyed) {
        callback.onMapReady(mMap);
      }
    });
  }

  /**
   * These lifecycle calls do nothing here, whereas the SDK uses them to drive its renderer.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onLowMemory() {
  }

  public void onDestroy() {
    mDestroyed = true;
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.rgb(232, 236, 226));
    Style style = mMap.getStyle();
    if (style == null) {
      return;
    }
    float radius = 6 * getResources().getDisplayMetrics().density;
    for (Layer layer : style.getLayers()) {
      if (!layer.isVisible()) {
        continue;
      }
      Object iconName = layer.getProperty("icon-image");
      Bitmap icon = style.getImage(iconName instanceof String ? (String) iconName : null);
      for (Feature feature : mMap.features(layer)) {
        PointF point = mMap.getProjection().toScreenLocation(MapboxMap.latLng(feature));
        if (icon != null) {
          canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        } else {
          canvas.drawCircle(point.x, point.y, radius, mPointPaint);
        }
      }
    }
  }

  /**
   * Unlike the SDK, no pan or pinch gesture moves the camera. Only a down and up within touch slop
   * counts as a tap, and it goes to the map's click listeners.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      mDown = new PointF(event.getX(), event.getY());
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDown != null) {
      int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      if (Math.abs(event.getX() - mDown.x) <= slop && Math.abs(event.getY() - mDown.y) <= slop) {
        mMap.onTap(new PointF(event.getX(), event.getY()));
      }
      mDown = null;
    }
    return true;
  }
}
