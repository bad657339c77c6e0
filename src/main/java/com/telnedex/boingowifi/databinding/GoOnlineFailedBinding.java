/*
 * Gives typed access to the views of the go-online-failed layout: an image, a title, cancel and
 * retry buttons and two guidelines, all held in final fields of one object. An inflate method
 * builds the tree and passes its root to bind, which finds each view by id, in declaration order,
 * and builds the object only when all six exist. When a view is missing, bind throws an exception
 * naming the first missing id instead of returning a partly filled object.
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

public final class GoOnlineFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final Button retryButton;

  /**
   * Private; bind supplies every argument only after confirming each lookup returned a non-null
   * view.
   */
  private GoOnlineFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
      @NonNull TextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button cancelButton, @NonNull Guideline imageGuideline,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.cancelButton = cancelButton;
    this.imageGuideline = imageGuideline;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned root is the ConstraintLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static GoOnlineFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoOnlineFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout root,
    // which bind needs, while still using the parent for layout parameters.
    View root = inflater.inflate(R.layout.go_online_failed, parent, false);
    // Requires a non-null parent here, because the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoOnlineFailedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Before each lookup id is set to the view sought, so a break leaves id naming that view; if
    // cancelButton is absent, the three earlier lookups succeed and the exception reports
    // cancelButton.
    missingId: {
      id = R.id.actionImage;
      // The generic lookup casts to ImageView, so a view of an unrelated class under this id
      // throws ClassCastException instead of reaching the missing-view path.
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.actionTitleText;
      TextView actionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleText == null) {
        break missingId;
      }

      id = R.id.buttonTopGuideline;
      Guideline buttonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopGuideline == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView must itself be a ConstraintLayout for
      // this cast.
      return new GoOnlineFailedBinding((ConstraintLayout) rootView, actionImage, actionTitleText,
          buttonTopGuideline, cancelButton, imageGuideline, retryButton);
    }
    // The numeric id from the failed step becomes its full resource name, which goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
