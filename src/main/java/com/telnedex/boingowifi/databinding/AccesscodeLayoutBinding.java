/*
 * Gives typed access to the access-code screen's views: inflate builds the view tree from its
 * layout resource, and bind finds the five required children by ID and keeps them, with the
 * LinearLayout root, in final fields. If any child is missing, binding stops with a
 * NullPointerException that names the missing resource.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class AccesscodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accessCodeResponse;

  @NonNull
  public final TextView accessCodeText;

  @NonNull
  public final TextView accessCodeWhoopsText;

  @NonNull
  public final Button accesscodeButtonCancel;

  @NonNull
  public final Button accesscodeButtonConnect;

  private AccesscodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accessCodeResponse, @NonNull TextView accessCodeText,
      @NonNull TextView accessCodeWhoopsText, @NonNull Button accesscodeButtonCancel,
      @NonNull Button accesscodeButtonConnect) {
    this.rootView = rootView;
    this.accessCodeResponse = accessCodeResponse;
    this.accessCodeText = accessCodeText;
    this.accessCodeWhoopsText = accessCodeWhoopsText;
    this.accesscodeButtonCancel = accesscodeButtonCancel;
    this.accesscodeButtonConnect = accesscodeButtonConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is created detached and layout parameters a parent would supply
   * are not applied.
   */
  @NonNull
  public static AccesscodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccesscodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root; the root is added by hand when asked.
    View root = inflater.inflate(R.layout.accesscode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccesscodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view: if
    // access_code_text is absent, the block exits with id = R.id.access_code_text and the message
    // names it, without checking the later views.
    missingId: {
      id = R.id.access_code_response;
      EditText accessCodeResponse = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeResponse == null) {
        break missingId;
      }

      id = R.id.access_code_text;
      TextView accessCodeText = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeText == null) {
        break missingId;
      }

      id = R.id.access_code_whoops_text;
      TextView accessCodeWhoopsText = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeWhoopsText == null) {
        break missingId;
      }

      id = R.id.accesscode_button_cancel;
      Button accesscodeButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (accesscodeButtonCancel == null) {
        break missingId;
      }

      id = R.id.accesscode_button_connect;
      Button accesscodeButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (accesscodeButtonConnect == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new AccesscodeLayoutBinding((LinearLayout) rootView, accessCodeResponse,
          accessCodeText, accessCodeWhoopsText, accesscodeButtonCancel, accesscodeButtonConnect);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // absent ID exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
