/*
 * Gives typed access to the report-issue form layout: four EditText inputs, a type Spinner, a
 * submit Button, a RelativeLayout wrapper and a ProgressBar. inflate loads
 * fragment_report_issue_form and passes the root to bind. bind resolves all eight views by ID and
 * builds the holder only when each one is found; otherwise it throws, naming the first gap. Every
 * field is final and set once, so a holder keeps pointing at the tree it was built from.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentReportIssueFormBinding implements ViewBinding {
  /**
   * Root of the inflated form, exposed only through getRoot; its declared ConstraintLayout type is
   * enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText reportIssueDescriptionEditText;

  @NonNull
  public final EditText reportIssueEmailEditText;

  @NonNull
  public final EditText reportIssueFirstNameEditText;

  @NonNull
  public final EditText reportIssueLastNameEditText;

  @NonNull
  public final Button reportIssueSubmitButton;

  /**
   * The wrapper, the submit button and the progress bar are resolved as three separate views, and
   * bind requires each one, so removing any of them from the layout makes binding fail.
   */
  @NonNull
  public final RelativeLayout reportIssueSubmitButtonWrapper;

  @NonNull
  public final ProgressBar reportIssueSubmitProgressbar;

  @NonNull
  public final Spinner reportIssueTypeSpinner;

  /**
   * Private so the only path to an instance is bind, which passes views in the same order as these
   * parameters; four EditText parameters in a row mean swapped arguments would still compile.
   */
  private FragmentReportIssueFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText reportIssueDescriptionEditText, @NonNull EditText reportIssueEmailEditText,
      @NonNull EditText reportIssueFirstNameEditText, @NonNull EditText reportIssueLastNameEditText,
      @NonNull Button reportIssueSubmitButton,
      @NonNull RelativeLayout reportIssueSubmitButtonWrapper,
      @NonNull ProgressBar reportIssueSubmitProgressbar, @NonNull Spinner reportIssueTypeSpinner) {
    this.rootView = rootView;
    this.reportIssueDescriptionEditText = reportIssueDescriptionEditText;
    this.reportIssueEmailEditText = reportIssueEmailEditText;
    this.reportIssueFirstNameEditText = reportIssueFirstNameEditText;
    this.reportIssueLastNameEditText = reportIssueLastNameEditText;
    this.reportIssueSubmitButton = reportIssueSubmitButton;
    this.reportIssueSubmitButtonWrapper = reportIssueSubmitButtonWrapper;
    this.reportIssueSubmitProgressbar = reportIssueSubmitProgressbar;
    this.reportIssueTypeSpinner = reportIssueTypeSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportIssueFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent's layout params; the caller is responsible for adding
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportIssueFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one flow for both cases;
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_report_issue_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportIssueFormBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null: if the description and email
      // fields are both missing, the error names report_issue_description_edit_text and the email
      // field is never checked.
      id = R.id.report_issue_description_edit_text;
      EditText reportIssueDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.report_issue_email_edit_text;
      EditText reportIssueEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueEmailEditText == null) {
        break missingId;
      }

      id = R.id.report_issue_first_name_edit_text;
      EditText reportIssueFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.report_issue_last_name_edit_text;
      EditText reportIssueLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueLastNameEditText == null) {
        break missingId;
      }

      id = R.id.report_issue_submit_button;
      Button reportIssueSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSubmitButton == null) {
        break missingId;
      }

      id = R.id.report_issue_submit_button_wrapper;
      // findChildViewById is generic, so if the view with this ID is not a RelativeLayout the
      // assignment throws ClassCastException instead of reaching the null break.
      RelativeLayout reportIssueSubmitButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSubmitButtonWrapper == null) {
        break missingId;
      }

      id = R.id.report_issue_submit_progressbar;
      ProgressBar reportIssueSubmitProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSubmitProgressbar == null) {
        break missingId;
      }

      id = R.id.report_issue_type_spinner;
      Spinner reportIssueTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueTypeSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even after
      // all eight children were found.
      return new FragmentReportIssueFormBinding((ConstraintLayout) rootView,
          reportIssueDescriptionEditText, reportIssueEmailEditText, reportIssueFirstNameEditText,
          reportIssueLastNameEditText, reportIssueSubmitButton, reportIssueSubmitButtonWrapper,
          reportIssueSubmitProgressbar, reportIssueTypeSpinner);
    }
    // id holds the ID whose lookup failed; getResourceName expands it to a full resource name for
    // the message and throws Resources.NotFoundException for an ID these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
