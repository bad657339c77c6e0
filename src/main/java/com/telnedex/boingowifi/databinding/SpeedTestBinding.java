/*
 * Gives typed access to the speed-test screen's views. Each inflate form builds the tree from
 * R.layout.speed_test and hands the root to bind, which looks up six required descendants by ID
 * and either returns an immutable holder for them or throws naming the first one missing. Only
 * bind calls the private constructor, so every field is non-null once an instance exists.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

/**
 * Binds R.layout.speed_test: the two tab buttons, each with its image and text. The root must be a
 * DrawerLayout, so that the toolbar and navigation views inside it are bound by the base activity.
 */
public final class SpeedTestBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout historyButton;

  @NonNull
  public final ImageView historyButtonImage;

  @NonNull
  public final TextView historyButtonText;

  @NonNull
  public final LinearLayout testButton;

  @NonNull
  public final ImageView testButtonImage;

  @NonNull
  public final TextView testButtonText;

  private SpeedTestBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout historyButton,
      @NonNull ImageView historyButtonImage, @NonNull TextView historyButtonText,
      @NonNull LinearLayout testButton, @NonNull ImageView testButtonImage,
      @NonNull TextView testButtonText) {
    this.rootView = rootView;
    this.historyButton = historyButton;
    this.historyButtonImage = historyButtonImage;
    this.historyButtonText = historyButtonText;
    this.testButton = testButton;
    this.testButtonImage = testButtonImage;
    this.testButtonText = testButtonText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the XML root's layout_ attributes have no container to resolve against and are
   * dropped.
   */
  @NonNull
  public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.speed_test, parent, false);
    // The root is added before bind runs, so if a required view is missing, the root is already in
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; after a break, id names the first view that is absent.
    missingId: {
      id = R.id.history_button;
      // findChildViewById searches only below rootView, so an ID on the root itself is not found,
      // and a root that is not a ViewGroup fails at this first lookup.
      LinearLayout historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.history_button_image;
      ImageView historyButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (historyButtonImage == null) {
        break missingId;
      }

      id = R.id.history_button_text;
      TextView historyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (historyButtonText == null) {
        break missingId;
      }

      id = R.id.test_button;
      LinearLayout testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.test_button_image;
      ImageView testButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (testButtonImage == null) {
        break missingId;
      }

      id = R.id.test_button_text;
      TextView testButtonText = ViewBindings.findChildViewById(rootView, id);
      if (testButtonText == null) {
        break missingId;
      }

      // The cast is checked only at run time; a root that has all six children but is not a
      // DrawerLayout throws ClassCastException here instead.
      return new SpeedTestBinding((DrawerLayout) rootView, historyButton, historyButtonImage,
          historyButtonText, testButton, testButtonImage, testButtonText);
    }
    // Example: if history_button and history_button_image are found but history_button_text is
    // not, id still holds R.id.history_button_text and the message ends with its full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
