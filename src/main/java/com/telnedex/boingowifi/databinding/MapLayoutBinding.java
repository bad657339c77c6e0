/*
 * Binds a layout with a CoordinatorLayout root holding a map view, a floating search view, two
 * floating action buttons, three buttons, a progress bar, text views, layout containers and two
 * nested sheet bindings. inflate builds the tree and hands it to bind. bind looks up each child by
 * id in a fixed order, wraps the two sheet views with their own bind methods and uses the root
 * itself as mapCoordinatorLayout. The first id that cannot be found stops the walk and is reported
 * in a NullPointerException; otherwise every field is set.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.telnedex.boingowifi.R;
import com.telnedex.hotspotmap.OfflineMapsFrameView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

public final class MapLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the result of BottomSheetMenuBinding.bind applied to the view with this id, not the view
   * itself.
   */
  @NonNull
  public final BottomSheetMenuBinding bottomSheetMenu;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button cancelDownloadButton;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final FloatingActionButton fabCurrentLocation;

  @NonNull
  public final LinearLayout fabLinearLayout;

  @NonNull
  public final FloatingActionButton fabMenu;

  @NonNull
  public final FloatingSearchView floatingSearchView;

  /**
   * Like bottomSheetMenu, this is a nested binding built from the hotspotBottomSheet view by
   * BottomSheetHotspotInfoBinding.bind.
   */
  @NonNull
  public final BottomSheetHotspotInfoBinding hotspotBottomSheet;

  @NonNull
  public final LinearLayout linearLayoutOfflineMapsButtons;

  /**
   * Same object as the root; bind fills it by casting rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout mapCoordinatorLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final OfflineMapsFrameView offlineMapsFrameView;

  @NonNull
  public final RelativeLayout offlineMapsOverlayLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textDownloadLabel;

  @NonNull
  public final TextView textProgress;

  /**
   * Private, so instances come only from bind after all seventeen fields are resolved.
   */
  private MapLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetMenuBinding bottomSheetMenu, @NonNull Button cancelButton,
      @NonNull Button cancelDownloadButton, @NonNull Button downloadButton,
      @NonNull FloatingActionButton fabCurrentLocation, @NonNull LinearLayout fabLinearLayout,
      @NonNull FloatingActionButton fabMenu, @NonNull FloatingSearchView floatingSearchView,
      @NonNull BottomSheetHotspotInfoBinding hotspotBottomSheet,
      @NonNull LinearLayout linearLayoutOfflineMapsButtons,
      @NonNull CoordinatorLayout mapCoordinatorLayout, @NonNull MapView mapView,
      @NonNull OfflineMapsFrameView offlineMapsFrameView,
      @NonNull RelativeLayout offlineMapsOverlayLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textDownloadLabel, @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.bottomSheetMenu = bottomSheetMenu;
    this.cancelButton = cancelButton;
    this.cancelDownloadButton = cancelDownloadButton;
    this.downloadButton = downloadButton;
    this.fabCurrentLocation = fabCurrentLocation;
    this.fabLinearLayout = fabLinearLayout;
    this.fabMenu = fabMenu;
    this.floatingSearchView = floatingSearchView;
    this.hotspotBottomSheet = hotspotBottomSheet;
    this.linearLayoutOfflineMapsButtons = linearLayoutOfflineMapsButtons;
    this.mapCoordinatorLayout = mapCoordinatorLayout;
    this.mapView = mapView;
    this.offlineMapsFrameView = offlineMapsFrameView;
    this.offlineMapsOverlayLayout = offlineMapsOverlayLayout;
    this.progressBar = progressBar;
    this.textDownloadLabel = textDownloadLabel;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns root rather than parent, so bind gets the CoordinatorLayout;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSheetMenu;
      // Fetched as a plain View because the field stores a nested binding, not a typed widget.
      View bottomSheetMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenu == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Anything it
      // throws leaves this bind unchanged, since no handler surrounds it.
      BottomSheetMenuBinding binding_bottomSheetMenu = BottomSheetMenuBinding.bind(bottomSheetMenu);

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelDownloadButton;
      Button cancelDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelDownloadButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.fabCurrentLocation;
      // The result is cast to FloatingActionButton at assignment, so a different widget under this
      // id throws ClassCastException instead of breaking out.
      FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.fabLinearLayout;
      LinearLayout fabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLinearLayout == null) {
        break missingId;
      }

      id = R.id.fabMenu;
      FloatingActionButton fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.floatingSearchView;
      FloatingSearchView floatingSearchView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchView == null) {
        break missingId;
      }

      id = R.id.hotspotBottomSheet;
      View hotspotBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (hotspotBottomSheet == null) {
        break missingId;
      }
      // Wrapped the same way as bottomSheetMenu once the view is known to exist.
      BottomSheetHotspotInfoBinding binding_hotspotBottomSheet = BottomSheetHotspotInfoBinding.bind(hotspotBottomSheet);

      id = R.id.linearLayoutOfflineMapsButtons;
      LinearLayout linearLayoutOfflineMapsButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOfflineMapsButtons == null) {
        break missingId;
      }

      // The root fills this field without a lookup. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before mapView and later ids are checked.
      CoordinatorLayout mapCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.mapView;
      // This only locates and casts the view; bind calls no map method on it.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.offlineMapsFrameView;
      // Looked up and cast like any other child; a view of another type under this id throws
      // ClassCastException.
      OfflineMapsFrameView offlineMapsFrameView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsFrameView == null) {
        break missingId;
      }

      id = R.id.offlineMapsOverlayLayout;
      RelativeLayout offlineMapsOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsOverlayLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textDownloadLabel;
      TextView textDownloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadLabel == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // Nested bindings are passed in place of the raw sheet views, and the root appears twice, as
      // rootView and as mapCoordinatorLayout.
      return new MapLayoutBinding((CoordinatorLayout) rootView, binding_bottomSheetMenu,
          cancelButton, cancelDownloadButton, downloadButton, fabCurrentLocation, fabLinearLayout,
          fabMenu, floatingSearchView, binding_hotspotBottomSheet, linearLayoutOfflineMapsButtons,
          mapCoordinatorLayout, mapView, offlineMapsFrameView, offlineMapsOverlayLayout, progressBar,
          textDownloadLabel, textProgress);
    }
    // id names the failed lookup. For example, if mapView and progressBar are both absent, the
    // walk stops at mapView and the message ends in :id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
