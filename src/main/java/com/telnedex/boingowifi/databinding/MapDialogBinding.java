/*
 * Gives typed access to a layout with a RelativeLayout root: name, ssid, quality and two address
 * text rows, their labels, a labels container and a command ListView. inflate creates the tree and
 * passes it to bind. bind checks eleven child ids in a fixed order and uses the root itself as
 * mapDialog. It then either returns a filled holder or throws a NullPointerException naming the
 * first absent id.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class MapDialogBinding implements ViewBinding {
  /**
   * The root view; mapDialog refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address1Label;

  @NonNull
  public final TextView address1Text;

  @NonNull
  public final TextView address2Label;

  @NonNull
  public final TextView address2Text;

  @NonNull
  public final ListView commandList;

  @NonNull
  public final LinearLayout labels;

  /**
   * Set from the root rather than from a lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout mapDialog;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView qualityLabel;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final TextView ssidLabel;

  @NonNull
  public final TextView ssidText;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null.
   */
  private MapDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView address1Label,
      @NonNull TextView address1Text, @NonNull TextView address2Label,
      @NonNull TextView address2Text, @NonNull ListView commandList,
      @NonNull LinearLayout labels, @NonNull RelativeLayout mapDialog,
      @NonNull TextView nameText, @NonNull TextView qualityLabel,
      @NonNull TextView qualityText, @NonNull TextView ssidLabel,
      @NonNull TextView ssidText) {
    this.rootView = rootView;
    this.address1Label = address1Label;
    this.address1Text = address1Text;
    this.address2Label = address2Label;
    this.address2Text = address2Text;
    this.commandList = commandList;
    this.labels = labels;
    this.mapDialog = mapDialog;
    this.nameText = nameText;
    this.qualityLabel = qualityLabel;
    this.qualityText = qualityText;
    this.ssidLabel = ssidLabel;
    this.ssidText = ssidText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields root itself, which bind expects. addView
    // below runs only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.map_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address1Label;
      // findChildViewById searches rootView's descendants. The assignment casts the result, so a
      // non-TextView under this id throws ClassCastException rather than taking the break.
      TextView address1Label = ViewBindings.findChildViewById(rootView, id);
      if (address1Label == null) {
        break missingId;
      }

      id = R.id.address1Text;
      TextView address1Text = ViewBindings.findChildViewById(rootView, id);
      if (address1Text == null) {
        break missingId;
      }

      id = R.id.address2Label;
      TextView address2Label = ViewBindings.findChildViewById(rootView, id);
      if (address2Label == null) {
        break missingId;
      }

      id = R.id.address2Text;
      TextView address2Text = ViewBindings.findChildViewById(rootView, id);
      if (address2Text == null) {
        break missingId;
      }

      id = R.id.commandList;
      // commandList must be a ListView. A wrong type fails the cast, while a missing one breaks
      // out with id set to commandList.
      ListView commandList = ViewBindings.findChildViewById(rootView, id);
      if (commandList == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even if later ids are missing.
      RelativeLayout mapDialog = (RelativeLayout) rootView;

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.qualityLabel;
      TextView qualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLabel == null) {
        break missingId;
      }

      id = R.id.qualityText;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.ssidLabel;
      TextView ssidLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidLabel == null) {
        break missingId;
      }

      id = R.id.ssidText;
      TextView ssidText = ViewBindings.findChildViewById(rootView, id);
      if (ssidText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mapDialog.
      return new MapDialogBinding((RelativeLayout) rootView, address1Label, address1Text,
          address2Label, address2Text, commandList, labels, mapDialog, nameText, qualityLabel,
          qualityText, ssidLabel, ssidText);
    }
    // id names the failed lookup. For example, with both quality views missing it holds
    // qualityLabel, which is checked first, and the message ends in :id/qualityLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
