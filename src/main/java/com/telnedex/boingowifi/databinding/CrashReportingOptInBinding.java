/*
 * Gives typed access to the crash_reporting_opt_in layout: a ConstraintLayout root with an image,
 * a title, two text views and yes and no buttons. The inflate overloads create the tree and hand
 * it to bind. bind checks six children by id one after another and either builds the binding from
 * all of them or throws, naming the first absent id.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class CrashReportingOptInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView optInRequest;

  /**
   * Field for the layout id text_view; underscores in ids become camel case in field names.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yesButton;

  private CrashReportingOptInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull Button noButton, @NonNull TextView optInRequest, @NonNull TextView textView,
      @NonNull TextView title, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.image = image;
    this.noButton = noButton;
    this.optInRequest = optInRequest;
    this.textView = textView;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form; the root is returned detached, with no layout params from a container.
   */
  @NonNull
  public static CrashReportingOptInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashReportingOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned View is the layout root that bind expects.
    View root = inflater.inflate(R.layout.crash_reporting_opt_in, parent, false);
    // A null parent with attachToParent set to true fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashReportingOptInBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // Maps opt_in_request onto optInRequest; if the layout id changes, this constant must change
      // with it.
      id = R.id.opt_in_request;
      TextView optInRequest = ViewBindings.findChildViewById(rootView, id);
      if (optInRequest == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new CrashReportingOptInBinding((ConstraintLayout) rootView, image, noButton,
          optInRequest, textView, title, yesButton);
    }
    // Only the id of the failed lookup reaches the message; for example, a missing title is
    // reported even when yesButton is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
