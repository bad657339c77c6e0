package com.telnedex.lib.wifi.monitoring;

import android.net.ConnectivityManager;
import android.net.Network;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;

import java.util.List;

/**
 * Base Network Callback Class that provides some common utilities.
 */
class NetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Shared by subclasses for posting on the event bus and for network-type lookups.
     */
    final Utils mUtils;

    /**
     * Constructor
     */
    NetworkCallback(Utils utils) {
        this.mUtils = utils;
    }

    /**
     * Returns if the given network is none of the expectedTypes. If any of the expectedTypes match, false is returned,
     * otherwise true.
     *
     * @param n            The network to examine.
     * @param expectedType Types of network that would be safe to have.
     * @return Whether the network's type is not among the expected types.
     */
    boolean isUnexpectedNetworkType(Network n, List<NetworkEvents.NetworkType> expectedType) {
        boolean unexpected = false;

        for (NetworkEvents.NetworkType t : expectedType) {
            // The flag turns true once any expected type matches and then stays true; the method
            // returns its negation.
            if (unexpected || t == mUtils.getNetworkType(n)) {
                unexpected = true;
            }
        }

        // An empty list therefore always yields true.
        return !unexpected;
    }

}
