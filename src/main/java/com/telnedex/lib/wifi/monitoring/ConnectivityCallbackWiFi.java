package com.telnedex.lib.wifi.monitoring;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.os.Build;

import androidx.core.util.Pair;

import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;

import javax.inject.Inject;

/**
 * Handles Networks that specifically request a WiFi transport.
 */
public final class ConnectivityCallbackWiFi extends NetworkCallback {
    /**
     * Null when no WiFi network is known. It is set in onAvailable and cleared in onLost and
     * clearConnectedNetwork.
     */
    private ConnectedNetwork mConnectedNetwork = null;
    /**
     * Stays -1 until setCurrentNetworkId is called. This class only stores the value and returns
     * it.
     */
    private int mCurrentNetworkId = -1;

    private TraceLogging mLogger = TraceLogger.instance();

    /**
     * Constructor
     */
    @Inject
    public ConnectivityCallbackWiFi(Utils utils) {
        super(utils);
    }

    /**
     * Accessor for mConnectedNetwork
     */
    public ConnectedNetwork getConnectedNetwork() {
        return this.mConnectedNetwork;
    }

    /**
     * Method for forcing the binding of the app to the connected network.
     *
     * This requests that each network request the process makes be bound to the connected network, regardless of
     * whether it would ordinarily match. Only done when the connected network is a supported one.
     *
     * @return Whether the request to bind to the network was successful or not.
     */
    public boolean bindToConnectedNetwork() {
        this.mLogger.writeInfoTrace("CCW", "bindToConnectedNetwork() - Entered.");
        boolean result = false;
        // Returns false without binding when nothing is connected or the SSID is not a supported
        // one.
        if (this.mConnectedNetwork != null && this.mConnectedNetwork.isSupportedNetwork()) {
            // bindProcessToNetwork exists only from API 23; older releases use the static
            // setProcessDefaultNetwork.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = mUtils.mConnectivityManager.bindProcessToNetwork(this.mConnectedNetwork.getNetwork());
            } else {
                result = ConnectivityManager.setProcessDefaultNetwork(this.mConnectedNetwork.getNetwork());
            }
        }

        return result;
    }

    /**
     * Unsets any network request from having been made using bindToConnectedNetwork above.
     * @return Whether the request to unbind was successful or not.
     */
    public boolean unbindFromNetwork() {
        this.mLogger.writeInfoTrace("CCW", "unbindFromNetwork() - Entered.");
        // Passing null clears any process binding. This runs even when nothing was bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mUtils.mConnectivityManager.bindProcessToNetwork(null);
        } else {
            return ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }

    /**
     * Nulls out mConnectedNetwork.
     */
    public void clearConnectedNetwork() {
        this.mConnectedNetwork = null;
    }

    /**
     * Sets mCurrentNetworkId.
     */
    public void setCurrentNetworkId(int networkId) { this.mCurrentNetworkId = networkId; }

    /**
     * Accessor for mCurrentNetworkId
     */
    public int getCurrentNetworkId() { return this.mCurrentNetworkId; }

    @Override
    public void onAvailable(Network network) {
        this.mLogger.writeInfoTrace("CCW", "onAvailable() - Entered, network = %s", network.toString());
        super.onAvailable(network);
        // Read from WifiInfo at callback time. Without location permission both values become
        // empty strings in ConnectedNetwork.
        Pair<String, String> netinfo = getSSIDBSSID();

        // Replaces any previous entry without unbinding from it first.
        this.mConnectedNetwork = new ConnectedNetwork(network, netinfo.first, netinfo.second);

        this.mLogger.writeInfoTrace("CCW", "onAvailable() - Posting AssociateSuccessEvent, ssid = %s, bssid = %s",
                this.mConnectedNetwork.getSSID(), this.mConnectedNetwork.getBSSID());
        mUtils.mBus.post(new NetworkEvents.AssociateSuccessEvent(this.mConnectedNetwork.getSSID(), this.mConnectedNetwork.getBSSID()));
    }

    @Override
    public void onLost(Network network) {
        this.mLogger.writeInfoTrace("CCW", "onLost() - Entered, network = %s", network.toString());
        super.onLost(network);
        ConnectedNetwork lostNetwork = this.mConnectedNetwork;

        // A network other than the current one has gone; the current connection stays as it is.
        if (lostNetwork != null && !network.equals(lostNetwork.getNetwork())) {
            this.mLogger.writeInfoTrace("CCW", "onLost() - Network is not the current one, ignoring.");
            return;
        }

        // If onAvailable never ran, the details are read now, so the lost event still carries an
        // SSID and BSSID, possibly empty.
        if (lostNetwork == null) {
            Pair<String, String> netinfo = getSSIDBSSID();
            lostNetwork = new ConnectedNetwork(network, netinfo.first, netinfo.second);
        }

        // Unbinds before clearing, so the process is not left pinned to a network that has gone.
        // This happens only when the current network, or no known network, was lost.
        unbindFromNetwork();
        this.mConnectedNetwork = null;

        this.mLogger.writeInfoTrace("CCW", "onLost() - Posting AssociationLostEvent");
        mUtils.mBus.post(new NetworkEvents.AssociationLostEvent(lostNetwork.getSSID(), lostNetwork.getBSSID()));
    }

    @Override
    public void onUnavailable() {
        this.mLogger.writeInfoTrace("CCW", "onUnavailable() - Entered.");
        super.onUnavailable();
        // Any failure to obtain a WiFi network is reported as a failed association.
        mUtils.mBus.post(new NetworkEvents.AssociateFailureEvent());
    }

    /**
     * Utility function for getting the SSID and BSSID of the WiFi network we're connected to.
     * Note: if ACCESS_FINE_LOCATION has not been granted, both the ssid and the bssid are null.
     * @return Pair of ssid and bssid.
     */
    private Pair<String, String> getSSIDBSSID() {
        String ssid = null;
        String bssid = null;

        // Without ACCESS_FINE_LOCATION the lookup is skipped and both values stay null.
        if (mUtils.mPermissionUtil.havePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            @SuppressLint("MissingPermission") WifiInfo connInfo = mUtils.mWifiMgr.getConnectionInfo();

            ssid = connInfo.getSSID();
            bssid = connInfo.getBSSID();
        }

        this.mLogger.writeInfoTrace("CCW", "getSSIDBSSID() - ssid = %s, bssid = %s", ssid, bssid);
        return Pair.create(ssid, bssid);
    }
}
