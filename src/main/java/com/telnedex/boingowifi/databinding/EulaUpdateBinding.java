/*
 * Binds the eula_update layout: a title, a message, terms text and an OK button under a
 * ConstraintLayout root. inflate produces the tree and delegates to bind. bind finds the four
 * views by ID and throws on the first one missing, so a constructed instance never holds a null
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class EulaUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button eulaButtonOk;

  @NonNull
  public final TextView eulaMessage;

  @NonNull
  public final TextView eulaTermsAndConditions;

  @NonNull
  public final TextView eulaTitle;

  private EulaUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button eulaButtonOk,
      @NonNull TextView eulaMessage, @NonNull TextView eulaTermsAndConditions,
      @NonNull TextView eulaTitle) {
    this.rootView = rootView;
    this.eulaButtonOk = eulaButtonOk;
    this.eulaMessage = eulaMessage;
    this.eulaTermsAndConditions = eulaTermsAndConditions;
    this.eulaTitle = eulaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the method can return the layout's own root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.eula_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, which is what the error path reports after
    // a break.
    missingId: {
      id = R.id.eulaButtonOk;
      Button eulaButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (eulaButtonOk == null) {
        break missingId;
      }

      id = R.id.eulaMessage;
      TextView eulaMessage = ViewBindings.findChildViewById(rootView, id);
      if (eulaMessage == null) {
        break missingId;
      }

      id = R.id.eulaTermsAndConditions;
      TextView eulaTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (eulaTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.eulaTitle;
      TextView eulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (eulaTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new EulaUpdateBinding((ConstraintLayout) rootView, eulaButtonOk, eulaMessage,
          eulaTermsAndConditions, eulaTitle);
    }
    // For instance, if only eulaTitle is missing, the three earlier lookups pass and the message
    // names eulaTitle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
