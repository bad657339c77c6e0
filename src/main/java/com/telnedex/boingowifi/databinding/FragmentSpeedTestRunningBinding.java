/*
 * Wraps the views of the speed-test-running layout in one object, so callers reach each widget
 * through a typed final field instead of repeated lookups. Callers get an instance from an inflate
 * method, which builds the view tree from the layout and hands it to bind, or call bind directly
 * on a tree already inflated from the same layout. bind looks up nine child views by id in a fixed
 * order and either builds the object or throws an exception naming the first id it could not find.
 * The instance holds only view references and no other state.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentSpeedTestRunningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline buttonMidGuideline;

  @NonNull
  public final Button cancelTestButton;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ProgressBar speedTestDownloadProgressBar;

  @NonNull
  public final TextView speedTestNetworkTitle;

  @NonNull
  public final TextView speedTestProgressTextView;

  @NonNull
  public final ImageView speedTestRunningImage;

  @NonNull
  public final ProgressBar speedTestUploadProgressBar;

  @NonNull
  public final Button startTestButton;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private FragmentSpeedTestRunningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline buttonMidGuideline, @NonNull Button cancelTestButton,
      @NonNull Guideline guideline3, @NonNull ProgressBar speedTestDownloadProgressBar,
      @NonNull TextView speedTestNetworkTitle, @NonNull TextView speedTestProgressTextView,
      @NonNull ImageView speedTestRunningImage, @NonNull ProgressBar speedTestUploadProgressBar,
      @NonNull Button startTestButton) {
    this.rootView = rootView;
    this.buttonMidGuideline = buttonMidGuideline;
    this.cancelTestButton = cancelTestButton;
    this.guideline3 = guideline3;
    this.speedTestDownloadProgressBar = speedTestDownloadProgressBar;
    this.speedTestNetworkTitle = speedTestNetworkTitle;
    this.speedTestProgressTextView = speedTestProgressTextView;
    this.speedTestRunningImage = speedTestRunningImage;
    this.speedTestUploadProgressBar = speedTestUploadProgressBar;
    this.startTestButton = startTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so the inflater builds layout
    // parameters for the root from the parent but still returns the layout root itself, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_speed_test_running, parent, false);
    // Attaching happens by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestRunningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is stored before each lookup, so when a lookup returns null and control leaves the block,
    // id still names the view that failed; for example, if the download progress bar is absent,
    // the first three lookups succeed and the error reports speed_test_download_progress_bar.
    missingId: {
      id = R.id.buttonMidGuideline;
      // findChildViewById is generic in its return type, so this assignment casts; a view of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      Guideline buttonMidGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonMidGuideline == null) {
        break missingId;
      }

      id = R.id.cancel_test_button;
      Button cancelTestButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTestButton == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.speed_test_download_progress_bar;
      ProgressBar speedTestDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speedTestDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.speed_test_network_title;
      TextView speedTestNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTestNetworkTitle == null) {
        break missingId;
      }

      id = R.id.speed_test_progress_text_view;
      TextView speedTestProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTestProgressTextView == null) {
        break missingId;
      }

      id = R.id.speed_test_running_image;
      ImageView speedTestRunningImage = ViewBindings.findChildViewById(rootView, id);
      if (speedTestRunningImage == null) {
        break missingId;
      }

      id = R.id.speed_test_upload_progress_bar;
      ProgressBar speedTestUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speedTestUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.start_test_button;
      Button startTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startTestButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView must itself be a ConstraintLayout
      // or the cast throws.
      return new FragmentSpeedTestRunningBinding((ConstraintLayout) rootView, buttonMidGuideline,
          cancelTestButton, guideline3, speedTestDownloadProgressBar, speedTestNetworkTitle,
          speedTestProgressTextView, speedTestRunningImage, speedTestUploadProgressBar,
          startTestButton);
    }
    // getResourceName turns the leftover numeric id into its full resource name, so the message is
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
