/*
 * Gives typed access to the daypass_no_credits layout, which holds a title, body text, a customer
 * care link held as a TextView, an image and an OK button under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind constructs the object only once every view has been found,
 * so no public field is null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class DaypassNoCreditsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView customerCareLink;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only through bind, which has already checked every argument.
   */
  private DaypassNoCreditsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull TextView customerCareLink, @NonNull ImageView imageView, @NonNull Button okButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.customerCareLink = customerCareLink;
    this.imageView = imageView;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaypassNoCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaypassNoCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout parameters from it, while
    // the method keeps control of when the root is added.
    View root = inflater.inflate(R.layout.daypass_no_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaypassNoCreditsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing ID is reported
    // even if several are absent.
    missingId: {
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.customer_care_link;
      TextView customerCareLink = ViewBindings.findChildViewById(rootView, id);
      if (customerCareLink == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the layout's top view is not a ConstraintLayout.
      return new DaypassNoCreditsBinding((ConstraintLayout) rootView, bodyText, customerCareLink,
          imageView, okButton, titleText);
    }
    // For example, a layout lacking ok_button leaves id at R.id.ok_button, which is resolved to a
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
