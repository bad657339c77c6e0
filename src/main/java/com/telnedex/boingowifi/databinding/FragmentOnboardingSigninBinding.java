/*
 * Binds the onboarding sign-in layout, whose root is a ScrollView, and exposes eleven child views:
 * two EditText inputs, four buttons, a progress bar, an image, two labels and a divider. bind
 * looks up each ID in field order, then either builds the binding or throws with the name of the
 * first missing ID; both inflate overloads end in bind. Four of these IDs, forgotUserPassButton,
 * signInButton, signInProgressBar and signUpButton, use the same R.id constants as the account
 * sign-in binding. Each lookup searches only below the root it is given, so the two layouts can
 * share these IDs without mixing up their views.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentOnboardingSigninBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so any view class under the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button forgotUserPassButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText onboardingPasswordEditText;

  /**
   * The field name does not match its resource ID, onboarding_username_edit_text: renaming the
   * field leaves the lookup unchanged, and renaming the ID in the layout requires updating bind.
   */
  @NonNull
  public final EditText onboardingUsernameEditText;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgressBar;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView textHaveAccountLabel;

  @NonNull
  public final TextView textViewNoAccountLabel;

  /**
   * Private; bind calls it only after all eleven arguments have passed their null checks, and it
   * stores them without further checks.
   */
  private FragmentOnboardingSigninBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull Button forgotUserPassButton, @NonNull ImageView imageView,
      @NonNull EditText onboardingPasswordEditText, @NonNull EditText onboardingUsernameEditText,
      @NonNull Button signInButton, @NonNull ProgressBar signInProgressBar,
      @NonNull Button signUpButton, @NonNull Button skipButton,
      @NonNull TextView textHaveAccountLabel, @NonNull TextView textViewNoAccountLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.forgotUserPassButton = forgotUserPassButton;
    this.imageView = imageView;
    this.onboardingPasswordEditText = onboardingPasswordEditText;
    this.onboardingUsernameEditText = onboardingUsernameEditText;
    this.signInButton = signInButton;
    this.signInProgressBar = signInProgressBar;
    this.signUpButton = signUpButton;
    this.skipButton = skipButton;
    this.textHaveAccountLabel = textHaveAccountLabel;
    this.textViewNoAccountLabel = textViewNoAccountLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView passed to bind, narrowed from the interface's View type.
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the result is always the layout's ScrollView root; a given parent only supplies
    // its layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_onboarding_signin, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSigninBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forgotUserPassButton;
      Button forgotUserPassButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserPassButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.onboardingPasswordEditText;
      EditText onboardingPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPasswordEditText == null) {
        break missingId;
      }

      // This is the only snake_case ID among these lookups, so a search for the camelCase name
      // will not find it.
      id = R.id.onboarding_username_edit_text;
      EditText onboardingUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingUsernameEditText == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInProgressBar;
      ProgressBar signInProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signInProgressBar == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.textHaveAccountLabel;
      TextView textHaveAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (textHaveAccountLabel == null) {
        break missingId;
      }

      id = R.id.textViewNoAccountLabel;
      TextView textViewNoAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoAccountLabel == null) {
        break missingId;
      }

      // Reached only when all eleven views were found.
      return new FragmentOnboardingSigninBinding((ScrollView) rootView, divider,
          forgotUserPassButton, imageView, onboardingPasswordEditText, onboardingUsernameEditText,
          signInButton, signInProgressBar, signUpButton, skipButton, textHaveAccountLabel,
          textViewNoAccountLabel);
    }
    // For example, a missing skip button is reported as "com.telnedex.boingowifi:id/skipButton".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so callers never get a binding with absent
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
