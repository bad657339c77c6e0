/*
 * Holds typed references to the views of the wifi_available layout, so callers reach them without
 * repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves every required child and builds the instance through the private constructor. bind can
 * also be called directly on a tree inflated elsewhere. All fields are final and set once, so a
 * binding always reflects the tree it was built from, and a missing child ends construction with
 * an exception naming that child's id.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

import me.grantland.widget.AutofitTextView;

public final class WifiAvailableBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDescriptionText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final AutofitTextView actionTitleText;

  /**
   * The guidelines are looked up like any other view, so removing either one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Guideline imageGuideline;

  /**
   * The only view that sets this binding apart from the other layouts' bindings.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what lets each
   * argument be NonNull.
   */
  private WifiAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button connectButton, @NonNull Guideline imageGuideline,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.connectButton = connectButton;
    this.imageGuideline = imageGuideline;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static WifiAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, while parent still supplies layout params; attaching is done by hand on the next
    // line, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up below rootView in a fixed order inside the labelled block,
   * and the first null lookup breaks out with id still holding that child's resource id. For
   * example, if connectButton is absent, id equals R.id.connectButton and the exception message
   * carries its full resource name. rootView must itself be a ConstraintLayout, or the cast at
   * construction fails.
   */
  @NonNull
  public static WifiAvailableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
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

      id = R.id.buttonTopGuideline;
      Guideline buttonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopGuideline == null) {
        break missingId;
      }

      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.imageGuideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new WifiAvailableBinding((ConstraintLayout) rootView, actionDescriptionText,
          actionImage, actionTitleText, buttonTopGuideline, connectButton, imageGuideline,
          progressBar);
    }
    // Reached only through a break, so id always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
