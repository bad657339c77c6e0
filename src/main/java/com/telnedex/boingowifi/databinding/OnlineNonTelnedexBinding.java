/*
 * Wraps an inflated online_non_telnedex view tree in one object that holds a typed reference to
 * each named view. Callers either inflate the layout through inflate, which hands the new tree to
 * bind, or call bind directly on a tree they already have. bind looks up seven child IDs in a
 * fixed order and stops at the first one that is absent. Fields are final and set once in the
 * private constructor, so one binding belongs to exactly one view tree.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

import me.grantland.widget.AutofitTextView;

/**
 * Typed handles to the views of the online_non_telnedex layout. Every field is non-null because bind
 * either finds all of them or throws, so callers never need to null-check.
 */
public final class OnlineNonTelnedexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDescriptionText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final AutofitTextView actionTitleText;

  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button findHotspotsButton;

  @NonNull
  public final Guideline imageGuideline;

  /**
   * Same object as rootView. It is cast from the root rather than looked up by ID, so no layout
   * change can make it missing. Only a root of another type fails, with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout onlineNonTelnedexConstraintLayout;

  @NonNull
  public final Button runSpeedTestButton;

  private OnlineNonTelnedexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button findHotspotsButton, @NonNull Guideline imageGuideline,
      @NonNull ConstraintLayout onlineNonTelnedexConstraintLayout,
      @NonNull Button runSpeedTestButton) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.findHotspotsButton = findHotspotsButton;
    this.imageGuideline = imageGuideline;
    this.onlineNonTelnedexConstraintLayout = onlineNonTelnedexConstraintLayout;
    this.runSpeedTestButton = runSpeedTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineNonTelnedexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent so the root gets layout parameters from it, but never lets the inflater
   * attach; addView below does the attaching instead. When attachToParent is true, parent must not
   * be null.
   */
  @NonNull
  public static OnlineNonTelnedexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.online_non_telnedex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineNonTelnedexBinding bind(@NonNull View rootView) {
    // id is set to the view about to be searched before each lookup. So when a break leaves the
    // block, it still names the view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, so only a full set of views reaches
    // the return inside it.
    missingId: {
      id = R.id.actionDescriptionText;
      TextView actionDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (actionDescriptionText == null) {
        break missingId;
      }

      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.actionTitleText;
      AutofitTextView actionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleText == null) {
        break missingId;
      }

      id = R.id.buttonTopGuideline;
      Guideline buttonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopGuideline == null) {
        break missingId;
      }

      id = R.id.find_hotspots_button;
      Button findHotspotsButton = ViewBindings.findChildViewById(rootView, id);
      if (findHotspotsButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      ConstraintLayout onlineNonTelnedexConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.run_speed_test_button;
      Button runSpeedTestButton = ViewBindings.findChildViewById(rootView, id);
      if (runSpeedTestButton == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field; both casts yield the same
      // object.
      return new OnlineNonTelnedexBinding((ConstraintLayout) rootView, actionDescriptionText,
          actionImage, actionTitleText, buttonTopGuideline, findHotspotsButton, imageGuideline,
          onlineNonTelnedexConstraintLayout, runSpeedTestButton);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form such as
    // package:id/actionImage when the image is missing. The message then names the layout entry
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
