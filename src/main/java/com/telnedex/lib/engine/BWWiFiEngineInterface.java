/*
 * Declares the Wi-Fi engine's public surface on top of BWCommonEngineInterface. It covers the
 * start()/stop() lifecycle, device and radio state queries, scanning, association and network
 * suggestion, and the connect, disconnect and probe script runs. Changes driven by network events
 * come back through ConnectivityCallbacks rather than through return values.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.wifi.NetworkEvents;
import com.telnedex.lib.wifi.SDKNetwork;

import java.util.List;

public interface BWWiFiEngineInterface extends BWCommonEngineInterface
{
    /**
     * Receiver for the engine's bus events. In BWWiFiEngine, each method is called only while an
     * instance passed to start() has not been cleared by stop(), on the thread that posted the
     * EventBus event.
     */
    public interface ConnectivityCallbacks
    {
        void onWiFiRadioStateChange(boolean isEnabled);

        /**
         * BWWiFiEngine delivers this list sorted by signal level, strongest first.
         */
        void onScanComplete(List<SDKNetwork> scanResults);

        void onAssociateSuccessEvent(String SSID, String BSSID);

        void onAssociateFailureEvent();

        void onAssociationLost(String previousESSID, String previousBSSID);

        void onCellularAvailable();
        void onCellularLost();
        void onDefaultNetworkAvailable(NetworkEvents.NetworkType networkType);
        void onDefaultNetworkLost(NetworkEvents.NetworkType networkType);
        /**
         * isOn is true when the screen turned on; BWWiFiEngine also records the inverse as its
         * locked state.
         */
        void onScreenStateChange(boolean isOn);
        void onDevicePowerChange(boolean isPowered);
    }

    void start(BWWiFiEngineInterface.ConnectivityCallbacks connectivityCallbacks);
    void stop();

    /**
     * True when the current Wi-Fi sleep policy, screen lock and power state permit Wi-Fi work;
     * BWWiFiEngine holds the per-policy rules.
     */
    boolean canDoWiFiOperations();

    boolean isScreenLocked();
    boolean isPowerConnected();

    boolean isWiFiEnabled();
    boolean setWiFiEnabled(boolean enabled);

    String getCurrentSSID();
    String getCurrentBSSID();

    boolean isCurrentSSIDSupported();

    int getCurrentRSSI();

    NetworkEvents.NetworkType getDefaultNetworkType();
    boolean isCellularDataAvailable();
    boolean bindToConnectedNetwork();
    boolean unbindFromNetwork();

    boolean scan()
            throws InterruptedException;

    boolean startScan();

    boolean associate(SDKNetwork session)
            throws InterruptedException;

    boolean disassociate();

    int suggestNetworks(List<SDKNetwork> suggestions);

    /*
     * Runs the connect script for the given network with the user's credentials.
     */
    int connect(String ssid, String bssid, String userName, String password)
            throws EngineExceptions.TimeoutException, EngineExceptions.RadiusRejectException,
                   EngineExceptions.CaptchaRequiredException, EngineExceptions.CaptchaProxyException,
                   EngineExceptions.ScriptFatalException, EngineExceptions.NetworkNotFoundException,
                   EngineExceptions.InvalidConfigurationException,
                   InterruptedException, EngineExceptions.RequestInProgressException, IllegalArgumentException,
                   EngineExceptions.UserInputRequiredException;

    /*
     * Runs the disconnect script for the given network.
     */
    void disconnect(String ssid)
            throws  EngineExceptions.NetworkNotConnectedException, EngineExceptions.ScriptFatalException,
                   InterruptedException, EngineExceptions.InvalidConfigurationException,
                   EngineExceptions.RequestInProgressException, EngineExceptions.NetworkNotFoundException;


    /*
     * Runs the probe script for the given network.
     */
    boolean probe(String ssid, String bssid)
            throws EngineExceptions.ScriptFatalException, EngineExceptions.InvalidConfigurationException,
                   InterruptedException, EngineExceptions.ProbeInconclusiveException,
                   EngineExceptions.ProbeInconclusiveNegativeException, EngineExceptions.NetworkNotFoundException,
                   EngineExceptions.RequestInProgressException;
}
