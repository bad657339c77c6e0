/*
 * Binds the bottom_sheet_hotspot_info layout, whose root is a NestedScrollView, to fields for a
 * directions button and five text views. inflate builds the tree and passes its root to bind. bind
 * finds each child by id and either returns a complete binding or throws, naming the first id it
 * could not find. The root is reachable two ways, through getRoot and through hotspotBottomSheet.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class BottomSheetHotspotInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonDirections;

  /**
   * Same object as rootView: bind takes it from the root itself instead of looking it up by id, so
   * it is never reported missing.
   */
  @NonNull
  public final NestedScrollView hotspotBottomSheet;

  @NonNull
  public final TextView hotspotInfoAddress;

  @NonNull
  public final TextView hotspotInfoAddressLabel;

  @NonNull
  public final TextView hotspotInfoName;

  @NonNull
  public final TextView hotspotInfoSSID;

  @NonNull
  public final TextView hotspotUpgradeDescription;

  private BottomSheetHotspotInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonDirections, @NonNull NestedScrollView hotspotBottomSheet,
      @NonNull TextView hotspotInfoAddress, @NonNull TextView hotspotInfoAddressLabel,
      @NonNull TextView hotspotInfoName, @NonNull TextView hotspotInfoSSID,
      @NonNull TextView hotspotUpgradeDescription) {
    this.rootView = rootView;
    this.buttonDirections = buttonDirections;
    this.hotspotBottomSheet = hotspotBottomSheet;
    this.hotspotInfoAddress = hotspotInfoAddress;
    this.hotspotInfoAddressLabel = hotspotInfoAddressLabel;
    this.hotspotInfoName = hotspotInfoName;
    this.hotspotInfoSSID = hotspotInfoSSID;
    this.hotspotUpgradeDescription = hotspotUpgradeDescription;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHotspotInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHotspotInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the scroll view itself; attaching is done by hand below, so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_hotspot_info, parent, false);
    // A null parent with attachToParent set to true fails at addView, so that combination needs a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHotspotInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.buttonDirections;
      Button buttonDirections = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirections == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id lookup, so this step can only fail with
      // ClassCastException if the root is not a NestedScrollView.
      NestedScrollView hotspotBottomSheet = (NestedScrollView) rootView;

      id = R.id.hotspotInfoAddress;
      TextView hotspotInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (hotspotInfoAddress == null) {
        break missingId;
      }

      id = R.id.hotspotInfoAddressLabel;
      TextView hotspotInfoAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotspotInfoAddressLabel == null) {
        break missingId;
      }

      id = R.id.hotspotInfoName;
      TextView hotspotInfoName = ViewBindings.findChildViewById(rootView, id);
      if (hotspotInfoName == null) {
        break missingId;
      }

      id = R.id.hotspotInfoSSID;
      TextView hotspotInfoSSID = ViewBindings.findChildViewById(rootView, id);
      if (hotspotInfoSSID == null) {
        break missingId;
      }

      id = R.id.hotspotUpgradeDescription;
      TextView hotspotUpgradeDescription = ViewBindings.findChildViewById(rootView, id);
      if (hotspotUpgradeDescription == null) {
        break missingId;
      }

      // rootView and hotspotBottomSheet are passed as the same reference; the cast is needed
      // because the parameter is typed as View.
      return new BottomSheetHotspotInfoBinding((NestedScrollView) rootView, buttonDirections,
          hotspotBottomSheet, hotspotInfoAddress, hotspotInfoAddressLabel, hotspotInfoName,
          hotspotInfoSSID, hotspotUpgradeDescription);
    }
    // Reached only by a break, so id holds the lookup that failed; for example, a layout without
    // hotspotInfoSSID gives a message ending in that id's resource name, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
