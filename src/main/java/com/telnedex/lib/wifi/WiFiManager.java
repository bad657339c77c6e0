/*
 * Wraps the platform Wi-Fi and connectivity services held by Utils to read the current connection,
 * switch Wi-Fi on or off, scan, add and remove networks, and push network suggestions. start()
 * must run first: it fetches the logger and begins network monitoring, and most methods throw
 * IllegalStateException until it has. scan(), associate() and disassociate() also need Wi-Fi on.
 * scan() and associate() turn asynchronous bus events into a blocking result: each registers this
 * object on the event bus and waits up to 15 seconds on a zero-permit semaphore. The @Subscribe
 * handlers set the shared mOperationSuccess flag and release that semaphore. The current network
 * ID lives in the connectivity callback, so disassociate() can remove what associate() added.
 */
package com.telnedex.lib.wifi;

import android.Manifest;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents.NetworkType;
import com.telnedex.lib.wifi.configuration.Configurator;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Default implementation of the WiFiMgmt abstraction.
 */
public final class WiFiManager implements WiFiMgmt {
    private final Utils                       mUtils;
    private final ConnectivityCallbackWiFi    mConnectivityCallback;
    private final NetworkMonitoring           mNetworkMonitoring;

    /**
     * Assigned in start(), not in the constructor; associate() logs through it only after
     * validateAll() has confirmed start() ran.
     */
    private TraceLogging                      mLogger;

    private final List<WifiNetworkSuggestion> mEmptyNetworkSuggestionList = new ArrayList<>();

    /** Whether we're started or not. */
    private boolean                           mStarted                    = false;

    /** Semaphore used for waiting for a scan to complete. */
    private Semaphore                         mScanSemaphore              = null;

    /** Semaphore used for waiting for an association to succeed or fail. */
    private Semaphore                         mAssociateSemaphore         = null;

    /** Holds the results of a scan or association operation. */
    private boolean                           mOperationSuccess           = false;

    /**
     * Constructor
     */
    @Inject
    public WiFiManager(Utils pUtils, ConnectivityCallbackWiFi pConnectivityCallback,
            NetworkMonitoring pNetworkMonitoring) {
        mUtils = pUtils;
        mConnectivityCallback = pConnectivityCallback;
        mNetworkMonitoring = pNetworkMonitoring;
    }

    // WiFiMgmt

    @Override
    public void start() {
        mLogger = TraceLogger.instance();
        mLogger.writeInfoTrace("WMAN", "start() - Entered.");

        mNetworkMonitoring.startMonitoring();
        mStarted = true;
    }

    @Override
    public void stop() {
        mNetworkMonitoring.stopMonitoring();
        mStarted = false;
    }

    @Override
    public boolean isWiFiEnabled() {
        validateStarted();
        return (mUtils.mWifiMgr.isWifiEnabled());
    }

    @Override
    public boolean setWiFiEnabled(boolean pEnabled) {
        validateStarted();
        return (mUtils.mWifiMgr.setWifiEnabled(pEnabled));
    }

    @Override
    public String getCurrentSSID() {
        validateStarted();
        final WifiInfo info = mUtils.mWifiMgr.getConnectionInfo();
        // The SSID is read only when connection info exists and fine location permission is held;
        // otherwise null falls through to the empty-string return below.
        String ssid = info != null && mUtils.mPermissionUtil.havePermission(Manifest.permission.ACCESS_FINE_LOCATION) ? info.getSSID() : null;
        // The platform placeholder for an unavailable SSID is reported as empty, the same as the
        // not-associated case.
        if ("<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        // Strips one leading and one trailing double quote, so a value stored as "Home" with
        // quotes comes back as Home.
        return ssid != null ? ssid.replaceAll("^\"|\"$", "") : "";
    }

    @Override
    public String getCurrentBSSID() {
        validateStarted();
        final WifiInfo info = mUtils.mWifiMgr.getConnectionInfo();
        String bssid = info != null && mUtils.mPermissionUtil.havePermission(Manifest.permission.ACCESS_FINE_LOCATION) ? info.getBSSID() : null;
        // Missing info or missing permission yields an empty string rather than null.
        return bssid == null ? "" : bssid;
    }

    @Override
    public boolean isCurrentSSIDSupported() {
        return SDKNetwork.isSDKNetwork(getCurrentSSID());
    }

    @Override
    public int getCurrentRSSI() {
        validateStarted();
        final WifiInfo info = mUtils.mWifiMgr.getConnectionInfo();
        // Returns 0 when connection info is missing or the permission is not held, so 0 also means
        // not available.
        return info != null & mUtils.mPermissionUtil.havePermission(Manifest.permission.ACCESS_FINE_LOCATION) ? info.getRssi() : 0;
    }

    @Override
    public NetworkType getDefaultNetworkType() {
        NetworkType type;

        // getActiveNetwork() exists from Android M; older releases fall back to the NetworkInfo
        // overload of getNetworkType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network defaultNetwork = mUtils.mConnectivityManager.getActiveNetwork();
            type = mUtils.getNetworkType(defaultNetwork);
        } else {
            final NetworkInfo defaultNetworkInfo = mUtils.mConnectivityManager.getActiveNetworkInfo();
            type = mUtils.getNetworkType(defaultNetworkInfo);
        }

        return type;
    }

