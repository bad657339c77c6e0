/*
 * Starts and stops network monitoring by owning at most one WiFiReceiverHandlerThread, which is
 * given the application, Utils and the three injected connectivity callbacks. startMonitoring
 * creates and starts the thread only when none exists, so repeated calls do nothing.
 * stopMonitoring stops the thread, interrupts it, waits for it to end and drops the reference, so
 * a later start builds a fresh thread. The logger is fetched in whichever of the two methods runs
 * first.
 */
package com.telnedex.lib.wifi.monitoring;

import android.app.Application;

import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;

import javax.inject.Inject;

/**
 * Implements the NetworkMonitoring API for managing network monitoring from the app layer.
 */
public final class NetworkMonitor implements NetworkMonitoring {
    private final Application mApplication;
    private final Utils mUtils;
    private final ConnectivityCallbackWiFi mConnectivityCallbackWiFi;
    private final ConnectivityCallbackCellular mConnectivityCallbackCellular;
    private final ConnectivityCallbackDefault mConnectivityCallbackDefault;
    /**
     * Null whenever monitoring is stopped; a non-null value is what marks monitoring as running.
     */
    private WiFiReceiverHandlerThread mReceiverHandler = null;

    private TraceLogging mLogger;

    /**
     * Constructor
     */
    @Inject
    public NetworkMonitor(Utils utils,
                          ConnectivityCallbackWiFi connectivityCallbackWiFi,
                          ConnectivityCallbackCellular connectivityCallbackCellular,
                          ConnectivityCallbackDefault connectivityCallbackDefault) {
        mApplication = utils.mApplication;
        mUtils = utils;
        mConnectivityCallbackWiFi = connectivityCallbackWiFi;
        mConnectivityCallbackCellular = connectivityCallbackCellular;
        mConnectivityCallbackDefault = connectivityCallbackDefault;
    }

    @Override
    public void startMonitoring() {
        mLogger = TraceLogger.instance();
        mLogger.writeInfoTrace("NM", "startMonitoring() - Entered.");

        if (mReceiverHandler == null) {
            mReceiverHandler = new WiFiReceiverHandlerThread(mApplication, mUtils, mConnectivityCallbackWiFi, mConnectivityCallbackCellular, mConnectivityCallbackDefault);
            mReceiverHandler.startReceiving();
        }
    }

    @Override
    public void stopMonitoring() {
        // stopMonitoring may run before any start, when mLogger is still unset.
        if (mLogger == null)
            mLogger = TraceLogger.instance();
        mLogger.writeInfoTrace("NM", "stopMonitoring() - Entered.");
        if (mReceiverHandler == null)
            return;

        mReceiverHandler.stopReceiving();
        mReceiverHandler.interrupt();
        try {
            // Blocks until the thread finishes. An InterruptedException here is swallowed, and the
            // reference is still cleared afterwards.
            mReceiverHandler.join();
        } catch (InterruptedException e) {
            // Do nothing
        }
        mReceiverHandler = null;
    }
}
