/*
 * Holds typed references to the speed test result layout. It covers download and upload readouts
 * with their icons and row layouts, a ping readout with its layout, a rating title and RatingBar,
 * a network title, a start-new-test Button and four Guideline views. inflate loads
 * fragment_speed_test_result and passes the root to bind. bind resolves all sixteen children by ID
 * and builds the holder only when every one is present; otherwise it throws, naming the first
 * absent ID. getRoot returns the same root cast to ConstraintLayout for the holder's whole life.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentSpeedTestResultBinding implements ViewBinding {
  /**
   * Root of the result tree, exposed only via getRoot; bind's cast is what guarantees the
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four Guideline fields (this one, guideline3, guideline5 and resultTextMidGuideline) are
   * required like any visible view, so deleting one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline buttonMidGuideline;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final LinearLayout downloadSpeedLayout;

  @NonNull
  public final TextView downloadSpeedTextView;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout pingLayout;

  @NonNull
  public final TextView pingTextView;

  /**
   * Exposed as a RatingBar; if the view with ID rating_bar is some other type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final Guideline resultTextMidGuideline;

  @NonNull
  public final TextView speedTestNetworkTitle;

  @NonNull
  public final Button startNewTestButton;

  @NonNull
  public final ImageView uploadImageView;

  @NonNull
  public final LinearLayout uploadSpeedLayout;

  @NonNull
  public final TextView uploadSpeedTextView;

  /**
   * Five TextView and four Guideline parameters share types, so two swapped arguments still
   * compile but bind the wrong views; keep this order in step with the call at the end of bind.
   */
  private FragmentSpeedTestResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline buttonMidGuideline, @NonNull ImageView downloadImageView,
      @NonNull LinearLayout downloadSpeedLayout, @NonNull TextView downloadSpeedTextView,
      @NonNull Guideline guideline3, @NonNull Guideline guideline5,
      @NonNull LinearLayout pingLayout, @NonNull TextView pingTextView,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingTitle,
      @NonNull Guideline resultTextMidGuideline, @NonNull TextView speedTestNetworkTitle,
      @NonNull Button startNewTestButton, @NonNull ImageView uploadImageView,
      @NonNull LinearLayout uploadSpeedLayout, @NonNull TextView uploadSpeedTextView) {
    this.rootView = rootView;
    this.buttonMidGuideline = buttonMidGuideline;
    this.downloadImageView = downloadImageView;
    this.downloadSpeedLayout = downloadSpeedLayout;
    this.downloadSpeedTextView = downloadSpeedTextView;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.pingLayout = pingLayout;
    this.pingTextView = pingTextView;
    this.ratingBar = ratingBar;
    this.ratingTitle = ratingTitle;
    this.resultTextMidGuideline = resultTextMidGuideline;
    this.speedTestNetworkTitle = speedTestNetworkTitle;
    this.startNewTestButton = startNewTestButton;
    this.uploadImageView = uploadImageView;
    this.uploadSpeedLayout = uploadSpeedLayout;
    this.uploadSpeedTextView = uploadSpeedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind runs on the same root either way; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_speed_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestResultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in this fixed sequence and the first null stops the rest: if
      // pingTextView and rating_bar were both missing, the error names pingTextView and rating_bar
      // is never looked up.
      id = R.id.buttonMidGuideline;
      Guideline buttonMidGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonMidGuideline == null) {
        break missingId;
      }

      id = R.id.downloadImageView;
      ImageView downloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageView == null) {
        break missingId;
      }

      // IDs in this layout mix camelCase and snake_case while every field is camelCase, so it is
      // the R.id name, not the field name, that must match the layout.
      id = R.id.download_speed_layout;
      LinearLayout downloadSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeedLayout == null) {
        break missingId;
      }

      id = R.id.downloadSpeedTextView;
      TextView downloadSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeedTextView == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.ping_layout;
      LinearLayout pingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pingLayout == null) {
        break missingId;
      }

      id = R.id.pingTextView;
      TextView pingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pingTextView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_title;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      // The field is resultTextMidGuideline but the ID is result_text_mid_guideline; renaming the
      // ID in the layout requires changing it here too.
      id = R.id.result_text_mid_guideline;
      Guideline resultTextMidGuideline = ViewBindings.findChildViewById(rootView, id);
      if (resultTextMidGuideline == null) {
        break missingId;
      }

      id = R.id.speed_test_network_title;
      TextView speedTestNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTestNetworkTitle == null) {
        break missingId;
      }

      id = R.id.start_new_test_button;
      Button startNewTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startNewTestButton == null) {
        break missingId;
      }

      id = R.id.uploadImageView;
      ImageView uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      id = R.id.upload_speed_layout;
      LinearLayout uploadSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedLayout == null) {
        break missingId;
      }

      id = R.id.uploadSpeedTextView;
      TextView uploadSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedTextView == null) {
        break missingId;
      }

      // All sixteen children are non-null by now; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout, and the arguments must stay in constructor order because
      // several share a type.
      return new FragmentSpeedTestResultBinding((ConstraintLayout) rootView, buttonMidGuideline,
          downloadImageView, downloadSpeedLayout, downloadSpeedTextView, guideline3, guideline5,
          pingLayout, pingTextView, ratingBar, ratingTitle, resultTextMidGuideline,
          speedTestNetworkTitle, startNewTestButton, uploadImageView, uploadSpeedLayout,
          uploadSpeedTextView);
    }
    // id is the last value assigned, the ID whose lookup failed; getResourceName expands it for
    // the message and throws Resources.NotFoundException if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
