// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): the map of one MapView. The
// camera jumps at once where the SDK would animate; listeners and callbacks run on the main thread
// as the SDK runs them; rendered features are the point features of the style's visible layers.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapboxMap {
  private final MapView mView;
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  private final Projection mProjection;
  private final UiSettings mUiSettings = new UiSettings();
  private final LocationComponent mLocationComponent = new LocationComponent();
  private final List<OnCameraIdleListener> mIdleListeners = new ArrayList<>();
  private final List<OnCameraMoveListener> mMoveListeners = new ArrayList<>();
  private final List<OnMapClickListener> mClickListeners = new ArrayList<>();
  private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 0);
  private double mMinZoom = 0;
  private double mMaxZoom = 25.5;
  private Style mStyle;

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface OnMapClickListener {
    boolean onMapClick(LatLng point);
  }

  public interface CancelableCallback {
    void onCancel();

    void onFinish();
  }

  MapboxMap(MapView view) {
    mView = view;
    mProjection = new Projection(this, view);
  }

  public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
    try {
      Style style = builder.build(mView.getContext());
      mStyle = style;
      mView.invalidate();
      mMainHandler.post(() -> callback.onStyleLoaded(style));
    } catch (Exception e) {
      Log.e("Mapbox", "Failed to load the style", e);
    }
  }

  Style getStyle() {
    return mStyle;
  }

  public UiSettings getUiSettings() {
    return mUiSettings;
  }

  public Projection getProjection() {
    return mProjection;
  }

  public LocationComponent getLocationComponent() {
    return mLocationComponent;
  }

  public CameraPosition getCameraPosition() {
    return mCamera;
  }

  public void setMinZoomPreference(double minZoom) {
    mMinZoom = minZoom;
    moveTo(mCamera, null);
  }

  public void setMaxZoomPreference(double maxZoom) {
    mMaxZoom = maxZoom;
    moveTo(mCamera, null);
  }

  public double getMinZoomLevel() {
    return mMinZoom;
  }

  public double getMaxZoomLevel() {
    return mMaxZoom;
  }

  public void moveCamera(CameraUpdate update) {
    moveTo(update.getCameraPosition(this), null);
  }

  /**
   * CancelableCallback.onCancel is never called here, because no move is ever interrupted. The SDK
   * calls it when an animation is cancelled.
   */
  public void animateCamera(CameraUpdate update, CancelableCallback callback) {
    moveTo(update.getCameraPosition(this), callback);
  }

  private void moveTo(CameraPosition position, CancelableCallback callback) {
    double zoom = Math.max(mMinZoom, Math.min(mMaxZoom, Double.isNaN(position.zoom) ? mMinZoom : position.zoom));
    LatLng target = position.target == null ? mCamera.target : position.target;
    if (target.equals(mCamera.target) && zoom == mCamera.zoom && callback == null) {
      return;
    }
    mCamera = new CameraPosition(target, zoom);
    mView.invalidate();
    // Move listeners run once, synchronously, per change. In the SDK they fire repeatedly while an
    // animated move is in progress.
    for (OnCameraMoveListener listener : new ArrayList<>(mMoveListeners)) {
      listener.onCameraMove();
    }
    mMainHandler.post(() -> {
      if (callback != null) {
        callback.onFinish();
      }
      for (OnCameraIdleListener listener : new ArrayList<>(mIdleListeners)) {
        listener.onCameraIdle();
      }
    });
  }

  public void addOnCameraIdleListener(OnCameraIdleListener listener) {
    mIdleListeners.add(listener);
  }

  public void addOnCameraMoveListener(OnCameraMoveListener listener) {
    mMoveListeners.add(listener);
  }

  public void addOnMapClickListener(OnMapClickListener listener) {
    mClickListeners.add(listener);
  }

  /** A tap on the view at this point: the click listeners run until one consumes it. */
  void onTap(PointF point) {
    LatLng latLng = mProjection.fromScreenLocation(point);
    for (OnMapClickListener listener : new ArrayList<>(mClickListeners)) {
      if (listener.onMapClick(latLng)) {
        return;
      }
    }
  }

  /** The point features of the named (or all) visible layers inside the box, top layer first. */
  public List<Feature> queryRenderedFeatures(RectF box, String... layerIds) {
    List<Feature> found = new ArrayList<>();
    List<Layer> layers = mStyle == null ? new ArrayList<>() : mStyle.getLayers();
    for (int i = layers.size() - 1; i >= 0; i--) {
      Layer layer = layers.get(i);
      if (layer.isVisible() && (layerIds.length == 0 || Arrays.asList(layerIds).contains(layer.getId()))) {
        for (Feature feature : features(layer)) {
          PointF point = mProjection.toScreenLocation(latLng(feature));
          if (box.contains(point.x, point.y)) {
            found.add(feature);
          }
        }
      }
    }
    return found;
  }

  /** The point features of a layer's GeoJSON source. */
  List<Feature> features(Layer layer) {
    Source source = mStyle.getSource(layer.getSourceId());
    List<Feature> points = new ArrayList<>();
    if (source instanceof GeoJsonSource) {
      for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
        if (feature.geometry() instanceof Point) {
          points.add(feature);
        }
      }
    }
    return points;
  }

  static LatLng latLng(Feature feature) {
    Point point = (Point) feature.geometry();
    return new LatLng(point.latitude(), point.longitude());
  }
}
