/*
 * Gives typed access to the bottom_sheet_menu layout: its NestedScrollView root, a LinearLayout
 * and a Switch for recent connects, and two text views. bind does the work for both inflate forms.
 * It gets the root by a cast and the four children by id lookups, then either returns all of them
 * or throws for the first one that is missing.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class BottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Always the same object as rootView, since bind assigns it from the root by cast.
   */
  @NonNull
  public final NestedScrollView bottomSheetMenu;

  @NonNull
  public final LinearLayout linearLayoutRecentConnects;

  @NonNull
  public final Switch switchRecentConnects;

  @NonNull
  public final TextView textViewOfflineMaps;

  @NonNull
  public final TextView textViewRecentConnects;

  private BottomSheetMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetMenu,
      @NonNull LinearLayout linearLayoutRecentConnects, @NonNull Switch switchRecentConnects,
      @NonNull TextView textViewOfflineMaps, @NonNull TextView textViewRecentConnects) {
    this.rootView = rootView;
    this.bottomSheetMenu = bottomSheetMenu;
    this.linearLayoutRecentConnects = linearLayoutRecentConnects;
    this.switchRecentConnects = switchRecentConnects;
    this.textViewOfflineMaps = textViewOfflineMaps;
    this.textViewRecentConnects = textViewRecentConnects;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching it in a separate step keeps the return
    // value equal to the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any child
      // is checked.
      NestedScrollView bottomSheetMenu = (NestedScrollView) rootView;

      id = R.id.linearLayoutRecentConnects;
      LinearLayout linearLayoutRecentConnects = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecentConnects == null) {
        break missingId;
      }

      id = R.id.switchRecentConnects;
      // findChildViewById is generic, so the view with this id must be a Switch or a subclass of
      // it; otherwise this assignment throws ClassCastException.
      Switch switchRecentConnects = ViewBindings.findChildViewById(rootView, id);
      if (switchRecentConnects == null) {
        break missingId;
      }

      id = R.id.textViewOfflineMaps;
      TextView textViewOfflineMaps = ViewBindings.findChildViewById(rootView, id);
      if (textViewOfflineMaps == null) {
        break missingId;
      }

      id = R.id.textViewRecentConnects;
      TextView textViewRecentConnects = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecentConnects == null) {
        break missingId;
      }

      return new BottomSheetMenuBinding((NestedScrollView) rootView, bottomSheetMenu,
          linearLayoutRecentConnects, switchRecentConnects, textViewOfflineMaps,
          textViewRecentConnects);
    }
    // Only the first missing id in lookup order is named; the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
