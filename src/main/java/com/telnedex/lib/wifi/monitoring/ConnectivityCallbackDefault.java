/*
 * Turns changes in the network that holds the default route into bus events. Each event is tagged
 * with the network's type from Utils.getNetworkType and is posted after the base class handling
 * has run.
 */
package com.telnedex.lib.wifi.monitoring;

import android.net.Network;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;

import javax.inject.Inject;

/**
 * Handles the "default" network, as in whatever Network has the current default route.
 */
public final class ConnectivityCallbackDefault extends NetworkCallback {

    /**
     * Constructor
     */
    @Inject
    public ConnectivityCallbackDefault(Utils utils) {
        super(utils);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        mUtils.mBus.post(new NetworkEvents.DefaultNetworkAvailableEvent(mUtils.getNetworkType(network)));
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);

        // The type is looked up from the network object passed to this call, not from any stored
        // state.
        mUtils.mBus.post(new NetworkEvents.DefaultNetworkLostEvent(mUtils.getNetworkType(network)));
    }
}
