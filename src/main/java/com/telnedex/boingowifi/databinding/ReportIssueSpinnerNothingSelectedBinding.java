/*
 * Binds a layout whose only view is its TextView root, exposing that view both as the root and as
 * text1. No child lookups take place, so bind fails only on a null or non-TextView root.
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

public final class ReportIssueSpinnerNothingSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView; the root is cast, not searched.
   */
  @NonNull
  public final TextView text1;

  private ReportIssueSpinnerNothingSelectedBinding(@NonNull TextView rootView,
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
  public static ReportIssueSpinnerNothingSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportIssueSpinnerNothingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_issue_spinner_nothing_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing here can be missing, so no labeled block or resource-name message is needed. The
   * explicit null check throws a named exception before the cast is reached.
   */
  @NonNull
  public static ReportIssueSpinnerNothingSelectedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new ReportIssueSpinnerNothingSelectedBinding((TextView) rootView, text1);
  }
}
