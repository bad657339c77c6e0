package com.telnedex.boingowifi.states;

import com.telnedex.boingowifi.fsm.Event;

/**
 * App state machine events.
 */
public enum AppEvent implements Event {
    Activate,
    Deactivate,
    Discover, // Launch discovery

    ActiveDiscover, // Discovery in progress
    GrantPermissions, // After requesting permissions
    OperationSuccess, // Operation succeeded
    NotProvisioned,
    WiFiOn,
    WiFiOff,
    NoWiFiAvailable,
    WiFiAvailable,
    WiFiAvailableInflight,

    Online,
    Offline,
    BMSResponseAvailable,
    CaptchaRequired,

    ScanBySDK, // Start the scanning by SDK
    Scan, // Start the scanning
    Scanning, // Scanning

    GoOnline, // Request to go online
    GoingOnline,
    GoingOnlineProgress,
    GoOnlineFailed,
    GoOnlineFailedInflight,
    GoingOnlineCanceling,

    GoOffline, // Request to go offline
    GoingOffline,
    GoOfflineFailed,
    GoingOfflineCanceling;

    /**
     * The value is the ordinal, so inserting or reordering constants changes the value of every
     * later event.
     */
    @Override
    public Integer getValue() {
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    /**
     * Hashed by name rather than by identity, so the result stays the same across processes and
     * does not depend on declaration order.
     */
    @Override
    public int getHashCode() {
        return getName().hashCode();
    }
}
