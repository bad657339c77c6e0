/*
 * Defines the 22 states of AppFSM. Each state carries a layout resource (or -1 for none), a
 * menu-locked flag, and title and description string resources. AppFSM.refresh posts an update
 * only for states where getHasUI or getIsDiscover is true. BaseState.getView inflates only a
 * non-negative layout id, so the -1 states get no view. getValue gives the ordinal and getName the
 * constant name, and the action text is resolved through a Context at call time.
 */
package com.telnedex.boingowifi.states;

import android.content.Context;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.fsm.State;

/**
 * {@link AppFSM} states.
 */
public enum AppState implements State {
    Initial(R.layout.initial,
        true,
        R.string.action_title_initial,
        R.string.action_desc_initial),

    Permissions(R.layout.permissions,
        true,
        R.string.action_title_permissions,
        R.string.action_desc_permissions),

    /**
     * Discover has no layout, but getIsDiscover still makes AppFSM.refresh post a refresh for it.
     * The other -1 states (ScanStart, GoOnlineStart, GoingOnlineCanceling, GoOfflineStart,
     * GoingOfflineCanceling) are skipped by refresh.
     */
    Discover(-1,
        true,
        R.string.action_title_discover,
        R.string.action_desc_discover),

    ScanStart(-1,
        true,
        R.string.action_title_scanstart,
        R.string.action_desc_scanstart),

    // Discover, scanning in progress
    Scanning(R.layout.scanning,
        true,
        R.string.action_title_scanning,
        R.string.action_desc_scanning),

    WiFiOff(R.layout.wifi_off,
        false,
        R.string.action_title_wifioff,
        R.string.action_desc_wifioff),

    /**
     * Shares its title and description strings with NoWiFiAvailable, so editing those resources
     * changes both states.
     */
    NotProvisioned(R.layout.no_account,
        false,
        R.string.action_title_nowifiavailable,
        R.string.action_desc_nowifiavailable),

    NoWiFiAvailable(R.layout.no_wifi_available,
        false,
        R.string.action_title_nowifiavailable,
        R.string.action_desc_nowifiavailable),

    WiFiAvailable(R.layout.wifi_available,
        false,
        R.string.action_title_wifiavailable,
        R.string.action_desc_wifiavailable),

    WiFiAvailableInflight(R.layout.wifi_available_inflight,
        false,
        R.string.action_title_wifiavailableinflight,
        R.string.action_desc_wifiavailableinflight),

    GoOnlineStart(-1,
        true,
        R.string.action_title_goonlinestart,
        R.string.action_desc_goonlinestart), // Temporary state

    // User request to go online
    GoingOnline(R.layout.going_online,
        true,
        R.string.action_title_goingonline,
        R.string.action_desc_goingonline),

    Bms(R.layout.bms,
        false,
        R.string.action_title_bms,
        R.string.action_desc_bms),

    Captcha(R.layout.captcha,
        false,
        R.string.action_title_captcha,
        R.string.action_desc_captcha),

    Online(R.layout.online,
        false,
        R.string.action_title_online_non_telnedex,
        R.string.action_desc_online_non_telnedex),

    GoingOnlineCanceling(-1,
        true,
        R.string.action_title_goingonlinecanceling,
        R.string.action_desc_goingonlinecanceling), // Temporary state

    GoOnlineFailed(R.layout.go_online_failed,
        false,
        R.string.action_title_goonlinefailed,
        R.string.action_desc_goonlinefailed),

    GoOnlineFailedInflight(R.layout.go_online_failed_inflight,
        false,
        R.string.action_title_goonlinefailed_inflight,
        R.string.action_desc_goonlinefailed_inflight),

    GoOfflineStart(-1,
        true,
        R.string.action_title_goofflinestart,
        R.string.action_desc_goofflinestart), // Temporary state

    GoingOffline(R.layout.going_offline,
        true,
        R.string.action_title_goingoffline,
        R.string.action_desc_goingoffline),

    GoingOfflineCanceling(-1,
        true,
        R.string.action_title_goingofflinecanceling,
        R.string.action_desc_goingofflinecanceling), // Temporary state

    GoOfflineFailed(R.layout.go_offline_failed,
            false,
            R.string.action_title_goofflinefailed,
            R.string.action_desc_goofflinefailed);

    /**
     * -1 marks a state with no layout. getHasUI tests > 0 and BaseState.getView tests >= 0, so
     * both treat -1 as no view.
     */
    private final int mLayoutId;
    /**
     * True for Initial, Permissions, Discover, ScanStart, Scanning and every going-online or
     * going-offline start, progress and canceling state. False for the rest, such as
     * WiFiAvailable, Online, Bms, Captcha and the failed states.
     */
    private final boolean mIsMenuLocked;
    private final int mActionTitle;
    private final int mActionDescription;

    AppState(int layoutId, boolean isMenuLocked, int actionTitle, int actionDescription) {
        mLayoutId = layoutId;
        mIsMenuLocked = isMenuLocked;
        mActionTitle = actionTitle;
        mActionDescription = actionDescription;
    }

    @Override
    public Integer getValue() {
        // Based on the ordinal, so reordering or inserting constants shifts the value of every
        // later state.
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getHashCode() {
        // An enum's hashCode is the identity hash, so unlike AppEvent's name-based value this one
        // can differ between runs of the process.
        return hashCode();
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public boolean getHasUI() {
        return mLayoutId > 0;
    }

    @Override
    public boolean getIsDiscover() {
        return this == Discover;
    }

    @Override
    public boolean getIsMenuLocked() {
        return mIsMenuLocked;
    }

    @Override
    public String getActionTitle(final Context appContext) {
        // Looked up on each call, so the text follows the Context's current resource
        // configuration.
        return appContext.getString(mActionTitle);
    }

    @Override
    public String getActionDescription(final Context appContext) {
        return appContext.getString(mActionDescription);
    }
}
