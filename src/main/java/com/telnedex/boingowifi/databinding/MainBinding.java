/*
 * Binds a layout with a DrawerLayout root that holds a coordinator layout, a content LinearLayout,
 * a FrameLayout section and a subtitle TextView. inflate creates the tree and hands it to bind.
 * bind resolves the children by id in order and reuses the root for drawerDesignSupportLayout. If
 * any child is missing, bind throws a NullPointerException naming its id.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout contentSection;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Same object as the root returned by getRoot, since bind fills it by casting the root.
   */
  @NonNull
  public final DrawerLayout drawerDesignSupportLayout;

  @NonNull
  public final TextView statusSectionSubtitle;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout content,
      @NonNull FrameLayout contentSection, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DrawerLayout drawerDesignSupportLayout, @NonNull TextView statusSectionSubtitle) {
    this.rootView = rootView;
    this.content = content;
    this.contentSection = contentSection;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerDesignSupportLayout = drawerDesignSupportLayout;
    this.statusSectionSubtitle = statusSectionSubtitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the call returns root itself; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both content and content_section are missing only
      // content is reported.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_section;
      FrameLayout contentSection = ViewBindings.findChildViewById(rootView, id);
      if (contentSection == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // No lookup for this field: the root view fills it. The cast throws ClassCastException if
      // the layout root is not a DrawerLayout, before the subtitle is even checked.
      DrawerLayout drawerDesignSupportLayout = (DrawerLayout) rootView;

      id = R.id.status_section_subtitle;
      TextView statusSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusSectionSubtitle == null) {
        break missingId;
      }

      return new MainBinding((DrawerLayout) rootView, content, contentSection, coordinatorLayout,
          drawerDesignSupportLayout, statusSectionSubtitle);
    }
    // id holds the last lookup tried. For example, when only the subtitle is absent it is
    // status_section_subtitle, and getResourceName turns it into
    // package:id/status_section_subtitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
