/*
 * Binds the onboarding page layout: a ConstraintLayout root holding a next ImageButton, an
 * ImageView, two TextViews and two Guidelines. inflate creates the view tree and hands it to bind.
 * bind resolves each ID in field order and builds the binding only if all six are present;
 * otherwise it throws with the missing ID's resource name.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonNext;

  /**
   * Guidelines are views in the tree, so a layout that drops either guideline makes bind throw,
   * just as a missing visible child would.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageDisplay;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null.
   */
  private FragmentOnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonNext, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineTop, @NonNull ImageView imageDisplay,
      @NonNull TextView textDescription, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.guidelineCenter = guidelineCenter;
    this.guidelineTop = guidelineTop;
    this.imageDisplay = imageDisplay;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own ConstraintLayout root; a parent, when
    // given, only provides layout params until it is attached below.
    View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of these lookups decides which ID the exception names when several views are
      // missing; buttonNext is checked first.
      id = R.id.buttonNext;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageDisplay;
      ImageView imageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplay == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new FragmentOnboardingPageBinding((ConstraintLayout) rootView, buttonNext,
          guidelineCenter, guidelineTop, imageDisplay, textDescription, textHeader);
    }
    // For example, a missing next button is reported as "com.telnedex.boingowifi:id/buttonNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
