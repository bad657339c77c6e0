/*
 * Wraps the account sign-in layout, whose root is a LinearLayout, and gives typed references to
 * its two EditText inputs, three buttons and one progress bar. inflate builds the view tree and
 * passes it to bind. bind looks up the six IDs in field order, then either constructs the binding
 * or throws with the resource name of the first ID it could not find.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentAccountSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountPasswordEditText;

  @NonNull
  public final EditText accountUsernameEditText;

  @NonNull
  public final Button forgotUserPassButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgressBar;

  @NonNull
  public final Button signUpButton;

  /**
   * Private, and called only from bind after each argument has passed its null check.
   */
  private FragmentAccountSigninBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountPasswordEditText, @NonNull EditText accountUsernameEditText,
      @NonNull Button forgotUserPassButton, @NonNull Button signInButton,
      @NonNull ProgressBar signInProgressBar, @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.accountPasswordEditText = accountPasswordEditText;
    this.accountUsernameEditText = accountUsernameEditText;
    this.forgotUserPassButton = forgotUserPassButton;
    this.signInButton = signInButton;
    this.signInProgressBar = signInProgressBar;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout's own root; a given parent only supplies its
    // layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_account_signin, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSigninBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // These resource IDs are camelCase and match the field names exactly, so renaming an ID in
      // the layout means changing the matching R.id reference here.
      id = R.id.accountPasswordEditText;
      EditText accountPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordEditText == null) {
        break missingId;
      }

      id = R.id.accountUsernameEditText;
      EditText accountUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountUsernameEditText == null) {
        break missingId;
      }

      id = R.id.forgotUserPassButton;
      Button forgotUserPassButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserPassButton == null) {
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

      // Reached only when all six views were found.
      return new FragmentAccountSigninBinding((LinearLayout) rootView, accountPasswordEditText,
          accountUsernameEditText, forgotUserPassButton, signInButton, signInProgressBar,
          signUpButton);
    }
    // For example, a missing sign-in button is reported as
    // "com.telnedex.boingowifi:id/signInButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
