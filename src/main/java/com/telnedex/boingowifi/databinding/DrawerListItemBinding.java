/*
 * Binds the two views of one drawer_list_item row, an image and a text view under a LinearLayout
 * root. inflate creates the row and passes it to bind, which looks up both by ID and constructs
 * the binding only when both exist.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navDrawerImageView;

  @NonNull
  public final TextView navDrawerTextView;

  private DrawerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navDrawerImageView, @NonNull TextView navDrawerTextView) {
    this.rootView = rootView;
    this.navDrawerImageView = navDrawerImageView;
    this.navDrawerTextView = navDrawerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation; a non-null parent still lends its layout parameters, and the
    // optional addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If navDrawerImageView is missing, the break leaves id at its ID and navDrawerTextView is
      // never searched for.
      id = R.id.navDrawerImageView;
      ImageView navDrawerImageView = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerImageView == null) {
        break missingId;
      }

      id = R.id.navDrawerTextView;
      TextView navDrawerTextView = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerTextView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new DrawerListItemBinding((LinearLayout) rootView, navDrawerImageView,
          navDrawerTextView);
    }
    // The failing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
