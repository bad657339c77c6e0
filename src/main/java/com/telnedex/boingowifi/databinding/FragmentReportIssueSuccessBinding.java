/*
 * Binds fragment_report_issue_success, whose root is a LinearLayout holding one required
 * ImageView. Both inflate overloads hand the root to bind. bind either wraps the root and that
 * image, or throws a NullPointerException naming the missing ID.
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

public final class FragmentReportIssueSuccessBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportConfirmImageView;

  private FragmentReportIssueSuccessBinding(@NonNull LinearLayout rootView,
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
  public static FragmentReportIssueSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportIssueSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always sees this root; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_report_issue_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportIssueSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // With only one required view, any binding failure names reportConfirmImageView.
      id = R.id.reportConfirmImageView;
      ImageView reportConfirmImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportConfirmImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentReportIssueSuccessBinding((LinearLayout) rootView,
          reportConfirmImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
