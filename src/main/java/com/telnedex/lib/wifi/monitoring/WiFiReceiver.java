package com.telnedex.lib.wifi.monitoring;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;
import com.telnedex.lib.wifi.SDKNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements receiving Android events of interest to the WiFiMonitor and
 * signaling of the associated BBS Events.
 */
final class WiFiReceiver extends BroadcastReceiver {

    /**
     * Maps Intent actions to handlers appropriate to the given action.
     */
    private final HashMap<String, IntentActionHandler> mActionHandlers = new HashMap<String, IntentActionHandler>() {
        {
            // Keys must match the actions in the IntentFilter this receiver is registered with. A
            // delivered action with no entry here is dropped in onReceive. One handler instance
            // serves every broadcast of its action.
            put(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,         new ScanResultsAvailableAction());
            put(WifiManager.WIFI_STATE_CHANGED_ACTION,             new WifiStateChangedAction());
            put(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION, new PostSuggestionAction());
            put(Intent.ACTION_SCREEN_ON,                           new ScreenOnAction());
            put(Intent.ACTION_SCREEN_OFF,                          new ScreenOffAction());
            put(Intent.ACTION_POWER_CONNECTED,                     new DevicePowerOnAction());
            put(Intent.ACTION_POWER_DISCONNECTED,                  new DevicePowerOffAction());
        }
    };

    /**
     * onReceive holds this lock across the registration check and the dispatch, so handlers for
     * successive broadcasts never overlap.
     */
    private final Object mSharedLock;
    /**
     * True only between a completed registerForConnectivityEvents() and the next
     * unregisterForConnectivityEvents(). onReceive reads it to decide whether to register again.
     */
    private boolean mRegisteredForConnectivityEvents;

    private final ConnectivityCallbackCellular mConnectivityCallbackCellular;
    private final ConnectivityCallbackDefault mConnectivityCallbackDefault;
    private final ConnectivityCallbackWiFi mConnectivityCallbackWiFi;

    private final Utils mUtils;
    private TraceLogging mLogger;

    /**
     * Create WiFiReceiver instance.
     *
     * @param utils Instance of and elements that have utilities and
     *              managers.
     */
    WiFiReceiver(Utils utils,
                 ConnectivityCallbackWiFi connectivityCallbackWiFi,
                 ConnectivityCallbackCellular connectivityCallbackCellular,
                 ConnectivityCallbackDefault connectivityCallbackDefault) {

        mSharedLock = new Object();
        mRegisteredForConnectivityEvents = false;

        mUtils = utils;
        mConnectivityCallbackWiFi = connectivityCallbackWiFi;
        mConnectivityCallbackCellular = connectivityCallbackCellular;
        mConnectivityCallbackDefault = connectivityCallbackDefault;

    }

    /**
     * Start WiFiReceiver operation.
     */
    void start() {
        // The logger is first set here. stop() and onReceive() use it without a null check, so
        // start() must run before either.
        mLogger = TraceLogger.instance();
        mLogger.writeInfoTrace("WR", "start() - Entered.");

        registerForConnectivityEvents();
    }

    /**
     * Stop WiFiReceiver operation.
     */
    void stop() {

        mLogger.writeInfoTrace("WR", "stop() - Entered.");

        unregisterForConnectivityEvents();
    }

    // Implementation of BroadcastReceiver interface.

    /**
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mLogger.writeInfoTrace("WR", "onReceive() - Entered.");

        synchronized(mSharedLock) {

            // A broadcast arriving while unregistered registers all connectivity callbacks again
            // before the action is dispatched. This includes a broadcast that arrives after
            // stop().
            if(!mRegisteredForConnectivityEvents) {

                mLogger.writeInfoTrace("WR", "onReceive() - Registering for events.");

                registerForConnectivityEvents();
            }

            String action = intent.getAction();
            mLogger.writeInfoTrace("WR", "onReceive() - Entered, action = %s", action);

            // Find the handler for the intent action.
            IntentActionHandler actionHandler = mActionHandlers.get(action);
            // Actions without an entry post no event.
            if(actionHandler != null) {
                // Have a handler, perform dispatch.
                actionHandler.handle(intent);
            }

            mLogger.writeInfoTrace("WR", "onReceive() - Exiting.");
        }
    }

    /**
     * Handles implementation of particular intent action.
     */
    private interface IntentActionHandler {

        /**
         * Handles android broadcast intent.
         *
         * @param intent Specific broadcast intent to handle.
         */
        void handle(Intent intent);

    }

    /**
     * Handles new list of scan results.
     */
    private class ScanResultsAvailableAction implements IntentActionHandler {

        /**
         * Implements IntentActionHandler interface.
         *
         * @see IntentActionHandler#handle(android.content.Intent)
         */
        @Override
        public void handle(Intent intent) {
            mLogger.writeInfoTrace("WR", "ScanResultsAvailableAction.handle() - Entered.");

            // Scan results are only read with the fine location permission.
            if(mUtils.mPermissionUtil.havePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLogger.writeInfoTrace("WR", "ScanResultsAvailableAction.handle() - Filtering scan list.");

                // An empty result list still posts an event, with zero networks.
                List<ScanResult> scanResultsList = mUtils.mWifiMgr.getScanResults();

                List<SDKNetwork> networkList = new ArrayList<>();

                for (ScanResult scanResult : scanResultsList) {

                    // Keep only the scan results SDKNetwork accepts.
                    SDKNetwork network = SDKNetwork.newInstance(scanResult);

                    // With 5 scan results of which 2 are rejected, the event carries 3 networks.
                    if (network != null) {
                        networkList.add(network);
                    }
                }

                // Send the filtered list of networks.
                mUtils.mBus.post(
                        new NetworkEvents.ScanResultAvailableEvent(
                                networkList));

                mLogger.writeInfoTrace("WR", "ScanResultsAvailableAction.handle() - Posted scan list of %d entries.", networkList.size());

            }
        }
    }

