/*
 * Wraps the account-info layout so callers get typed, non-null references to its twenty child
 * views and its RelativeLayout root. Both inflate overloads lead into bind. bind looks up every
 * child by ID in a fixed order, then either passes all of them to the private constructor or
 * throws with the name of the first ID it could not find. Because only bind can reach the
 * constructor, every public field holds a found view once an instance exists. The object holds no
 * other state, so a caller keeps one instance per inflated view tree and reads the fields
 * directly.
 */
package com.telnedex.boingowifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnedex.boingowifi.R;

public final class FragmentAccountInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each child field is final and public, so callers read it directly; a child's declared class
   * must match the view the layout puts under that ID, or the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout accountInfoButtons;

  @NonNull
  public final TextView accountInfoDaypassExpireDate;

  @NonNull
  public final RelativeLayout accountInfoDaypassExpireDateRow;

  @NonNull
  public final TextView accountInfoDaypassRemaining;

  @NonNull
  public final RelativeLayout accountInfoDaypassRemainingRow;

  /**
   * The three separator fields are typed as plain View, so bind accepts whatever view class the
   * layout uses for these IDs.
   */
  @NonNull
  public final View accountInfoDaypassRowExpireDateSeparator;

  @NonNull
  public final View accountInfoDaypassRowRemainingSeparator;

  @NonNull
  public final View accountInfoDaypassRowTimeLeftSeparator;

  @NonNull
  public final TextView accountInfoDaypassTimeLeft;

  @NonNull
  public final RelativeLayout accountInfoDaypassTimeLeftRow;

  @NonNull
  public final TextView accountInfoErrorText;

  @NonNull
  public final TextView accountInfoName;

  @NonNull
  public final TextView accountInfoPlanType;

  @NonNull
  public final ScrollView accountInfoTable;

  @NonNull
  public final TextView accountInfoTitle;

  @NonNull
  public final TextView accountInfoUsername;

  @NonNull
  public final Button accountSignOutButton;

  @NonNull
  public final ProgressBar entryProgressBar;

  @NonNull
  public final Button refreshAccountButton;

  @NonNull
  public final ProgressBar refreshAccountProgressBar;

  /**
   * Private so that bind is the only caller, and bind has already null-checked every argument; the
   * constructor only stores the references, with no further checks.
   */
  private FragmentAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountInfoButtons, @NonNull TextView accountInfoDaypassExpireDate,
      @NonNull RelativeLayout accountInfoDaypassExpireDateRow,
      @NonNull TextView accountInfoDaypassRemaining,
      @NonNull RelativeLayout accountInfoDaypassRemainingRow,
      @NonNull View accountInfoDaypassRowExpireDateSeparator,
      @NonNull View accountInfoDaypassRowRemainingSeparator,
      @NonNull View accountInfoDaypassRowTimeLeftSeparator,
      @NonNull TextView accountInfoDaypassTimeLeft,
      @NonNull RelativeLayout accountInfoDaypassTimeLeftRow,
      @NonNull TextView accountInfoErrorText, @NonNull TextView accountInfoName,
      @NonNull TextView accountInfoPlanType, @NonNull ScrollView accountInfoTable,
      @NonNull TextView accountInfoTitle, @NonNull TextView accountInfoUsername,
      @NonNull Button accountSignOutButton, @NonNull ProgressBar entryProgressBar,
      @NonNull Button refreshAccountButton, @NonNull ProgressBar refreshAccountProgressBar) {
    this.rootView = rootView;
    this.accountInfoButtons = accountInfoButtons;
    this.accountInfoDaypassExpireDate = accountInfoDaypassExpireDate;
    this.accountInfoDaypassExpireDateRow = accountInfoDaypassExpireDateRow;
    this.accountInfoDaypassRemaining = accountInfoDaypassRemaining;
    this.accountInfoDaypassRemainingRow = accountInfoDaypassRemainingRow;
    this.accountInfoDaypassRowExpireDateSeparator = accountInfoDaypassRowExpireDateSeparator;
    this.accountInfoDaypassRowRemainingSeparator = accountInfoDaypassRowRemainingSeparator;
    this.accountInfoDaypassRowTimeLeftSeparator = accountInfoDaypassRowTimeLeftSeparator;
    this.accountInfoDaypassTimeLeft = accountInfoDaypassTimeLeft;
    this.accountInfoDaypassTimeLeftRow = accountInfoDaypassTimeLeftRow;
    this.accountInfoErrorText = accountInfoErrorText;
    this.accountInfoName = accountInfoName;
    this.accountInfoPlanType = accountInfoPlanType;
    this.accountInfoTable = accountInfoTable;
    this.accountInfoTitle = accountInfoTitle;
    this.accountInfoUsername = accountInfoUsername;
    this.accountSignOutButton = accountSignOutButton;
    this.entryProgressBar = entryProgressBar;
    this.refreshAccountButton = refreshAccountButton;
    this.refreshAccountProgressBar = refreshAccountProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the layout's own root rather than
    // the parent; a non-null parent only supplies the root's layout params here, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Each failed lookup leaves the labeled block through break, which skips the return and
    // reaches the throw with id still holding the ID that was not found.
    missingId: {
      // Lookups run in field order, so only the first absent view is reported: if both
      // account_info_buttons and account_info_title are missing, the message names
      // account_info_buttons.
      id = R.id.account_info_buttons;
      LinearLayout accountInfoButtons = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoButtons == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_expire_date;
      TextView accountInfoDaypassExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassExpireDate == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_expire_date_row;
      RelativeLayout accountInfoDaypassExpireDateRow = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassExpireDateRow == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_remaining;
      TextView accountInfoDaypassRemaining = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassRemaining == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_remaining_row;
      RelativeLayout accountInfoDaypassRemainingRow = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassRemainingRow == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_row_expire_date_separator;
      View accountInfoDaypassRowExpireDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassRowExpireDateSeparator == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_row_remaining_separator;
      View accountInfoDaypassRowRemainingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassRowRemainingSeparator == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_row_time_left_separator;
      View accountInfoDaypassRowTimeLeftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassRowTimeLeftSeparator == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_time_left;
      TextView accountInfoDaypassTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassTimeLeft == null) {
        break missingId;
      }

      id = R.id.account_info_daypass_time_left_row;
      RelativeLayout accountInfoDaypassTimeLeftRow = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoDaypassTimeLeftRow == null) {
        break missingId;
      }

      id = R.id.account_info_error_text;
      TextView accountInfoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoErrorText == null) {
        break missingId;
      }

      id = R.id.account_info_name;
      TextView accountInfoName = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoName == null) {
        break missingId;
      }

      id = R.id.account_info_plan_type;
      TextView accountInfoPlanType = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoPlanType == null) {
        break missingId;
      }

      id = R.id.account_info_table;
      ScrollView accountInfoTable = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoTable == null) {
        break missingId;
      }

      id = R.id.account_info_title;
      TextView accountInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoTitle == null) {
        break missingId;
      }

      id = R.id.account_info_username;
      TextView accountInfoUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoUsername == null) {
        break missingId;
      }

      id = R.id.account_sign_out_button;
      Button accountSignOutButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSignOutButton == null) {
        break missingId;
      }

      id = R.id.entry_progress_bar;
      ProgressBar entryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (entryProgressBar == null) {
        break missingId;
      }

      id = R.id.refresh_account_button;
      Button refreshAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshAccountButton == null) {
        break missingId;
      }

      id = R.id.refresh_account_progress_bar;
      ProgressBar refreshAccountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshAccountProgressBar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new FragmentAccountInfoBinding((RelativeLayout) rootView, accountInfoButtons,
          accountInfoDaypassExpireDate, accountInfoDaypassExpireDateRow,
          accountInfoDaypassRemaining, accountInfoDaypassRemainingRow,
          accountInfoDaypassRowExpireDateSeparator, accountInfoDaypassRowRemainingSeparator,
          accountInfoDaypassRowTimeLeftSeparator, accountInfoDaypassTimeLeft,
          accountInfoDaypassTimeLeftRow, accountInfoErrorText, accountInfoName, accountInfoPlanType,
          accountInfoTable, accountInfoTitle, accountInfoUsername, accountSignOutButton,
          entryProgressBar, refreshAccountButton, refreshAccountProgressBar);
    }
    // id always comes from R, so the name resolves to a package-qualified entry, e.g.
    // "com.telnedex.boingowifi:id/account_info_buttons".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
