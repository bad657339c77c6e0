/*
 * Loads a native library when the class is first used, then on each construction asks it for ten
 * credential strings and caches each in a final field that a plain getter returns. The native
 * methods are public as well, so callers can also fetch a fresh value directly instead of the
 * cached one.
 */
package com.telnedex;

/**
 * Retrieves keys for 3rd party APIs.
 */
public class KeyHandler {
    static {
        // The static block runs at class initialisation, before any field initialiser below calls
        // a native method. If the library can't be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class can't be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Field initialisers run in declaration order inside every constructor call, so each new
     * KeyHandler makes all ten native calls again. The getters only read these cached values.
     */
    private final String mMapboxAccessToken = mapboxAccessToken();
    private final String mMapboxStyle = mapboxStyle();
    private final String mSalesforceClientId = salesforceClientId();
    private final String mSalesforceClientSecret = salesforceClientSecret();
    private final String mSalesforceUsername = salesforceUsername();
    private final String mSalesforcePassword = salesforcePassword();
    private final String mWiFinderAPIKeyRelease = wiFinderAPIKeyRelease();
    private final String mAtlasAPIUsername = atlasAPIUsername();
    private final String mAtlasAPIPassword = atlasAPIPassword();
    private final String mAtlasAPIClientId = atlasAPIClientId();

    public String getMapboxAccessToken() { return mMapboxAccessToken; }
    public String getMapboxStyle() { return mMapboxStyle; }
    public String getSalesforceClientId() { return mSalesforceClientId; }
    public String getSalesforceClientSecret() { return mSalesforceClientSecret; }
    public String getSalesforceUsername() { return mSalesforceUsername; }
    public String getSalesforcePassword() { return mSalesforcePassword; }
    public String getWiFinderAPIKeyRelease() { return mWiFinderAPIKeyRelease; }
    public String getAtlasAPIUsername() { return mAtlasAPIUsername; }
    public String getAtlasAPIPassword() { return mAtlasAPIPassword; }
    public String getAtlasAPIClientId() { return mAtlasAPIClientId; }

    public native String mapboxAccessToken();
    public native String mapboxStyle();
    public native String salesforceClientId();
    public native String salesforceClientSecret();
    public native String salesforceUsername();
    public native String salesforcePassword();
    public native String wiFinderAPIKeyRelease();
    public native String atlasAPIUsername();
    public native String atlasAPIPassword();
    public native String atlasAPIClientId();

}