    /**
     * A handler for posting of suggestions and determining if the connection was successful.
     */
    private class PostSuggestionAction implements IntentActionHandler {

        @Override
        public void handle(Intent intent) {

            // Get the suggestion being posted.
            @SuppressWarnings({"UnnecessaryLocalVariable", "deprecation"}) WifiNetworkSuggestion suggestion = intent.getParcelableExtra(
                    WifiManager.EXTRA_NETWORK_SUGGESTION);

            // A broadcast without the suggestion extra is reported as an association failure.
            if(suggestion == null) {

                mUtils.mBus.post(new NetworkEvents.AssociateFailureEvent());

            } else {

                // Pull association information from the WifiInfo associated
                // with WifiManager.
                WifiInfo info = mUtils.mWifiMgr.getConnectionInfo();
                // SSID and BSSID come from the current connection info, not from the suggestion in
                // the intent.
                mUtils.mBus.post(
                        new NetworkEvents.AssociateSuccessEvent(
                                info.getSSID(),
                                info.getBSSID()));
            }
        }
    }

    /**
     * A handler for changes in the WiFi state. This handler specifically responds when WiFi turns on
     * or off.
     */
    private class WifiStateChangedAction implements IntentActionHandler {

        /**
         * Implements handling of Wi-Fi state change Android intents.
         */
        @Override
        public void handle(Intent intent) {

            // A missing extra yields WIFI_STATE_UNKNOWN, which matches no case below and posts
            // nothing.
            int wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

            mLogger.writeInfoTrace("WR", "WifiStateChangedAction.handle() - Entered, wifiState = %d.", wifiState);

            // Post an event when the WiFi radio is enabled or disabled.
            switch(wifiState) {
                // Each radio toggle posts a single event, on the settled ENABLED or DISABLED
                // state.
                case WifiManager.WIFI_STATE_ENABLED:
                    mUtils.mBus.post(
                            new NetworkEvents.WiFiRadioStateChangeEvent(
                                    true));
                    break;

                case WifiManager.WIFI_STATE_DISABLED:
                    mUtils.mBus.post(
                            new NetworkEvents.WiFiRadioStateChangeEvent(
                                    false));
                    break;

                // Other states are ignored.
            }
        }
    }

    /**
     * A handler for screen on events.
     */
    private class ScreenOnAction implements IntentActionHandler {

        /**
         * Implements handling of screen events.
         */
        @Override
        public void handle(Intent intent) {

            mLogger.writeInfoTrace("WR", "ScreenOnAction.handle() - Entered.");

            mUtils.mBus.post(
                    new NetworkEvents.ScreenStateChangeEvent(
                            true));
        }
    }
    /**
     * A handler for screen off events.
     */
    private class ScreenOffAction implements IntentActionHandler {

        /**
         * Implementation of handling of screen off events.
         */
        @Override
        public void handle(Intent intent) {

            mLogger.writeInfoTrace("WR", "ScreenOffAction.handle() - Entered.");

            mUtils.mBus.post(
                    new NetworkEvents.ScreenStateChangeEvent(
                            false));
        }
    }
    /**
     * A handler for device power on events.
     */
    private class DevicePowerOnAction implements IntentActionHandler {

        /**
         * Implements handling of power on events.
         */
        @Override
        public void handle(Intent intent) {

            mLogger.writeInfoTrace("WR", "DevicePowerOnAction.handle() - Entered.");

            mUtils.mBus.post(
                    new NetworkEvents.DevicePowerChangeEvent(
                            true));
        }
    }
    /**
     * A handler for device power off events.
     */
    private class DevicePowerOffAction implements IntentActionHandler {

        /**
         * Implements handling of power off events.
         */
        @Override
        public void handle(Intent intent) {

            mLogger.writeInfoTrace("WR", "DevicePowerOffAction.handle() - Entered.");

            mUtils.mBus.post(
                    new NetworkEvents.DevicePowerChangeEvent(
                            false));
        }
    }

    /**
     * Registers for connectivity change events for WiFi and Cellular.
     */
    private void registerForConnectivityEvents() {

        // Register for network events.
        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
        // Each transport gets its own request and callback, so WiFi and cellular changes reach
        // separate callback objects. One request listing both transports would deliver both to a
        // single callback.
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest networkRequest = networkRequestBuilder.build();
        mUtils.mConnectivityManager.registerNetworkCallback(networkRequest, mConnectivityCallbackWiFi);
        networkRequestBuilder = new NetworkRequest.Builder();
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        networkRequest = networkRequestBuilder.build();

        mUtils.mConnectivityManager.registerNetworkCallback(networkRequest, mConnectivityCallbackCellular);

        // registerDefaultNetworkCallback exists only from API 24 (N), so below that the
        // default-network callback is not registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUtils.mConnectivityManager.registerDefaultNetworkCallback(mConnectivityCallbackDefault);
        }

        // Set last, so if any registration call throws, the flag stays false and the next
        // onReceive tries again.
        mRegisteredForConnectivityEvents = true;
    }

    /**
     * Unregisters for connectivity events.
     */
    private void unregisterForConnectivityEvents() {

        mUtils.mConnectivityManager.unregisterNetworkCallback(mConnectivityCallbackWiFi);
        mUtils.mConnectivityManager.unregisterNetworkCallback(mConnectivityCallbackCellular);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUtils.mConnectivityManager.unregisterNetworkCallback(mConnectivityCallbackDefault);
        }

        // After this a broadcast reaching onReceive registers the callbacks again, so broadcasts
        // must be unregistered first to keep them off.
        mRegisteredForConnectivityEvents = false;

    }
}
