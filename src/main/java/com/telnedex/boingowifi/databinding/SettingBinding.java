/*
 * Typed view references for the setting layout, whose DrawerLayout root holds a content column, a
 * coordinator, two navigation views and the settings fragment container. inflate inflates the
 * layout and hands the root to bind. bind checks the five child IDs one by one and throws at the
 * first absent one, giving its resource name. The drawer reference is just the root cast, so the
 * same object also comes back from getRoot.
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

public final class SettingBinding implements ViewBinding {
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

  /**
   * Looked up separately from devNavigationView; both must be present for bind to return.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout settingFragmentContainer;

  private SettingBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NavigationView devNavigationView,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull NavigationView navigationView,
      @NonNull FrameLayout settingFragmentContainer) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.devNavigationView = devNavigationView;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.navigationView = navigationView;
    this.settingFragmentContainer = settingFragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters. When
   * attachToParent is true, the root is then added with addView, so parent must be non-null in
   * that case.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it names the view that was not found.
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

      // Derived from the root by cast, not by ID, so it cannot cause the missing-view exception. A
      // root of another type throws ClassCastException.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.setting_fragment_container;
      FrameLayout settingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingFragmentContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView; both references end up as the same DrawerLayout.
      return new SettingBinding((DrawerLayout) rootView, content, coordinatorLayout,
          devNavigationView, drawerDesignSupportLayout, navigationView, settingFragmentContainer);
    }
    // For a layout without setting_fragment_container, the message ends in that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
