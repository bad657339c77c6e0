package com.telnedex.boingowifi.utils;

/**
 * Bundle keys; sender and receiver match on these exact strings, so changing a value breaks both
 * sides.
 */
public final class BundleKeysValues {
    /**
     * constant used for Bundle extra for activity state even - indicates the
     * implementation class name of the activity which as initiated this activity
     */
    public static final String BUNDLE_KEY_STATE_IMPLEMENTATION = "state_implementation";
    /**
     * constant used for Bundle to indicate if the cancel button is intended to
     * be on a given activity
     */
    public static final String BUNDLE_KEY_CANCEL_BUTTON_ENABLED = "cancel_button_enabled";

    private BundleKeysValues() {
    }

}
