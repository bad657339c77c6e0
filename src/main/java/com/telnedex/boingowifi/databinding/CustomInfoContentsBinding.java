/*
 * Binds the custom_info_contents layout: a LinearLayout root containing name, address, SSID,
 * direction and cluster title texts plus two nested LinearLayout wrappers. bind finds all seven
 * children by id in field order and returns a binding only when every one exists. inflate builds
 * the tree detached, adds it to a parent if asked, and passes its root to bind.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class CustomInfoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView clusterTitle;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final LinearLayout infoClusterContentsWrapper;

  @NonNull
  public final LinearLayout infoContentsWrapper;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ssid;

  /**
   * Five of the arguments are TextViews, so bind must keep this exact order; swapping two would
   * compile but bind the wrong views.
   */
  private CustomInfoContentsBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView clusterTitle, @NonNull TextView directionText,
      @NonNull LinearLayout infoClusterContentsWrapper,
      @NonNull LinearLayout infoContentsWrapper, @NonNull TextView name, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.address = address;
    this.clusterTitle = clusterTitle;
    this.directionText = directionText;
    this.infoClusterContentsWrapper = infoClusterContentsWrapper;
    this.infoContentsWrapper = infoContentsWrapper;
    this.name = name;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the LinearLayout root rather than
    // parent.
    View root = inflater.inflate(R.layout.custom_info_contents, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoContentsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cluster_title;
      TextView clusterTitle = ViewBindings.findChildViewById(rootView, id);
      if (clusterTitle == null) {
        break missingId;
      }

      id = R.id.direction_text;
      TextView directionText = ViewBindings.findChildViewById(rootView, id);
      if (directionText == null) {
        break missingId;
      }

      // Both wrappers are required, so a layout holding only one of them makes bind throw.
      id = R.id.info_cluster_contents_wrapper;
      LinearLayout infoClusterContentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoClusterContentsWrapper == null) {
        break missingId;
      }

      id = R.id.info_contents_wrapper;
      LinearLayout infoContentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoContentsWrapper == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CustomInfoContentsBinding((LinearLayout) rootView, address, clusterTitle,
          directionText, infoClusterContentsWrapper, infoContentsWrapper, name, ssid);
    }
    // For example, if direction_text is missing, the message names it, and the lookups for the
    // wrappers, name and ssid never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