    @Override
    public boolean isCellularDataAvailable() {
        boolean cellularDataAvailable = false;

        final NetworkType defaultNetworkType = getDefaultNetworkType();
        // With no default network, cellular is reported unavailable without checking the network
        // list; otherwise the loop stops at the first cellular network.
        if (defaultNetworkType != NetworkType.NONE) {
            for (final Network network : mUtils.mConnectivityManager.getAllNetworks()) {
                final NetworkType networkType = mUtils.getNetworkType(network);
                if (networkType == NetworkType.CELLULAR) {
                    cellularDataAvailable = true;
                    break;
                }
            }
        }

        return cellularDataAvailable;
    }

    @Override
    public boolean bindToConnectedNetwork() {
        return mConnectivityCallback.bindToConnectedNetwork();
    }

    @Override
    public boolean unbindFromNetwork() {
        return mConnectivityCallback.unbindFromNetwork();
    }

    @Override
    public boolean scan() throws InterruptedException {
        validateAll();

        // Reset so that a result left over from an earlier scan or association cannot carry into
        // this one.
        mOperationSuccess = false;

        // Registration happens before the scan starts, so the completion event delivered to
        // onScanResultAvailable is not missed.
        mUtils.mBus.register(this);

        try {
        // With zero permits, tryAcquire blocks until onScanResultAvailable releases one or 15
        // seconds pass.
        mScanSemaphore = new Semaphore(0);

        // If the platform refuses to start a scan, there is no wait and the result stays false.
        if (mUtils.mWifiMgr.startScan()) {
            if (!mScanSemaphore.tryAcquire(15, TimeUnit.SECONDS)) {
                mOperationSuccess = false;
            }
        }

        } finally {
        // Unregistering and clearing the semaphore in finally also runs when the wait is
        // interrupted, so later events cannot release a stale semaphore.
        mUtils.mBus.unregister(this);

        mScanSemaphore = null;
        }

        return mOperationSuccess;
    }

    @Override
    public boolean startScan() {
        validateStarted();
        return mUtils.mWifiMgr.startScan();
    }

    @Override
    public boolean associate(SDKNetwork pNetwork) throws InterruptedException {
        validateAll();

        mLogger.writeInfoTrace("WFM", "associate() - signal = %s", pNetwork.getScanResult().SSID);

        mOperationSuccess = false;

        mUtils.mBus.register(this);

        try {
        mAssociateSemaphore = new Semaphore(0);

        // Builds the platform configuration for pNetwork; addNetwork then saves it and returns an
        // ID, which is negative on failure.
        final Configurator configurator = Configurator.newInstance(mUtils.mWifiMgr, pNetwork);

        // Add the network configuration.
        final int networkId = mUtils.mWifiMgr.addNetwork(configurator.getConfiguration());

        // Store the network ID.
        mConnectivityCallback.setCurrentNetworkId(networkId);

        mLogger.writeInfoTrace("WFM", "associate() - networkId = %d", networkId);

        // Start the association.
        boolean success = false;
        // A negative ID means the configuration was not added, so success stays false and the
        // method returns false without waiting.
        if (networkId >= 0) {
            boolean started = mUtils.mWifiMgr.enableNetwork(networkId, true);
            mLogger.writeInfoTrace("WFM", "associate() - started = %b", started);
            if (started) {
                success = true;
            } else {
                // Failed to start the association; remove the added network and wipe saved network ID.
                mUtils.mWifiMgr.removeNetwork(networkId);
                // Resetting to -1 stops a later disassociate() from trying to remove the network
                // that was just removed.
                mConnectivityCallback.setCurrentNetworkId(-1);
            }
        }

        // Check the result of enablement - if started, wait for results.
        if (success) {
            // Started the association, wait for results.
            mLogger.writeInfoTrace("WFM", "associate() - Acquiring semaphore...");
            // If the semaphore is acquired, the result is whatever onAssociateSuccess or
            // onAssociateFailure wrote to mOperationSuccess.
            final boolean acquired = mAssociateSemaphore.tryAcquire(15, TimeUnit.SECONDS);
            mLogger.writeInfoTrace("WFM", "associate() - acquired semaphore = %b", acquired);
            if (!acquired) {
                // On timeout the added network is removed to undo the partial association, and the
                // result is forced to false.
                disassociate();
                mOperationSuccess = false;
            }
        }

        } finally {
        mUtils.mBus.unregister(this);

        mAssociateSemaphore = null;
        }

        mLogger.writeInfoTrace("WFM", "associate() - Exiting, success = %b", mOperationSuccess);

        return mOperationSuccess;
    }

