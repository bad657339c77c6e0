/*
 * Binds a list-row layout rooted at a LinearLayout, holding an icon, name and info texts, and a
 * delete button. bind resolves the children by id, then reuses the root itself for layoutListItem,
 * so that field and getRoot() return the same object. A missing child stops binding with a
 * NullPointerException that names its resource id.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class OfflineMapsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDeletePopup;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutListItem;

  @NonNull
  public final TextView textMapInfo;

  @NonNull
  public final TextView textMapName;

  private OfflineMapsItemBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDeletePopup,
      @NonNull ImageView imageIcon, @NonNull LinearLayout layoutListItem,
      @NonNull TextView textMapInfo, @NonNull TextView textMapName) {
    this.rootView = rootView;
    this.buttonDeletePopup = buttonDeletePopup;
    this.imageIcon = imageIcon;
    this.layoutListItem = layoutListItem;
    this.textMapInfo = textMapInfo;
    this.textMapName = textMapName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMapsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineMapsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params derived from that
    // parent while leaving attachment to the caller. attachToParent true adds the row at once and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.offline_maps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineMapsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonDeletePopup;
      Button buttonDeletePopup = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePopup == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root's own id is not looked up, since findChildViewById searches only below the root.
      // The root is taken by cast instead, which throws ClassCastException if it is not a
      // LinearLayout. id keeps the previous value here, because no lookup happens.
      LinearLayout layoutListItem = (LinearLayout) rootView;

      id = R.id.textMapInfo;
      TextView textMapInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMapInfo == null) {
        break missingId;
      }

      id = R.id.textMapName;
      TextView textMapName = ViewBindings.findChildViewById(rootView, id);
      if (textMapName == null) {
        break missingId;
      }

      return new OfflineMapsItemBinding((LinearLayout) rootView, buttonDeletePopup, imageIcon,
          layoutListItem, textMapInfo, textMapName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
