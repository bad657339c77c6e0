/*
 * Relays the platform's callbacks for a cellular network request onto the shared event bus.
 * Availability becomes a CellularAvailableEvent and loss becomes a CellularLostEvent, each posted
 * after the base class handling has run, while an unavailable result is only logged.
 */
package com.telnedex.lib.wifi.monitoring;

import android.net.Network;

import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles Networks that specifically request a Cellular transport.
 */
public final class ConnectivityCallbackCellular extends NetworkCallback {

    /**
     * Constructor
     */
    @Inject
    public ConnectivityCallbackCellular(Utils utils) {
        super(utils);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // The event carries no network details, so listeners learn only that a cellular network
        // came up.
        mUtils.mBus.post(new NetworkEvents.CellularAvailableEvent());
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        mUtils.mBus.post(new NetworkEvents.CellularLostEvent());
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        // No event is posted here, so bus listeners get no signal when the cellular request cannot
        // be met.
        Timber.d("Network unavailable!");
    }
}
