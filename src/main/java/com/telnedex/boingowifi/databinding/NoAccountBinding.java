/*
 * Binds a ConstraintLayout-rooted layout holding title and description texts, an image, two
 * guidelines and two buttons. Each view is exposed as a final public field, so callers skip
 * repeated lookups. Both inflate overloads end in bind, which needs every listed id to exist below
 * the root and the root to be a ConstraintLayout. The single-argument overload inflates detached,
 * and the three-argument one can attach the result to the given parent.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

import me.grantland.widget.AutofitTextView;

public final class NoAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView actionDescriptionText;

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

  @NonNull
  public final Button signUpButton;

  private NoAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button findHotspotsButton, @NonNull Guideline imageGuideline,
      @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.findHotspotsButton = findHotspotsButton;
    this.imageGuideline = imageGuideline;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The root then has fitting params whether it is attached on
    // the next line or later by the caller. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.no_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAccountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id in id before searching, so when a break leaves the labelled block,
    // id holds the first missing view's id. For example, if signUpButton is absent, the six
    // earlier lookups succeed and the message names signUpButton's resource. The label and the
    // later local share the name missingId, which Java allows because labels have their own
    // namespace.
    int id;
    missingId: {
      id = R.id.actionDescriptionText;
      AutofitTextView actionDescriptionText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.findHotspotsButton;
      Button findHotspotsButton = ViewBindings.findChildViewById(rootView, id);
      if (findHotspotsButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // every child was found.
      return new NoAccountBinding((ConstraintLayout) rootView, actionDescriptionText, actionImage,
          actionTitleText, buttonTopGuideline, findHotspotsButton, imageGuideline, signUpButton);
    }
    // getResourceName returns the "package:type/entry" form, so the message reads like "Missing
    // required view with ID: com.telnedex.boingowifi:id/signUpButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
