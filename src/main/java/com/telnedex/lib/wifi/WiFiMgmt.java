package com.telnedex.lib.wifi;

import com.telnedex.lib.wifi.NetworkEvents.NetworkType;

import java.util.List;

/**
 * Specifies an interface for Wi-Fi management.
 */
public interface WiFiMgmt {

    /**
     * Starts the manager.
     * 
     * Must be called before most other methods on this interface are used.
     */
    public void start();

    /**
     * Stops the manager.
     */
    public void stop();

    /**
     * Returns whether Wi-Fi is enabled or not.
     * 
     * @return <CODE>true</CODE> if enabled.
     * @return <CODE>false</CODE> if otherwise.
     */
    public boolean isWiFiEnabled();

    /**
     * Sets whether Wi-Fi is enabled or not.
     * 
     * @param pEnabled <CODE>true</CODE> to enable, <CODE>false</CODE> to disable.
     */
    public boolean setWiFiEnabled(boolean pEnabled);

    /**
     * Returns the SSID of the current network, or an empty string if none.
     * 
     * @return An empty string if not associated with a network or the SSID is unavailable.
     * @return The current SSID otherwise.
     */
    public String getCurrentSSID();

    /**
     *
     * @return An empty string if not associated with a network or the BSSID is unavailable.
     */
    public String getCurrentBSSID();


    /**
     * Is the current network supported by the SDK?
     * 
     * @return <CODE>true</CODE> if supported.
     * @return <CODE>false</CODE> if not associated or not supported.
     */
    public boolean isCurrentSSIDSupported();

    /**
     * Get the RSSI of the current network.
     * 
     * @return The current RSSI, or 0 if not available
     */
    public int getCurrentRSSI();

    /**
     * Scans for access points.
     * 
     * Blocks for up to 15 seconds waiting for the scan results.
     * 
     * @return <CODE>true</CODE> if the scan completed successfully.
     * @return <CODE>false</CODE> if otherwise.
     * @throws InterruptedException if interrupted while waiting for the scan results.
     */
    public boolean scan() throws InterruptedException;

    /**
     * Start scanning for network SSIDs.
     * 
     * This method is asynchronous - results come in an event (ScanResultAvailableEvent).
     * Subscribe to events using the IOC Bus to get scan results.
     * 
     * @return <CODE>true</CODE> if the scan was initiated successfully.
     */
    public boolean startScan();

    /**
     * Associates with the given network.
     * 
     * Blocks for up to 15 seconds waiting for the association result.
     * 
     * @param pNetwork the network to associate with.
     * @return <CODE>true</CODE> if association succeeded.
     * @return <CODE>false</CODE> if otherwise.
     * @throws InterruptedException if interrupted while waiting for the association result.
     */
    public boolean associate(SDKNetwork pNetwork) throws InterruptedException;

    /**
     * Disassociates from the current network, if any, by removing the network added on association.
     * 
     * The disassociation event may not be instant, however.
     * 
     * @return <CODE>true</CODE> on success.
     * @return <CODE>false</CODE> if there is no current network or removing it failed.
     */
    public boolean disassociate();

    /**
     * Returns whether cellular data is available.
     * 
     * @return <CODE>true</CODE> if there is a default network and one of the networks is cellular.
     * @return <CODE>false</CODE> if otherwise.
     */
    public boolean isCellularDataAvailable();

    /**
     * Return the network type that android treats as "default", and thus uses for internet traffic.
     */
    public NetworkType getDefaultNetworkType();

    /**
     * Bind this process to an active network.
     * <p>
     * This will configure the process to use the network that is currently active for all future communications.
     */
    boolean bindToConnectedNetwork();

    /**
     * Unbind process from network.
     * <p>
     * Resets the process' network back to the system default.
     * All future communications will use the default network.
     */
    boolean unbindFromNetwork();

    /**
     * Suggest a list of networks to android to be associated to upon discover.
     *
     * @param pNetworks List of networks to suggest
     * @return status code indicating the operation's success or failure, or 0 if there is nothing to suggest.
     */
    int suggestNetworks(List<SDKNetwork> pNetworks);
}
