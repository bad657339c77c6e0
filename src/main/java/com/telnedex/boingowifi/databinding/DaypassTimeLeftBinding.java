/*
 * Holds the views of the daypass_time_left layout: hours and minutes text, a message, an image and
 * the LinearLayout root. bind fills four of them by ID lookup, takes layoutRoot from the root view
 * itself, then builds the object. The inflate overloads create the tree first and delegate to
 * bind.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class DaypassTimeLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hours;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView minutes;

  /**
   * rootView and layoutRoot receive the same object from bind.
   */
  private DaypassTimeLeftBinding(@NonNull LinearLayout rootView, @NonNull TextView hours,
      @NonNull ImageView image, @NonNull LinearLayout layoutRoot, @NonNull TextView message,
      @NonNull TextView minutes) {
    this.rootView = rootView;
    this.hours = hours;
    this.image = image;
    this.layoutRoot = layoutRoot;
    this.message = message;
    this.minutes = minutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaypassTimeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaypassTimeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only through addView below, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.daypass_time_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaypassTimeLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so the error path after the block can name whichever
    // view was missing.
    missingId: {
      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // layoutRoot is not looked up; it is the root itself, so this cast throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      return new DaypassTimeLeftBinding((LinearLayout) rootView, hours, image, layoutRoot, message,
          minutes);
    }
    // Reached only after a break; the resource name of the last assigned id forms the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
