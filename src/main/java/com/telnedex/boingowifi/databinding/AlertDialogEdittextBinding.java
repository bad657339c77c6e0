/*
 * Wraps the edit-text dialog layout, whose ConstraintLayout root holds an AppCompatEditText input
 * and a title TextView; inflate creates the views and bind fetches both by ID, throwing a
 * NullPointerException naming the first one it cannot find.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class AlertDialogEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editTextInput;

  @NonNull
  public final TextView textViewTitle;

  private AlertDialogEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editTextInput, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so the inflater returns the layout root, which
    // is then added to parent only when requested.
    View root = inflater.inflate(R.layout.alert_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogEdittextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // editTextInput is searched first, so if both views are missing the exception names
    // editTextInput.
    missingId: {
      id = R.id.editTextInput;
      AppCompatEditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new AlertDialogEdittextBinding((ConstraintLayout) rootView, editTextInput,
          textViewTitle);
    }
    // The name has the package:type/entry form, so the message pinpoints which ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
