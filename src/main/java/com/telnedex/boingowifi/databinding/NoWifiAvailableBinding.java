/*
 * Binds a ConstraintLayout-rooted layout with a plain description text, an auto-fitting title, an
 * image, two guidelines and a scan button. Callers either inflate through one of the two overloads
 * or call bind on a root they already have. Both paths end in the same lookup, which succeeds only
 * when all six ids resolve below the root. Fields are final and set once in the private
 * constructor, and they are never looked up again afterwards.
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

public final class NoWifiAvailableBinding implements ViewBinding {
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
  public final Guideline imageGuideline;

  @NonNull
  public final Button scanButton;

  private NoWifiAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Guideline imageGuideline, @NonNull Button scanButton) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.imageGuideline = imageGuideline;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which leaves adding getRoot() to a container to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it just when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.no_wifi_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoWifiAvailableBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first absent view ends the search. Views after it are
    // not checked, so adding one missing id to the layout can expose the next one.
    int id;
    missingId: {
      id = R.id.actionDescriptionText;
      // The description is taken as a plain TextView, unlike the AutofitTextView title. Because
      // findChildViewById returns whatever type it is assigned to, a view of an unrelated class
      // under this id fails with ClassCastException rather than the missing-view error.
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

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.scanButton;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      return new NoWifiAvailableBinding((ConstraintLayout) rootView, actionDescriptionText,
          actionImage, actionTitleText, buttonTopGuideline, imageGuideline, scanButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
