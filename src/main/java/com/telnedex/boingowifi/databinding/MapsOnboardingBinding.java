/*
 * Binds a layout with a ConstraintLayout root holding five text views and one button, all looked
 * up by id. inflate creates the tree and passes it to bind. bind checks the six ids in a fixed
 * order, then either builds the holder or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class MapsOnboardingBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; no other field holds it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mapsOnboardingOfflineText;

  @NonNull
  public final Button mapsOnboardingOkButton;

  @NonNull
  public final TextView mapsOnboardingPinText;

  @NonNull
  public final TextView mapsOnboardingRecentConnects;

  @NonNull
  public final TextView mapsOnboardingSearchText;

  @NonNull
  public final TextView mapsOnboardingTitle;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private MapsOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mapsOnboardingOfflineText, @NonNull Button mapsOnboardingOkButton,
      @NonNull TextView mapsOnboardingPinText, @NonNull TextView mapsOnboardingRecentConnects,
      @NonNull TextView mapsOnboardingSearchText, @NonNull TextView mapsOnboardingTitle) {
    this.rootView = rootView;
    this.mapsOnboardingOfflineText = mapsOnboardingOfflineText;
    this.mapsOnboardingOkButton = mapsOnboardingOkButton;
    this.mapsOnboardingPinText = mapsOnboardingPinText;
    this.mapsOnboardingRecentConnects = mapsOnboardingRecentConnects;
    this.mapsOnboardingSearchText = mapsOnboardingSearchText;
    this.mapsOnboardingTitle = mapsOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns root rather than parent; attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.maps_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mapsOnboardingOfflineText;
      TextView mapsOnboardingOfflineText = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingOfflineText == null) {
        break missingId;
      }

      id = R.id.mapsOnboardingOkButton;
      // Typed as Button, so a different widget under this id throws ClassCastException at
      // assignment instead of taking the break.
      Button mapsOnboardingOkButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingOkButton == null) {
        break missingId;
      }

      id = R.id.mapsOnboardingPinText;
      TextView mapsOnboardingPinText = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingPinText == null) {
        break missingId;
      }

      id = R.id.mapsOnboardingRecentConnects;
      TextView mapsOnboardingRecentConnects = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingRecentConnects == null) {
        break missingId;
      }

      id = R.id.mapsOnboardingSearchText;
      TextView mapsOnboardingSearchText = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingSearchText == null) {
        break missingId;
      }

      id = R.id.mapsOnboardingTitle;
      // The title is checked last, so it is reported missing only when all five earlier lookups
      // succeed.
      TextView mapsOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapsOnboardingTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups pass; the root must be a ConstraintLayout or the cast
      // throws.
      return new MapsOnboardingBinding((ConstraintLayout) rootView, mapsOnboardingOfflineText,
          mapsOnboardingOkButton, mapsOnboardingPinText, mapsOnboardingRecentConnects,
          mapsOnboardingSearchText, mapsOnboardingTitle);
    }
    // id names the failed lookup, because getResourceName returns package:type/entry. For example,
    // a missing OK button gives a message ending in :id/mapsOnboardingOkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
