package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnedex.boingowifi.R;

/**
 * Binds R.layout.web_get_post_layout. Only the root is bound; the web view inside it is bound by
 * WebLayoutBinding.
 */
public final class WebGetPostLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WebGetPostLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebGetPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGetPostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.web_get_post_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebGetPostLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here. If the layout root is not a FrameLayout, this cast throws
    // ClassCastException.
    return new WebGetPostLayoutBinding((FrameLayout) rootView);
  }
}
