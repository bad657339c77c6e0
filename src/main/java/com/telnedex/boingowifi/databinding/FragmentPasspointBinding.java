/*
 * Wraps the fragment_passpoint layout so callers reach its eight required child views through
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind, which looks
 * each view up by ID in a fixed order. It either builds the holder or throws, naming the first ID
 * it could not find. The root is cast to ConstraintLayout and handed back unchanged by getRoot, so
 * one instance stays tied to one inflated tree.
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

public final class FragmentPasspointBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot so the ViewBinding
   * contract yields the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final Button downloadButton;

  /**
   * Guideline views show no content but are still required: bind throws if either guideline or
   * guideline2 is absent from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView passpointImage;

  @NonNull
  public final TextView passpointSubtitle;

  @NonNull
  public final TextView passpointTitle;

  @NonNull
  public final Button signinButton;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPasspointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertMessage, @NonNull Button downloadButton, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView passpointImage,
      @NonNull TextView passpointSubtitle, @NonNull TextView passpointTitle,
      @NonNull Button signinButton) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.downloadButton = downloadButton;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.passpointImage = passpointImage;
    this.passpointSubtitle = passpointSubtitle;
    this.passpointTitle = passpointTitle;
    this.signinButton = signinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasspointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout params are applied and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasspointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets the parent supply layout params while
    // bind always runs on the same root; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_passpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasspointBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which ID the error names: with both download_button and
      // signin_button absent, the block exits at download_button and signin_button is never
      // checked.
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.passpoint_image;
      ImageView passpointImage = ViewBindings.findChildViewById(rootView, id);
      if (passpointImage == null) {
        break missingId;
      }

      id = R.id.passpoint_subtitle;
      TextView passpointSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passpointSubtitle == null) {
        break missingId;
      }

      id = R.id.passpoint_title;
      TextView passpointTitle = ViewBindings.findChildViewById(rootView, id);
      if (passpointTitle == null) {
        break missingId;
      }

      id = R.id.signin_button;
      Button signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout, even if every child was found.
      return new FragmentPasspointBinding((ConstraintLayout) rootView, alertMessage, downloadButton,
          guideline, guideline2, passpointImage, passpointSubtitle, passpointTitle, signinButton);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // full name ending in id/alert_message or similar, and throws Resources.NotFoundException if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
