package com.telnedex.lib.wifi;

import android.net.wifi.ScanResult;

import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWNetworkInterface;
import com.telnedex.lib.engine.EngineExceptions;

/**
 * SDKNetwork provides the representation of a telnedex recognized wireless
 * access point that can be associated to for mobility services.
 */
public final class SDKNetwork {

    /** The WiFiScanResult. */
    private final ScanResult            mScanResult;

    /** The SDKParsedResult. */
    private final ParsedScanResult      mParsedScanResult;

    /** The BWNetworkInterface. */
    private final BWNetworkInterface    mConfigNetwork;

    /**
     * Factory method.
     * @param scanResult the ScanResult
     * @return the SDKNetwork, or null if the SSID is not a configured network
     */
    public static SDKNetwork newInstance(ScanResult scanResult) {
        // Returns null for an SSID the engine does not know, so callers must check the result
        // before using it.
        BWNetworkInterface configNetwork = getConfigNetwork(scanResult.SSID);
        return (configNetwork == null ? null : new SDKNetwork(scanResult, configNetwork));
    }

    /**
     * Returns true if the SSID is an SDK ssid
     * @param ssid SSID to check
     * @return true if found, else false
     */
    public static boolean isSDKNetwork(String ssid) {
        return getConfigNetwork(ssid) != null;
    }

    /**
     * Returns the scan result.
     * 
     * @return ScanResult The scan result represented by this network object.
     */
    public ScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * @return the SDKParseResult
     */
    public ParsedScanResult getParsedScanResult() {
        return mParsedScanResult;
    }

    /**
     * @return the BWNetworkInterface
     */
    public BWNetworkInterface getConfigNetwork() {
        return mConfigNetwork;
    }

    /**
     * A NetworkNotFoundException is mapped to null, and both newInstance and isSDKNetwork rely on
     * this. Any other exception from the engine still propagates.
     */
    private static BWNetworkInterface getConfigNetwork(String ssid) {
        BWCommonEngine engine = BWCommonEngine.instance();
        BWNetworkInterface bwni = null;
        try {
            bwni = engine.getNetwork(ssid);
        } catch (EngineExceptions.NetworkNotFoundException e) {
            // not a configured network
        }
        return bwni;
    }

    /**
     * Constructor used to create TelnedexWiFi network from params
     */
    private SDKNetwork(ScanResult scanResult, BWNetworkInterface configNetwork) {
        mScanResult = scanResult;
        // The capabilities are parsed once here; later changes to the ScanResult are not reflected
        // in the parsed values.
        mParsedScanResult = new ParsedScanResult(scanResult);
        mConfigNetwork = configNetwork;
    }
}
