/*
 * Binds fragment_report_issue_success_daypass with the same shape as the plain success binding: a
 * LinearLayout root and one required ImageView. Both inflate overloads funnel into bind. bind
 * returns a holder only when that image is found and throws otherwise. Both layouts use
 * R.id.reportConfirmImageView, so the two share that ID.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentReportIssueSuccessDaypassBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportConfirmImageView;

  private FragmentReportIssueSuccessDaypassBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reportConfirmImageView) {
    this.rootView = rootView;
    this.reportConfirmImageView = reportConfirmImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportIssueSuccessDaypassBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params; add getRoot() to a container to show
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportIssueSuccessDaypassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind runs on it in both cases;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_report_issue_success_daypass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportIssueSuccessDaypassBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The only required child, so a failed bind always reports this ID, expanded to its full
      // resource name.
      id = R.id.reportConfirmImageView;
      ImageView reportConfirmImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportConfirmImageView == null) {
        break missingId;
      }

      // ClassCastException follows if the root given to bind is not a LinearLayout.
      return new FragmentReportIssueSuccessDaypassBinding((LinearLayout) rootView,
          reportConfirmImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
