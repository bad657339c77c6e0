/*
 * Wraps a layout whose root is a single TextView, so the root and text1 both refer to that one
 * view. The inflate overloads build the view and pass it to bind, which checks it for null, casts
 * it and builds the holder.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnedex.boingowifi.R;

public final class InflightHelpSpinnerNothingSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private InflightHelpSpinnerNothingSelectedBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static InflightHelpSpinnerNothingSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflightHelpSpinnerNothingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the call still
    // returns root. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.inflight_help_spinner_nothing_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflightHelpSpinnerNothingSelectedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so a root of any other type throws ClassCastException
    // here.
    TextView text1 = (TextView) rootView;

    return new InflightHelpSpinnerNothingSelectedBinding((TextView) rootView, text1);
  }
}
