/*
 * Gives typed access to the account screen's drawer layout: inflate builds it from its layout
 * resource and bind gathers the fragment container, content area, coordinator layout and both
 * navigation views. The DrawerLayout root is kept twice, as rootView and as
 * drawerDesignSupportLayout. A missing child makes bind throw a NullPointerException naming its
 * resource.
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

public final class AccountBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout accountFragmentContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NavigationView devNavigationView;

  @NonNull
  public final DrawerLayout drawerDesignSupportLayout;

  @NonNull
  public final NavigationView navigationView;

  private AccountBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout accountFragmentContainer, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NavigationView devNavigationView,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.accountFragmentContainer = accountFragmentContainer;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.devNavigationView = devNavigationView;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree without a parent, so it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater so that the layout root, not the
    // parent, is what gets bound.
    View root = inflater.inflate(R.layout.account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break out of this block leaves id on the view that was not found; views checked earlier
    // are found but discarded, and later ones are never searched.
    missingId: {
      id = R.id.account_fragment_container;
      FrameLayout accountFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountFragmentContainer == null) {
        break missingId;
      }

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

      // devNavigationView is as required as navigationView; if it is absent, bind throws before
      // navigation_view is searched.
      id = R.id.dev_navigation_view;
      NavigationView devNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (devNavigationView == null) {
        break missingId;
      }

      // Not looked up: the drawer is the root itself, and ViewBindings.findChildViewById searches
      // only the root's children, so the root's own ID would not be found.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // Both DrawerLayout arguments are the same object, so getRoot() and
      // drawerDesignSupportLayout return one view.
      return new AccountBinding((DrawerLayout) rootView, accountFragmentContainer, content,
          coordinatorLayout, devNavigationView, drawerDesignSupportLayout, navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