    @Override
    public boolean disassociate() {
        validateAll();

        // -1 means no network is stored or it was already removed, so nothing is removed and false
        // is returned.
        final int networkId = mConnectivityCallback.getCurrentNetworkId();

        boolean disconnected = false;
        if (networkId >= 0) {
            disconnected = mUtils.mWifiMgr.removeNetwork(networkId);
            // The stored ID is cleared only when removal succeeded, so a failed removal can be
            // retried.
            if (disconnected) {
                // Forget about the previously connected SSID.
                mConnectivityCallback.setCurrentNetworkId(-1);
            }
        }

        return disconnected;
    }

    @Override
    public int suggestNetworks(final List<SDKNetwork> pNetworks) {
        validateStarted();

        final List<WifiNetworkSuggestion> suggestions = new ArrayList<>();

        // Earlier list entries get higher priority: with three networks the priorities are 3, 2
        // and 1.
        int priority = pNetworks.size();
        for (final SDKNetwork sdkNet : pNetworks) {
            final ParsedScanResult pScan = sdkNet.getParsedScanResult();
            final WifiNetworkSuggestion.Builder suggestion = new WifiNetworkSuggestion.Builder();

            final String ssid = pScan.getSSID();
            suggestion.setSsid(ssid);

            final String bssid = pScan.getBSSID();
            // An empty BSSID leaves the suggestion unpinned, matching any access point with this
            // SSID.
            if (!bssid.isEmpty()) {
                suggestion.setBssid(MacAddress.fromString(bssid));
            }
            suggestion.setIsAppInteractionRequired(true);
            suggestion.setPriority(priority--);

            final AuthenticationType authType = pScan.getAuthenticationType();
            final String pass = sdkNet.getConfigNetwork().getKeyValue();
            // A passphrase is set only when the authentication type needs a key and one is
            // configured; otherwise the suggestion is built without one.
            if (authType.getRequiresKey() && pass != null) {
                suggestion.setWpa2Passphrase(pass);
            }

            suggestions.add(suggestion.build());
        }

        // An empty input list returns 0 without calling the platform.
        return !suggestions.isEmpty() ?
                mUtils.mWifiMgr.addNetworkSuggestions(suggestions) :
                0;
    }

    @Subscribe
    public void onScanResultAvailable(NetworkEvents.ScanResultAvailableEvent pEvent) {
        mOperationSuccess = true;
        // Reading the field once into a local keeps the null check and the release on the same
        // semaphore, even if scan() clears the field meanwhile; with no scan in progress, the
        // event only sets the flag.
        final Semaphore semaphore = mScanSemaphore;
        if (semaphore != null)
            semaphore.release();
    }

    @Subscribe
    public void onAssociateSuccess(NetworkEvents.AssociateSuccessEvent pEvent) {
        mLogger.writeInfoTrace("WFM", "onAssociateSuccess() - Entered.");
        mOperationSuccess = true;
        final Semaphore semaphore = mAssociateSemaphore;
        if (semaphore != null)
            semaphore.release();
    }

    @Subscribe
    public void onAssociateFailure(NetworkEvents.AssociateFailureEvent pEvent) {
        mLogger.writeInfoTrace("WFM", "onAssociateFailure() - Entered.");
        // Setting false and then releasing wakes associate() with a failed result instead of
        // letting it wait out the full timeout.
        mOperationSuccess = false;
        final Semaphore semaphore = mAssociateSemaphore;
        if (semaphore != null)
            semaphore.release();
    }

    /**
     * Validates both started and Wi-Fi enabled states.
     */
    private void validateAll() {
        validateStarted();
        validateWiFiEnabled();
    }

    /**
     * Throws until start() has run, and throws again after stop().
     */
    private void validateStarted() {
        if (mStarted != true)
            throw new IllegalStateException("WiFiManager - Manager not started!");
    }

    /**
     * Checked on every call, so turning Wi-Fi off makes the next scan, associate or disassociate
     * throw.
     */
    private void validateWiFiEnabled() {
        if (mUtils.mWifiMgr.isWifiEnabled() != true)
            throw new IllegalStateException("WiFiManager - Wi-Fi is off!");
    }
}
