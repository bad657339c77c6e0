/*
 * Binds the five child views of the going-offline layout, an animated GIF image, a title, a cancel
 * button and two guidelines, to final fields of one object. The inflate methods create the tree
 * and pass it to bind, or bind can be called on a tree already inflated from this layout. bind
 * looks up each id in order and either returns a fully filled instance or throws an exception
 * naming the first id it could not find.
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

public final class GoingOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare actionImage as a GifImageView or a subclass of it, because bind casts
   * the lookup result to this type.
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

  /**
   * Private, so bind is the only source of instances and every argument is known to be non-null.
   */
  private GoingOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView actionImage,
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
  public static GoingOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoingOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.going_offline, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoingOfflineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id changes before each lookup, so after a break it names the view that returned null; with
    // imageGuideline missing, four lookups succeed and the message reports imageGuideline.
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

      // All five lookups succeeded; the root must be a ConstraintLayout or this cast throws.
      return new GoingOfflineBinding((ConstraintLayout) rootView, actionImage, actionTitleText,
          buttonTopGuideline, cancelButton, imageGuideline);
    }
    // The leftover id is converted to its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
