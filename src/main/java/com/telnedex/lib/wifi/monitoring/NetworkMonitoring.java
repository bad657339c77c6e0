package com.telnedex.lib.wifi.monitoring;

/**
 * NetworkMonitor ignores a repeated start, and a stop without a prior start.
 */
public interface NetworkMonitoring {
    /**
     * Call this method to start receiving events related to changes in network connectivity.
     *
     * AssociateSuccessEvent events will be posted on the bus when a WiFi network becomes
     * available, and AssociationLostEvent events when it is lost.
     */
    void startMonitoring();

    /**
     * Call this method to stop receiving network-state events.
     */
    void stopMonitoring();
}
