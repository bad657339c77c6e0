/*
 * Wraps the report_issue layout, rooted at a drawer, in one object holding its content area,
 * coordinator, two navigation views and report fragment container. Construction goes from inflate
 * to bind, or straight to bind for an existing tree. bind looks up each child ID in turn and
 * throws on the first miss, naming it by resource name. The drawer reference is the root itself,
 * obtained by a cast.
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

public final class ReportIssueBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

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

  /**
   * The frame that holds the report issue screen; bind requires it like the other four children.
   */
  @NonNull
  public final FrameLayout reportIssueFragmentContainer;

  private ReportIssueBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NavigationView devNavigationView,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull NavigationView navigationView,
      @NonNull FrameLayout reportIssueFragmentContainer) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.devNavigationView = devNavigationView;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.navigationView = navigationView;
    this.reportIssueFragmentContainer = reportIssueFragmentContainer;
  }

  /**
   * Returns the same drawer held in drawerDesignSupportLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument inflate calls this with a null parent and attachToParent false, leaving the
   * root detached.
   */
  @NonNull
  public static ReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is content, coordinator_layout, dev_navigation_view, navigation_view, then
    // the fragment container. When several views are missing, only the first in that order is
    // reported.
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

      // The drawer needs no ID lookup, so this step cannot send bind to the missing-view path. The
      // cast throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.report_issue_fragment_container;
      FrameLayout reportIssueFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueFragmentContainer == null) {
        break missingId;
      }

      return new ReportIssueBinding((DrawerLayout) rootView, content, coordinatorLayout,
          devNavigationView, drawerDesignSupportLayout, navigationView, reportIssueFragmentContainer);
    }
    // The exception text holds the full resource name, such as package:id/navigation_view if that
    // navigation view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
