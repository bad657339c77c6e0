/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView, a ProgressBar, a cancel button,
 * three TextViews and two plain Views. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves eight children by id and takes the root itself as
 * offlineMapActivityConstraintLayout. If any child is absent, nothing is built and a
 * NullPointerException names the first missing resource.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class OfflineMapsListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelUpdateButton;

  /**
   * The same instance as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout offlineMapActivityConstraintLayout;

  @NonNull
  public final RecyclerView offlineMapsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textUpdateLabel;

  @NonNull
  public final TextView textViewSelectMap;

  /**
   * transparentView and viewLineSelectMap are held as plain View, so any view class under these
   * ids binds. Callers get only View methods here unless they cast.
   */
  @NonNull
  public final View transparentView;

  @NonNull
  public final View viewLineSelectMap;

  private OfflineMapsListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelUpdateButton,
      @NonNull ConstraintLayout offlineMapActivityConstraintLayout,
      @NonNull RecyclerView offlineMapsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView textProgress, @NonNull TextView textUpdateLabel,
      @NonNull TextView textViewSelectMap, @NonNull View transparentView,
      @NonNull View viewLineSelectMap) {
    this.rootView = rootView;
    this.cancelUpdateButton = cancelUpdateButton;
    this.offlineMapActivityConstraintLayout = offlineMapActivityConstraintLayout;
    this.offlineMapsRecyclerView = offlineMapsRecyclerView;
    this.progressBar = progressBar;
    this.textProgress = textProgress;
    this.textUpdateLabel = textUpdateLabel;
    this.textViewSelectMap = textViewSelectMap;
    this.transparentView = transparentView;
    this.viewLineSelectMap = viewLineSelectMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMapsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineMapsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and the view is added to it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.offline_maps_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineMapsListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so at a break it holds the id that failed. For example,
    // a layout lacking progressBar passes the first two checks and exits with id set to
    // R.id.progressBar, and the message names that entry.
    missingId: {
      id = R.id.cancelUpdateButton;
      Button cancelUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelUpdateButton == null) {
        break missingId;
      }

      // No lookup happens here, so id is unchanged. The cast throws ClassCastException for a
      // non-ConstraintLayout root before the remaining six lookups run.
      ConstraintLayout offlineMapActivityConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.offlineMapsRecyclerView;
      RecyclerView offlineMapsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.textUpdateLabel;
      TextView textUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateLabel == null) {
        break missingId;
      }

      id = R.id.textViewSelectMap;
      TextView textViewSelectMap = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectMap == null) {
        break missingId;
      }

      id = R.id.transparentView;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      id = R.id.viewLineSelectMap;
      View viewLineSelectMap = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSelectMap == null) {
        break missingId;
      }

      return new OfflineMapsListLayoutBinding((ConstraintLayout) rootView, cancelUpdateButton,
          offlineMapActivityConstraintLayout, offlineMapsRecyclerView, progressBar, textProgress,
          textUpdateLabel, textViewSelectMap, transparentView, viewLineSelectMap);
    }
    // If id were unknown to the root's resources, getResourceName would throw
    // Resources.NotFoundException, and that exception would surface instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
