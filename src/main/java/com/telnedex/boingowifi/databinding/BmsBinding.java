/*
 * Holds typed references to the views of the bms layout: a RelativeLayout root with a title, a
 * message, a link text and two buttons in a LinearLayout. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each child by id and throws if any is absent, so a
 * caller gets either a binding with every field set or an exception.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class BmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button rightButton;

  /**
   * Private, so every instance comes through bind, which has already checked that all six children
   * are non-null.
   */
  private BmsBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionTitleText,
      @NonNull LinearLayout buttons, @NonNull Button leftButton, @NonNull TextView linkText,
      @NonNull TextView messageText, @NonNull Button rightButton) {
    this.rootView = rootView;
    this.actionTitleText = actionTitleText;
    this.buttons = buttons;
    this.leftButton = leftButton;
    this.linkText = linkText;
    this.messageText = messageText;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.bms, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Checks run in field order and stop at the first gap: if linkText and messageText were both
    // absent, only linkText's id would be reported.
    missingId: {
      id = R.id.actionTitleText;
      TextView actionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleText == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.leftButton;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rightButton;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new BmsBinding((RelativeLayout) rootView, actionTitleText, buttons, leftButton,
          linkText, messageText, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
