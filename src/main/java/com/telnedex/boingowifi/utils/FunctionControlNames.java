package com.telnedex.boingowifi.utils;

/**
 * The FC_ paths are function control names from the oobe server. The DEFAULT_ URLs apply when a
 * name is missing. The sign-up query is already percent-encoded.
 */
public final class FunctionControlNames {
    /*
     * Function control names from oobe server
     */
    public static final String FC_SIGNUP_URL = "/client/signup/url/";
    public static final String FC_LAUNCH_BROWSER_URL = "/client/launch-browser/url/";
    public static final String FC_DISABLE_SPEED_TEST = "/client/disable/speed-test/";

    /*
     * Backup defaults from oobe server if the function control name is missing
     * from oobe server
     */
    public static final String DEFAULT_SIGN_UP_URL = "https://wifi.hotspot-vendor.example/en/bdc/signup?salesModuleDataSourceId=%7B4912F3B2-BC41-4E32-A453-2A8E34E2C9A8%7D&SCC=BOIBDC030";
    public static final String DEFAULT_FORGOT_PASSWORD_URL = "https://selfcare.hotspot-vendor.example/accounthelp";

    private FunctionControlNames() {
    }
}
