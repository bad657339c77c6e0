package com.telnedex.boingowifi.utils;

/**
 * Intent extra keys. Senders and receivers match on these exact strings, so changing a value
 * requires both ends to change together.
 */
public final class ExtraKeysValues {
    /**
     * constant used for Extra for Map Activity to indicate if map should zoom
     * into most recent GPS location
     */
    public static final String EXTRA_KEY_MAP_GO_TO_MY_LOCATION = "GoToMyLocation";
    /**
     * constant used for Extra for WebActivity to indicate that the page load
     * will be via "POST"
     */
    public static final String EXTRA_KEY_POST_DATA = "postdata";
    /**
     * constant used for Extra for WebActivity to indicate a Passpoint associated page path
     */
    public static final String EXTRA_KEY_PASSPOINT_PATH = "passpoint_path";
    /**
     * constant used for Extra for WebActivity to indicate an error code for a Passpoint page load
     */
    public static final String EXTRA_KEY_PASSPOINT_ERROR_CODE = "passpoint_error_code";

    private ExtraKeysValues() {
    }

}
