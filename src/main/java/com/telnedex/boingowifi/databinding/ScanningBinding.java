/*
 * Binds the scanning layout: an animated GIF image, a title, a cancel button and two guidelines
 * under a ConstraintLayout root. bind finds the five children by ID in order and throws a
 * NullPointerException naming the first missing one. inflate builds the tree and routes it through
 * bind. Fields are final and assigned once in the private constructor, which only bind calls.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

import pl.droidsonroids.gif.GifImageView;

public final class ScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the GIF view from the droidsonroids gif library. The layout's actionImage must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView actionImage;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Guideline imageGuideline;

  private ScanningBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView actionImage,
      @NonNull TextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button cancelButton, @NonNull Guideline imageGuideline) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.cancelButton = cancelButton;
    this.imageGuideline = imageGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only controls the addView call below; the inflater never attaches, so parent is
   * used just for layout parameters. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanningBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw after this block.
    missingId: {
      id = R.id.actionImage;
      GifImageView actionImage = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast comes last, after every child was found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ScanningBinding((ConstraintLayout) rootView, actionImage, actionTitleText,
          buttonTopGuideline, cancelButton, imageGuideline);
    }
    // Translating id to its resource name gives a readable message, for example naming
    // cancelButton when the layout has no such view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
