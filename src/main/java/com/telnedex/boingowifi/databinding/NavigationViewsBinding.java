/*
 * Holds typed references to the two NavigationView children of a layout that is inflated straight
 * into a caller-supplied parent. inflate adds the layout's views to that parent and then passes
 * the parent itself to bind, so the binding's root is the parent, not a new view. bind looks up
 * each child by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationViewsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavigationView devNavigationView;

  @NonNull
  public final NavigationView navigationView;

  private NavigationViewsBinding(@NonNull View rootView, @NonNull NavigationView devNavigationView,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.devNavigationView = devNavigationView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before anything is
    // inflated. The two-argument inflate below always attaches the new views to this parent, so
    // there is no detached form.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.navigation_views, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationViewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dev_navigation_view;
      NavigationView devNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (devNavigationView == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new NavigationViewsBinding((View) rootView, devNavigationView, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
