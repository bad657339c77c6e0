/*
 * Exposes the views of the eula layout: a title, message text, a checkbox with a separate text
 * view, and agree and disagree buttons, all under a ConstraintLayout root. Instances come from
 * bind, either called directly on an existing tree or reached through inflate. bind checks all six
 * IDs in order before constructing, so each field holds a found view.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class EulaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button eulaButtonAgree;

  @NonNull
  public final Button eulaButtonDisagree;

  @NonNull
  public final CheckBox eulaCheckbox;

  @NonNull
  public final TextView eulaCheckboxText;

  @NonNull
  public final TextView eulaMessage;

  @NonNull
  public final TextView eulaTitle;

  /**
   * Private; bind is its only caller, and it passes views already checked for null.
   */
  private EulaBinding(@NonNull ConstraintLayout rootView, @NonNull Button eulaButtonAgree,
      @NonNull Button eulaButtonDisagree, @NonNull CheckBox eulaCheckbox,
      @NonNull TextView eulaCheckboxText, @NonNull TextView eulaMessage,
      @NonNull TextView eulaTitle) {
    this.rootView = rootView;
    this.eulaButtonAgree = eulaButtonAgree;
    this.eulaButtonDisagree = eulaButtonDisagree;
    this.eulaCheckbox = eulaCheckbox;
    this.eulaCheckboxText = eulaCheckboxText;
    this.eulaMessage = eulaMessage;
    this.eulaTitle = eulaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is left detached and without parent-derived layout
   * parameters.
   */
  @NonNull
  public static EulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eula, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early at the first missing view. For example, with eulaCheckbox absent, id
    // stays R.id.eulaCheckbox and eulaCheckboxText, eulaMessage and eulaTitle are not searched.
    missingId: {
      id = R.id.eulaButtonAgree;
      Button eulaButtonAgree = ViewBindings.findChildViewById(rootView, id);
      if (eulaButtonAgree == null) {
        break missingId;
      }

      id = R.id.eulaButtonDisagree;
      Button eulaButtonDisagree = ViewBindings.findChildViewById(rootView, id);
      if (eulaButtonDisagree == null) {
        break missingId;
      }

      id = R.id.eulaCheckbox;
      CheckBox eulaCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (eulaCheckbox == null) {
        break missingId;
      }

      id = R.id.eulaCheckboxText;
      TextView eulaCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (eulaCheckboxText == null) {
        break missingId;
      }

      id = R.id.eulaMessage;
      TextView eulaMessage = ViewBindings.findChildViewById(rootView, id);
      if (eulaMessage == null) {
        break missingId;
      }

      id = R.id.eulaTitle;
      TextView eulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (eulaTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new EulaBinding((ConstraintLayout) rootView, eulaButtonAgree, eulaButtonDisagree,
          eulaCheckbox, eulaCheckboxText, eulaMessage, eulaTitle);
    }
    // getResourceName gives the readable name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
