/*
 * Wraps the captcha layout: a RelativeLayout holding a title, instructions, an image and a text
 * form of the challenge, a response field, connect and cancel buttons, a progress icon, and error
 * and link texts. Both inflate forms end in bind. bind finds thirteen children by id in field
 * order, stops at the first one that is absent and throws with its resource name. Otherwise it
 * passes all of them to the private constructor. The fields are final, so a binding always refers
 * to the one tree it was built from.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class CaptchaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout captchaArea;

  @NonNull
  public final TextView captchaInstructions;

  /**
   * An EditText, so the typed answer can be read through getText on this field.
   */
  @NonNull
  public final EditText captchaResponse;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final TextView errorRetryLink;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView imageCaptcha;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final RelativeLayout responseArea;

  @NonNull
  public final TextView switchCaptchaLink;

  @NonNull
  public final TextView textCaptcha;

  /**
   * Takes fourteen views in a fixed order that bind must match argument for argument; most share a
   * type, so a swapped pair would still compile.
   */
  private CaptchaBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionTitleText,
      @NonNull Button cancelButton, @NonNull RelativeLayout captchaArea,
      @NonNull TextView captchaInstructions, @NonNull EditText captchaResponse,
      @NonNull Button connectButton, @NonNull TextView errorRetryLink, @NonNull TextView errorText,
      @NonNull ImageView imageCaptcha, @NonNull ImageView progressIcon,
      @NonNull RelativeLayout responseArea, @NonNull TextView switchCaptchaLink,
      @NonNull TextView textCaptcha) {
    this.rootView = rootView;
    this.actionTitleText = actionTitleText;
    this.cancelButton = cancelButton;
    this.captchaArea = captchaArea;
    this.captchaInstructions = captchaInstructions;
    this.captchaResponse = captchaResponse;
    this.connectButton = connectButton;
    this.errorRetryLink = errorRetryLink;
    this.errorText = errorText;
    this.imageCaptcha = imageCaptcha;
    this.progressIcon = progressIcon;
    this.responseArea = responseArea;
    this.switchCaptchaLink = switchCaptchaLink;
    this.textCaptcha = textCaptcha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and detached; layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the RelativeLayout root that bind casts; parent, if
    // given, supplies layout params only.
    View root = inflater.inflate(R.layout.captcha, parent, false);
    // attachToParent set to true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.actionTitleText;
      TextView actionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Snake-case ids such as captcha_area map onto camel-case fields; if the layout id is
      // renamed, this constant must follow it or the line stops compiling.
      id = R.id.captcha_area;
      RelativeLayout captchaArea = ViewBindings.findChildViewById(rootView, id);
      if (captchaArea == null) {
        break missingId;
      }

      id = R.id.captcha_instructions;
      TextView captchaInstructions = ViewBindings.findChildViewById(rootView, id);
      if (captchaInstructions == null) {
        break missingId;
      }

      id = R.id.captcha_response;
      EditText captchaResponse = ViewBindings.findChildViewById(rootView, id);
      if (captchaResponse == null) {
        break missingId;
      }

      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.error_retry_link;
      TextView errorRetryLink = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryLink == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // imageCaptcha and textCaptcha are both required, so the layout must contain both views for
      // bind to succeed.
      id = R.id.image_captcha;
      ImageView imageCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptcha == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.response_area;
      RelativeLayout responseArea = ViewBindings.findChildViewById(rootView, id);
      if (responseArea == null) {
        break missingId;
      }

      id = R.id.switch_captcha_link;
      TextView switchCaptchaLink = ViewBindings.findChildViewById(rootView, id);
      if (switchCaptchaLink == null) {
        break missingId;
      }

      id = R.id.text_captcha;
      TextView textCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (textCaptcha == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new CaptchaBinding((RelativeLayout) rootView, actionTitleText, cancelButton,
          captchaArea, captchaInstructions, captchaResponse, connectButton, errorRetryLink,
          errorText, imageCaptcha, progressIcon, responseArea, switchCaptchaLink, textCaptcha);
    }
    // id was last set at the failing lookup: a layout lacking progress_icon, with every earlier
    // view present, gives a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
