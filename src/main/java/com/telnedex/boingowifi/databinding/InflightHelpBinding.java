/*
 * Binds the in-flight help layout, whose root is a drawer holding an airline spinner, a content
 * container, a coordinator layout, two navigation views and a web view, to final fields of one
 * object. The inflate methods build the tree and pass its root to bind, which looks up six ids in
 * order and also stores the root itself as the drawer field. bind throws with the name of the
 * first missing id, so a returned instance has no null field.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;
import com.google.android.material.navigation.NavigationView;

public final class InflightHelpBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Spinner airlineSpinner;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NavigationView devNavigationView;

  /**
   * This is the same object as rootView, because bind fills it from the root instead of a lookup.
   */
  @NonNull
  public final DrawerLayout drawerDesignSupportLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final WebView webView;

  private InflightHelpBinding(@NonNull DrawerLayout rootView, @NonNull Spinner airlineSpinner,
      @NonNull LinearLayout content, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull NavigationView devNavigationView,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull NavigationView navigationView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.airlineSpinner = airlineSpinner;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.devNavigationView = devNavigationView;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.navigationView = navigationView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflightHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflightHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the drawer root, which bind casts; the
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.inflight_help, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflightHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup so a break leaves it naming the view that failed; with
    // airline_spinner present but content absent, the message reports content.
    missingId: {
      id = R.id.airline_spinner;
      Spinner airlineSpinner = ViewBindings.findChildViewById(rootView, id);
      if (airlineSpinner == null) {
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

      id = R.id.dev_navigation_view;
      NavigationView devNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (devNavigationView == null) {
        break missingId;
      }

      // The drawer field is not looked up by id but taken from the root, so id is not changed here
      // and a later failure still reports its own id; rootView must be a DrawerLayout or this cast
      // throws.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The generic lookup casts to WebView, so a view of another class under web_view throws
      // ClassCastException rather than the missing-view exception.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView and drawerDesignSupportLayout are
      // passed as the same object.
      return new InflightHelpBinding((DrawerLayout) rootView, airlineSpinner, content,
          coordinatorLayout, devNavigationView, drawerDesignSupportLayout, navigationView, webView);
    }
    // The id left by the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
