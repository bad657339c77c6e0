/*
 * Binds the connect_rating layout: a ConstraintLayout root holding a header text, a RatingBar and
 * a submit button. inflate produces the tree. bind looks up the three children by id and returns a
 * binding only when all are present; otherwise it throws with the missing id's name.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class ConnectRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSubmitRating;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textRatingHeader;

  /**
   * Private; bind is the only way in, and it has checked that each argument is non-null.
   */
  private ConnectRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSubmitRating, @NonNull RatingBar ratingBar,
      @NonNull TextView textRatingHeader) {
    this.rootView = rootView;
    this.buttonSubmitRating = buttonSubmitRating;
    this.ratingBar = ratingBar;
    this.textRatingHeader = textRatingHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the ConstraintLayout root instead of
    // parent.
    View root = inflater.inflate(R.layout.connect_rating, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectRatingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Lookups run button, rating bar, header; with two missing, the earlier one in this order is
    // the one reported.
    missingId: {
      id = R.id.buttonSubmitRating;
      Button buttonSubmitRating = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitRating == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textRatingHeader;
      TextView textRatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (textRatingHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ConnectRatingBinding((ConstraintLayout) rootView, buttonSubmitRating, ratingBar,
          textRatingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
