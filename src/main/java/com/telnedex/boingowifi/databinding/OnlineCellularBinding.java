/*
 * Binds a ConstraintLayout-rooted layout holding a description text, an auto-fitting title, an
 * image and one guideline; it has no Button fields. bind resolves the four children in order and
 * throws a NullPointerException naming the first one it cannot find. Both inflate overloads
 * delegate to bind after inflating.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OnlineCellularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDescriptionText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final AutofitTextView actionTitleText;

  @NonNull
  public final Guideline imageGuideline;

  private OnlineCellularBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline imageGuideline) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.imageGuideline = imageGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineCellularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params
    // and is left to the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineCellularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout params keeps attachment optional. attachToParent true adds
    // the root straight away and needs a non-null parent.
    View root = inflater.inflate(R.layout.online_cellular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineCellularBinding bind(@NonNull View rootView) {
    // Four lookups run in field order, each setting id first. If only imageGuideline is missing,
    // three succeed, id ends as R.id.imageGuideline, and the message names that entry.
    int id;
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

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all four
      // children were found.
      return new OnlineCellularBinding((ConstraintLayout) rootView, actionDescriptionText,
          actionImage, actionTitleText, imageGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
