/*
 * Binds a ConstraintLayout-rooted layout with an image, a title text, two guidelines and two
 * buttons. bind looks up six children in order, takes the root itself as onlineConstraintLayout,
 * and throws naming the first missing id. Both inflate overloads inflate the layout and then
 * delegate to bind, so every binding passes the same checks.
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

public final class OnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final Guideline imageGuideline;

  /**
   * The same object as rootView; it is taken by cast in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout onlineConstraintLayout;

  @NonNull
  public final Button runSpeedTestButton;

  private OnlineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
      @NonNull TextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button disconnectButton, @NonNull Guideline imageGuideline,
      @NonNull ConstraintLayout onlineConstraintLayout, @NonNull Button runSpeedTestButton) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.disconnectButton = disconnectButton;
    this.imageGuideline = imageGuideline;
    this.onlineConstraintLayout = onlineConstraintLayout;
    this.runSpeedTestButton = runSpeedTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attaching. The view is added only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionImage;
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

      // The two button ids use underscore names while the others are camelCase. The id in the
      // layout must match this exact resource name, or bind reports it missing.
      id = R.id.disconnect_button;
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds imageGuideline until the next assignment. A
      // non-ConstraintLayout root throws ClassCastException before runSpeedTestButton is checked.
      ConstraintLayout onlineConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.run_speed_test_button;
      Button runSpeedTestButton = ViewBindings.findChildViewById(rootView, id);
      if (runSpeedTestButton == null) {
        break missingId;
      }

      return new OnlineBinding((ConstraintLayout) rootView, actionImage, actionTitleText,
          buttonTopGuideline, disconnectButton, imageGuideline, onlineConstraintLayout,
          runSpeedTestButton);
    }
    // getResourceName yields "package:type/entry", so a layout without the disconnect button
    // produces "Missing required view with ID: com.telnedex.boingowifi:id/disconnect_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
