/*
 * Binds the passpoint layout, whose root is a drawer, to typed references for its content column,
 * coordinator, two navigation views and fragment container. inflate builds the tree and passes it
 * to bind. bind checks the five child IDs in order and throws at the first one not found, naming
 * it; the drawer itself comes from casting the root. Nothing is cached, so each call to bind or
 * inflate returns a new binding over the given tree.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;
import com.google.android.material.navigation.NavigationView;

public final class PasspointBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Required just as strictly as navigationView: a layout without dev_navigation_view makes bind
   * throw rather than return a binding with a gap.
   */
  @NonNull
  public final NavigationView devNavigationView;

  /**
   * Refers to the same DrawerLayout as rootView and getRoot.
   */
  @NonNull
  public final DrawerLayout drawerDesignSupportLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout passpointFragmentContainer;

  private PasspointBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NavigationView devNavigationView,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull NavigationView navigationView,
      @NonNull FrameLayout passpointFragmentContainer) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.devNavigationView = devNavigationView;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.navigationView = navigationView;
    this.passpointFragmentContainer = passpointFragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasspointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent only for layout parameters. addView below does the attaching, which
   * needs a non-null parent.
   */
  @NonNull
  public static PasspointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasspointBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the ID that came back null.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.dev_navigation_view;
      NavigationView devNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (devNavigationView == null) {
        break missingId;
      }

      // Taken by casting the root, not by ID, so it sets no id and cannot trigger the missing-view
      // path. A root that is not a DrawerLayout throws ClassCastException here instead.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.passpoint_fragment_container;
      FrameLayout passpointFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (passpointFragmentContainer == null) {
        break missingId;
      }

      return new PasspointBinding((DrawerLayout) rootView, content, coordinatorLayout,
          devNavigationView, drawerDesignSupportLayout, navigationView, passpointFragmentContainer);
    }
    // getResourceName yields the package:type/entry form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
