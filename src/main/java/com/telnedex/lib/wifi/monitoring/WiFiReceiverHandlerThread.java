package com.telnedex.lib.wifi.monitoring;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;

/**
 * Receives Android events of interest in a separate thread.
 */
final class WiFiReceiverHandlerThread extends HandlerThread implements Handler.Callback {

    /**
     * Message codes for handleMessage(). Any other code returns false.
     */
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;

    private final Application mApplication;
    private final WiFiReceiver mWiFiReceiver;

    /**
     * Volatile because it is written on the thread calling startReceiving() and read on the
     * handler thread and by stopReceiving() callers.
     */
    private volatile Handler mHandler;

    private TraceLogging mLogger;

    /**
     * Create WiFiReceiverHandlerThread instance.
     *
     * @param application Application instance.
     * @param utils Instance of and elements that have utilities and managers.
     */
    WiFiReceiverHandlerThread(Application application,
                              Utils utils,
                              ConnectivityCallbackWiFi connectivityCallbackWiFi,
                              ConnectivityCallbackCellular connectivityCallbackCellular,
                              ConnectivityCallbackDefault connectivityCallbackDefault) {

        super("com.example.bbs.wifi.monitoring.WiFiReceiverThread");

        mApplication = application;
        mWiFiReceiver = new WiFiReceiver(utils, connectivityCallbackWiFi, connectivityCallbackCellular, connectivityCallbackDefault);
    }

    /**
     * Starts receiving WiFi events in separate thread.
     */
    void startReceiving() {
        // Set here first. stopReceiving() and handleMessage() use it, so this must run before
        // them.
        mLogger = TraceLogger.instance();

        mLogger.writeInfoTrace("RHT", "startReceiving() - Entered.");

        // Start the thread to receive Wifi events.
        super.start();
        // Must follow super.start(), because getLooper() only waits for a started thread.
        waitUntilReady();

        // Send message to begin receiving.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_START));

        mLogger.writeInfoTrace("RHT", "startReceiving() - Exiting.");
    }

    /**
     * Gracefully stops receiving WiFi events.
     */
    void stopReceiving() {
        mLogger.writeInfoTrace("RHT", "stopReceiving() - Entered.");
        // Send stop message.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_STOP));
    }

    // Implementation of Handler.Callback interface.

    /**
     * @see android.os.Handler.Callback#handleMessage(Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;

        switch(msg.what) {
            case MSG_START: {
                mLogger.writeInfoTrace("RHT", "handleMessage() - Entered for MSG_START.");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                intentFilter.addAction(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION);
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

                // Started before registerReceiver, so the callbacks and the receiver's logger are
                // in place before the first broadcast.
                mWiFiReceiver.start();

                // Passing mHandler makes onReceive run on this thread. The null permission accepts
                // any sender.
                mApplication.registerReceiver(mWiFiReceiver, intentFilter, null, mHandler);

            } break;

            // After quitSafely() this instance cannot run again, since a Thread starts only once.
            case MSG_STOP: {
                mLogger.writeInfoTrace("RHT", "handleMessage() - Entered for MSG_STOP.");
                // Unregistered before stop(), because a broadcast handled after stop() would
                // re-register the callbacks.
                mApplication.unregisterReceiver(mWiFiReceiver);

                mWiFiReceiver.stop();

                // Remove all remaining handler message.
                mHandler.removeCallbacksAndMessages(null);
                // Stop the thread.
                getLooper().quitSafely();

            } break;

            // Returning false lets Handler fall back to its own handleMessage.
            default: {
                // Unexpected message.
                result = false;
            }
        }

        return result;
    }

    /**
     * Creates the handler on the handler thread's looper, which blocks until the thread is running.
     */
    private synchronized void waitUntilReady() {
        // Create a handler for the handler thread.
        mHandler = new Handler(getLooper(), this);
    }
}
