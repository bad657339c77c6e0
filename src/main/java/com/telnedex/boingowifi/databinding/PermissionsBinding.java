/*
 * Holds typed references to the views of the permissions layout: a title, description, image, the
 * grant button and two guidelines, under a ConstraintLayout root. bind searches the six child IDs
 * in a fixed order and throws a NullPointerException naming the first one absent, so a binding
 * only exists when all are present. inflate creates the tree, optionally adds it to a parent, then
 * goes through bind as well.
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

public final class PermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDescriptionText;

  @NonNull
  public final ImageView actionImage;

  /**
   * Typed as the autofit text view from the grantland widget library, so the layout must declare
   * that class for this ID. A plain TextView under this ID would fail the assignment in bind with
   * a ClassCastException.
   */
  @NonNull
  public final AutofitTextView actionTitleText;

  /**
   * The guidelines are kept even though they draw nothing. bind still requires them, so removing
   * one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button grantPermissionsButton;

  @NonNull
  public final Guideline imageGuideline;

  private PermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button grantPermissionsButton, @NonNull Guideline imageGuideline) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.grantPermissionsButton = grantPermissionsButton;
    this.imageGuideline = imageGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself is always told not to attach. Passing attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static PermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block on a null lookup skips the return and falls through to the throw
    // below, with id still naming the missing view.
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

      id = R.id.grantPermissionsButton;
      Button grantPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionsButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      // The root cast is the only check that the tree is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all six lookups have succeeded.
      return new PermissionsBinding((ConstraintLayout) rootView, actionDescriptionText, actionImage,
          actionTitleText, buttonTopGuideline, grantPermissionsButton, imageGuideline);
    }
    // For example, a layout lacking grantPermissionsButton produces a message ending in that
    // view's full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
