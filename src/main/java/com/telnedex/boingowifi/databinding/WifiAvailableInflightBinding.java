/*
 * Binds the views of the wifi_available_inflight layout into final fields for direct access.
 * Either inflate overload inflates the layout and hands the root to bind, which finds each
 * required child, throws if one is absent, and otherwise builds the binding through the private
 * constructor. Compared with the plain available layout, this one adds a second description text
 * and has no progress bar.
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

public final class WifiAvailableInflightBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Extra text view present only in this layout among the bindings shown; bind checks for it
   * first.
   */
  @NonNull
  public final TextView actionAdditionalDescriptionText;

  @NonNull
  public final TextView actionDescriptionText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final AutofitTextView actionTitleText;

  /**
   * Guidelines carry no content but are still required, so the layout must keep both.
   */
  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Guideline imageGuideline;

  /**
   * Called only from bind once all seven children are found; the order of parameters matches the
   * field order, not the lookup order.
   */
  private WifiAvailableInflightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionAdditionalDescriptionText,
      @NonNull TextView actionDescriptionText, @NonNull ImageView actionImage,
      @NonNull AutofitTextView actionTitleText, @NonNull Guideline buttonTopGuideline,
      @NonNull Button connectButton, @NonNull Guideline imageGuideline) {
    this.rootView = rootView;
    this.actionAdditionalDescriptionText = actionAdditionalDescriptionText;
    this.actionDescriptionText = actionDescriptionText;
    this.actionImage = actionImage;
    this.actionTitleText = actionTitleText;
    this.buttonTopGuideline = buttonTopGuideline;
    this.connectButton = connectButton;
    this.imageGuideline = imageGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  @NonNull
  public static WifiAvailableInflightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiAvailableInflightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the layout's root view; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.wifi_available_inflight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids one by one inside the labelled block; any null result breaks out with
   * id left at the failing lookup. For example, a tree missing only imageGuideline passes six
   * lookups and exits with id equal to R.id.imageGuideline. If all are found, rootView is cast to
   * ConstraintLayout, so passing any other root type fails there.
   */
  @NonNull
  public static WifiAvailableInflightBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.actionAdditionalDescriptionText;
      TextView actionAdditionalDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (actionAdditionalDescriptionText == null) {
        break missingId;
      }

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

      return new WifiAvailableInflightBinding((ConstraintLayout) rootView,
          actionAdditionalDescriptionText, actionDescriptionText, actionImage, actionTitleText,
          buttonTopGuideline, connectButton, imageGuideline);
    }
    // The resource name, such as package:id/name, makes the missing view identifiable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
