package com.telnedex.lib.wifi.monitoring;

import android.net.Network;

import com.telnedex.lib.wifi.SDKNetwork;

/**
 * Class for representing the network we are connected to if any.
 */
final class ConnectedNetwork {
    private final Network mNetwork;
    private final String mSSID;
    private final String mBSSID;
    private final boolean mIsSupportedNetwork;

    /**
     * Constructor. Surrounding quotes are stripped from the SSID; null values become empty strings.
     */
    ConnectedNetwork(Network network, String SSID, String BSSID) {
        this.mNetwork = network;
        // Removes one leading and one trailing double quote, so a quoted SSID such as "Cafe"
        // becomes Cafe. Quotes inside the name are kept.
        this.mSSID = SSID == null ? "" : SSID.replaceAll("^\"|\"$", "");
        this.mBSSID = BSSID == null ? "" : BSSID;
        // Support is decided once, on the unquoted SSID, and is never rechecked afterwards.
        this.mIsSupportedNetwork = SDKNetwork.isSDKNetwork(this.mSSID);
    }

    /**
     * Accessor for the network
     */
    Network getNetwork() {
        return this.mNetwork;
    }

    /**
     * Accessor for the SSID
     */
    String getSSID() {
        return this.mSSID;
    }

    /**
     * Accessor for the BSSID
     */
    String getBSSID() {
        return this.mBSSID;
    }

    /**
     * Accessor - Returns whether this network is one we know how to manage or not.
     */
    boolean isSupportedNetwork() {
        return this.mIsSupportedNetwork;
    }
}
