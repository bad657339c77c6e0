package com.telnedex.bal.wifi.internal;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.DeviceEventClient;
import com.telnedex.bal.base.internal.DeviceEventHelpers;
import com.telnedex.bal.base.internal.ProbeMgr;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.EncryptionType;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWNetworkInterface;
import com.telnedex.lib.engine.BWProfileInterface;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.engine.LogCategory;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.wifi.ParsedScanResult;
import com.telnedex.lib.wifi.SDKNetwork;
import com.telnedex.pal.util.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//----------------------------------------------------------------------------------------------------------------------
/// This object represents the network state of the device. Instances of it can be compared to detect changes in this
/// state.
//----------------------------------------------------------------------------------------------------------------------
public final class NetworkState {
    // Local constants
    private static final String MODULE = "NS";
    /**
     * Milliseconds: 5 * 1000 = 5000. Compared against elapsed unassociated time in
     * determineWiFiIsIdle.
     */
    private static final long WIFI_IDLE_THRESHOLD = 5 * 1000;

    /**
     * Indexed by eventID for logging only. IDs at or above the array length of 12 log as UNKNOWN.
     */
    private static final String[] EVENT_NAMES = {"EVENT_CLIENT_REQUEST", "EVENT_TIMER_EXPIRED", "EVENT_STOP_REQUESTED",
            "EVENT_ASSOCIATED", "EVENT_DISASSOCIATED", "EVENT_NEW_SCAN_LIST", "EVENT_WIFI_ONOFF", "EVENT_SCREEN_ONOFF",
            "EVENT_AUTOCONNECT_ONOFF", "EVENT_CONNECT_DONE", "EVENT_DISCONNECT_DONE", "EVENT_EXTERNAL_API_REQUEST"};

    // Locals
    private final BAL mBAL;
    private final NetworkControl mNetworkControl;
    private final TraceLogging LOGGER = TraceLogger.instance();
    private final DeviceInfo mDeviceInfo;

    //------------------------------------------------------------------------------------------------------------------
    /// Construct a NetworkState object.
    ///
    /// An initial state may be provided. This would be a previous instance from which to copy data and base changes upon.
    ///
    ///
    /// @param initialState - The initial object to copy from, if any.
    /// @param bal - The System object.
    /// @param networkControl - The NetworkControl state machine.
    /// @param eventID - What event caused the discovery.
    //------------------------------------------------------------------------------------------------------------------
    NetworkState(NetworkState initialState, BAL bal, NetworkControl networkControl, int eventID)
            throws TelnedexAppLayerExceptions.CheckNetworkScriptFailedException,
            TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException {
        mBAL = bal;
        mNetworkControl = networkControl;
        mDeviceInfo = BWCommonEngine.instance().getDeviceInfo();

        // If there is an initial value, copy it.
        if (initialState != null) {
            // The copy matters only for fields discoverState may not overwrite. These are the
            // check result and Wi-Fi state when the alive check is skipped, and the suggestions
            // status when no suggestion is made. The copied check result also feeds
            // determineWiFiIsIdle. The other fields are rediscovered.
            mWiFiRadioOn = initialState.mWiFiRadioOn;
            mWiFiActionAllowed = initialState.mWiFiActionAllowed;
            mTelnedexIsAvailable = initialState.mTelnedexIsAvailable;
            mTelnedexIsAssociated = initialState.mTelnedexIsAssociated;
            mNetworkCheckResult = initialState.mNetworkCheckResult;
            mWiFiState = initialState.mWiFiState;
            mWiFiIsIdle = initialState.mWiFiIsIdle;
            mWiFiIsAssociated = initialState.mWiFiIsAssociated;
            mWiFiSuggestionsStatus = initialState.mWiFiSuggestionsStatus;
            mAssociatedSSID = initialState.mAssociatedSSID;
            mAssociatedBSSID = initialState.mAssociatedBSSID;
            mAssociatedSSID = initialState.mAssociatedSSID;
            mAutoConnectTelnedexEnabled = initialState.mAutoConnectTelnedexEnabled;
            mEvaluatedScanList.addAll(initialState.mEvaluatedScanList);
            mCredentialed = initialState.mCredentialed;
        }

        // Now go discover the current state.
        discoverState(eventID);
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Is the Wi-Fi radio on?
    ///
    /// @return true if the Wi-Fi radio is on, false if it is off.
    //------------------------------------------------------------------------------------------------------------------
    synchronized boolean wiFiRadioOn() {
        return mWiFiRadioOn;
    }

    /**
     * Taken from engine.canDoWiFiOperations() on each discovery. Defaults to true.
     */
    synchronized boolean wiFiActionAllowed() {
        return mWiFiActionAllowed;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Is a Telnedex network currently associated?
    ///
    /// @return true if a Telnedex network is currently associated. false otherwise.
    //------------------------------------------------------------------------------------------------------------------
    synchronized boolean telnedexIsAssociated() {
        return mTelnedexIsAssociated;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Is a Telnedex network available to the device?
    ///
    /// @return true if a Telnedex network is currently available or associated; false otherwise.
    //------------------------------------------------------------------------------------------------------------------
    private synchronized boolean telnedexIsAvailable() {
        return mTelnedexIsAvailable;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Is a Telnedex network the most preferred network available?
    ///
    /// @return true if Telnedex is the most preferred network; false if it is not or if no networks are available.
    //------------------------------------------------------------------------------------------------------------------
    synchronized boolean telnedexIsMostPreferred() {
        boolean result = false;
        
        // False for an empty list. Otherwise relies on the list being sorted most preferred first.
        if (mEvaluatedScanList.isEmpty() == false) {
            Signal signal = mEvaluatedScanList.get(0);
            result = signal.getIsTelnedexSignal();
        }
        
        return result;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Get the state of the Wi-Fi radio and network.
    ///
    /// @return The state of the Wi-Fi radio and network.
    //------------------------------------------------------------------------------------------------------------------
    synchronized WiFiState wiFiState() {
        return mWiFiState;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Is the Wi-Fi radio or association considered idle?
    ///
    /// A Wi-Fi device is idle if it has been disassociated for more than 5 seconds, or if it is associated and the
    /// network check result is not NOT_RESPONDING.
    ///
    /// @return true if it is idle; false if it is not.
    //------------------------------------------------------------------------------------------------------------------
    synchronized boolean wiFiIsIdle() {
        return mWiFiIsIdle;
    }
    
    synchronized boolean wiFiIsAssociated() {
        // An association reported with an empty SSID counts as not associated.
        return mWiFiIsAssociated && (mAssociatedSSID.length() > 0);
    }
    
    /**
     * The value returned by suggestNetworks. It is 0 until a suggestion is made, or is carried
     * over from the initial state.
     */
    synchronized int wiFiSuggestionsStatus() {
        return mWiFiSuggestionsStatus;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Return the current associated network's SSID.
    ///
    /// @return The current associated network's SSID.
    //------------------------------------------------------------------------------------------------------------------
    synchronized String associatedSSID() {
        return mAssociatedSSID;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Return the current associated network's BSSID.
    ///
    /// @return The current associated network's BSSID.
    //------------------------------------------------------------------------------------------------------------------
    synchronized String associatedBSSID() {
        return mAssociatedBSSID;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Does the user want auto-connect to Telnedex?
    ///
    /// @return true if the user wants auto-connect to Telnedex; false if they don't.
    //------------------------------------------------------------------------------------------------------------------
    synchronized boolean autoConnectTelnedexEnabled() {
        return mAutoConnectTelnedexEnabled;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Returns the associated Signal object.
    ///
    /// @return The associated Signal object.
    //------------------------------------------------------------------------------------------------------------------
    synchronized Signal getAssociatedNetwork() {
        Signal result = null;
        
        // Returns the first associated Signal in sorted order. Null when none is marked
        // associated, including when the radio is off.
        for (Signal signal : mEvaluatedScanList) {
            if (signal.isAssociated()) {
                result = signal;
                break;
            }
        }
        
        return result;
    }

    
    //------------------------------------------------------------------------------------------------------------------
    /// Returns the most preferred Signal object or null if no networks are available.
    ///
    /// @return The most preferred Signal object or null if no networks are available.
    //------------------------------------------------------------------------------------------------------------------
    synchronized Signal getMostPreferredNetwork() {
        return (mEvaluatedScanList.isEmpty() ? null : mEvaluatedScanList.get(0));
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Returns the most preferred SDKNetwork quality or zero if none available.
    ///
    /// @return The most preferred SDKNetwork quality or zero if none available.
    //------------------------------------------------------------------------------------------------------------------
    synchronized int getMostPreferredNetworkQuality() {
        // Returns 0 for an empty list, the same as a first network whose quality is 0.
        return (mEvaluatedScanList.isEmpty() == false ? mEvaluatedScanList.get(0).getNetworkQuality() : 0);
    }
    
    /**
     * Same rule applied to a list not yet stored, as used by getNetworkCount.
     */
    synchronized private int getMostPreferredNetworkQuality(List<Signal> evaluatedScanList) {
        return (evaluatedScanList.isEmpty() == false ? evaluatedScanList.get(0).getNetworkQuality() : 0);
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Get the SSID of the most preferred network or null if none available.
    ///
    /// @return The SSID of the most preferred network or null if none available.
    //------------------------------------------------------------------------------------------------------------------
    synchronized String getMostPreferredNetworkSSID() {
        return (mEvaluatedScanList.isEmpty() ? null : mEvaluatedScanList.get(0).getSSID());
   }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Compares a new state to this current instance to determine if the network state has changed.
    ///
    /// @param newState - Comparison data to see if the state has changed.
    /// @return true network state has changed; false if network state has not changed.
    //------------------------------------------------------------------------------------------------------------------
    boolean stateHasChanged(NetworkState newState) {
        // See if anything has changed in the new state.
        boolean result = false;
        
        if (newState.wiFiRadioOn() != this.wiFiRadioOn()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - WiFiRadioOn = %b", newState.wiFiRadioOn());
            result = true;
        }
        if (newState.mWiFiActionAllowed != mWiFiActionAllowed) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - WiFiActionAllowed = %b", newState.mWiFiActionAllowed);
            result = true;
        }
        if (newState.telnedexIsMostPreferred() != this.telnedexIsMostPreferred()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - MostPreferredNetwork = %d",
                    newState.getMostPreferredNetworkQuality());
            result = true;
        }
        if (newState.telnedexIsAvailable() != this.telnedexIsAvailable()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - TelnedexIsAvailable = %b", newState.telnedexIsAvailable());
            result = true;
        }
        if (newState.telnedexIsAssociated() != this.telnedexIsAssociated()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - TelnedexIsAssociated = %b", newState.telnedexIsAssociated());
            result = true;
        }
        if (newState.wiFiState() != this.wiFiState()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - WiFiState = %s", newState.wiFiState());
            result = true;
        }
        if (newState.wiFiIsIdle() != this.wiFiIsIdle()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - WiFiIsIdle = %b", newState.wiFiIsIdle());
            result = true;
        }
        if (newState.wiFiIsAssociated() != this.wiFiIsAssociated()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - WiFiAssociated = %b", newState.wiFiIsAssociated());
            result = true;
        }
        // Compared with equals, so the new state's SSID and BSSID must be non-null. They start as
        // "" and updateConnected resets them to "" before reading the engine.
        if (newState.associatedSSID().equals(this.associatedSSID()) == false) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - AssociatedSSID = %s", newState.associatedSSID());
            result = true;
        }
        if (newState.associatedBSSID().equals(this.associatedBSSID()) == false) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - AssociatedBSSID = %s", newState.associatedBSSID());
            result = true;
        }
        if (newState.autoConnectTelnedexEnabled() != this.autoConnectTelnedexEnabled()) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - Auto-connect Telnedex has been enabled/disabled.");
            result = true;
        }
        // Only gaining credentials counts; losing them is not reported as a change by this check.
        if (newState.isCredentialed() && (this.isCredentialed() == false)) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - Credentials have been provided.");
            result = true;
        }
        if (newState.mNetworkCheckResult != this.mNetworkCheckResult) {
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - NetworkCheckResult = %s", newState.mNetworkCheckResult);
            result = true;
        }
        // The signal-quality check runs only when nothing else changed. A new SSID whose quality
        // is 0 is not reported, because 0 also means no new signal.
        if ((result == false) && (this.getNewSignalQuality(newState) != NetworkMgmt.NETWORK_QUALITY_NONE)) {
            // New state does not have any major change, but could have a better signal
            LOGGER.writeInfoTrace(MODULE, "stateHasChanged() - New signal available.");
            result = true;
        }
        
        return result;
    }
    
    //------------------------------------------------------------------------------------------------------------------
    /// Get a list of Networks available to the NetworkState.
    ///
    /// @return the Networks list.
    //------------------------------------------------------------------------------------------------------------------
    synchronized public List<Signal> getNetworks() {
        // Returns the internal list itself, not a copy. Changes made by a caller alter this state
        // and its later comparisons.
        return mEvaluatedScanList;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Get a Network from the list of Networks available to the NetworkState.
    ///
    /// @param ssid - The SSID to search for.
    /// @param bssid - The BSSID to search for. If null, only a Signal without a BSSID matches.
    /// @return the matching Signal, or null if there is none.
    //------------------------------------------------------------------------------------------------------------------
    synchronized public Signal getNetwork(String ssid, String bssid) {
        Signal result = null;
        for (Signal signal : mEvaluatedScanList) {
            if (signal.getSSID().equals(ssid) && (((bssid != null) && (signal.getBSSID() != null) &&
                    signal.getBSSID().equals(bssid)) || ((bssid == null) && (signal.getBSSID() == null)))) {
                result = signal;
                break;
            }
        }

        return result;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Updates the state of the connection state in this NetworkState object.
    ///
    /// If you provide a NetworkCheckResult, this method also updates the check result and the Wi-Fi state.
    ///
    /// @param aliveCheckResult - The result of the most recent "is alive" run, if any. If you provide null, the check
    ///                           result and the Wi-Fi state are left unchanged.
    //------------------------------------------------------------------------------------------------------------------
    synchronized void updateConnected(NetworkCheckResult aliveCheckResult) {
        // Make sure there are no preconceptions about what the network is.
        mAssociatedSSID = "";
        // If the device is no longer on Wi-Fi, these stay empty and false.
        mAssociatedBSSID = "";
        mTelnedexIsAssociated = false;

        // Follows DeviceInfo's Wi-Fi connectivity. wiFiIsAssociated() additionally requires a
        // non-empty SSID.
        mWiFiIsAssociated = determineWiFiAssociated();
        if (mWiFiIsAssociated) {
            BWWiFiEngine engine = mBAL.getEngine();
            mAssociatedSSID = engine.getCurrentSSID();
            mAssociatedBSSID = engine.getCurrentBSSID();
            mTelnedexIsAssociated = mBAL.isTelnedexSignal(mAssociatedSSID, mAssociatedBSSID);
        }

        // If a new internet access value is passed, update that.
        if (aliveCheckResult != null) {
            mNetworkCheckResult = aliveCheckResult;
            // Only these five results change mWiFiState here. Any other result, such as
            // OPEN_CELLULAR, updates mNetworkCheckResult but leaves the Wi-Fi state as it was.
            if ((mNetworkCheckResult == NetworkCheckResult.CLOSED) ||
                (mNetworkCheckResult == NetworkCheckResult.CLICK_THROUGH_FAILED) ||
                (mNetworkCheckResult == NetworkCheckResult.NOT_RESPONDING)) {
                mWiFiState = WiFiState.CLOSED;
            } else if ((mNetworkCheckResult == NetworkCheckResult.OPEN) ||
                    (mNetworkCheckResult == NetworkCheckResult.CLICK_THROUGH_SUCCESS)) {
                // Uses mTelnedexIsAssociated as refreshed above, so the order of the two blocks
                // matters.
                mWiFiState =  (mTelnedexIsAssociated ? WiFiState.TELNEDEX_OPEN : WiFiState.OPEN);
            }
        }

        // discoverState passes null, so its call logs nothing here.
        if ((aliveCheckResult != null) && LOGGER.isLogged(LogCategory.INFORMATIONAL)) {
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - ***New state is:");
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - WiFiRadioOn = %b", wiFiRadioOn());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - MostPreferredNetwork = %d", getMostPreferredNetworkQuality());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - TelnedexIsAvailable = %b", telnedexIsAvailable());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - TelnedexIsAssociated = %b", telnedexIsAssociated());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - WiFiState = %s", wiFiState());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - WiFiIsIdle = %b", wiFiIsIdle());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - WiFiAssociated = %b", wiFiIsAssociated());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - AssociatedSSID = %s", associatedSSID());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - AssociatedBSSID = %s", associatedBSSID());
            LOGGER.writeInfoTrace(MODULE, "updateConnected() - NetworkCheckResult = %s", mNetworkCheckResult);
            }
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Get the connection state of this NetworkState object.
    ///
    /// @return What state the connection is in.
    ///
    //------------------------------------------------------------------------------------------------------------------
    synchronized int getInternetState() {
        // Codes returned: 6 for cellular, 7 for ethernet, 0 or 1 for open Wi-Fi, 2 for closed, 4
        // for off, and 3 for any other Wi-Fi state. 5 is never returned.
        int result;

        // A little more complicated since alive check may indicate open internet but WiFi is closed or off.
        if (mNetworkCheckResult == NetworkCheckResult.OPEN_CELLULAR) {
            // Checked first, so cellular and ethernet results win whatever mWiFiState holds.
            result = NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR;
        } else if (mNetworkCheckResult == NetworkCheckResult.OPEN_ETHERNET) {
            result = NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET;
        } else if ((mNetworkCheckResult == NetworkCheckResult.OPEN) ||
                (mNetworkCheckResult == NetworkCheckResult.CLICK_THROUGH_SUCCESS)) {
            // 1 only when the state is TELNEDEX_OPEN. An OPEN result with any other Wi-Fi state
            // yields 0.
            result = (mWiFiState == WiFiState.TELNEDEX_OPEN ? NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX : NetworkMgmt.INTERNET_STATE_ONLINE_FREE);
        } else {
            // Reached for CLOSED, CLICK_THROUGH_FAILED, NOT_RESPONDING and any other result. 3
            // covers every Wi-Fi state except CLOSED and OFF.
            result = (mWiFiState == WiFiState.CLOSED ? NetworkMgmt.INTERNET_STATE_OFFLINE : (mWiFiState == WiFiState.OFF ? NetworkMgmt.INTERNET_STATE_WIFI_OFF : NetworkMgmt.INTERNET_STATE_NO_NETWORKS));
        }

        return result;
    }

    //----------------------------------------------------------------------------------------------------------------------
    /// Get the most recent alive check result.
    ///
    /// @return The most recent alive check result.
    //----------------------------------------------------------------------------------------------------------------------
    private NetworkCheckResult getNetworkCheckResult() {
        return mNetworkCheckResult;
    }

    //----------------------------------------------------------------------------------------------------------------------
    /// Does the state passed in contain an SSID that this object does not have?
    ///
    /// Returns zero if no new signal is available or not applicable.
    ///
    /// @return 0 for no new signal; otherwise the new signal's quality.
    //----------------------------------------------------------------------------------------------------------------------
    int getNewSignalQuality(NetworkState newState) {
        // 0 also results in these cases: either state lacks a Telnedex signal first, no new SSID
        // exists, or the new SSID's quality is 0.
        int result = 0;

        // We must check that Telnedex was the most preferred network and it still is on the new state.
        if (this.telnedexIsMostPreferred() && newState.telnedexIsMostPreferred()) {
            // Both current ones are Telnedex. Look for an SSID that is not present in the old state.
            Map<String, Integer> knownSSIDs = new Hashtable<String, Integer>();
            // Used as a set of SSIDs; the stored value is ignored. Matching is by SSID only, so a
            // new BSSID of a known SSID does not count as new.
            for (Signal signal : mEvaluatedScanList) {
                knownSSIDs.put(signal.getSSID(), 1);
            }

            // Here knownSSIDs contains the complete list of SSIDs in the most recent scan we had.
            for (Signal newSignal : newState.mEvaluatedScanList) {
                // Takes the first unseen SSID in newState's list order and stops there.
                if (knownSSIDs.containsKey(newSignal.getSSID()) == false) {
                    result = newSignal.getNetworkQuality();
                    LOGGER.writeInfoTrace(MODULE,
                            "getNewSignalQuality() - New SSID found: SSID = %s BSSID = %s, quality = %d",
                            newSignal.getSSID(), newSignal.getBSSID(), result);
                    break;
                }
            }

            knownSSIDs.clear();
        }

        return result;
    }

    boolean isCredentialed() {
        return mCredentialed;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Determines the most optimal desired state for Wi-Fi and any current connection and stores it in this object.
    ///
    /// @param eventID - The ID of the event being processed. This can allow optimizations when dealing with certain
    ///                  events, like the new list event.
    ///
    /// @exception CheckNetworkScriptFailedException - If the check network script fails.
    //------------------------------------------------------------------------------------------------------------------
    private void discoverState(int eventID)
            throws TelnedexAppLayerExceptions.CheckNetworkScriptFailedException,
            TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException {
        if (eventID < EVENT_NAMES.length) {
            LOGGER.writeInfoTrace(MODULE, "discoverState() - Entered, event = %s", EVENT_NAMES[eventID]);
        } else {
            LOGGER.writeInfoTrace(MODULE, "discoverState() - Entered, event = UNKNOWN");
        }

        // Read fresh on every discovery, so stateHasChanged reports a toggle.
        mAutoConnectTelnedexEnabled = mBAL.getNetworkMgmt().getSettings().getAutoConnectTelnedexEnabled();

        // Check radio state.
        BWWiFiEngine engine = mBAL.getEngine();
        // Must be set before evaluateScanList, because filterScanList returns an empty list while
        // the radio is off.
        mWiFiRadioOn = engine.isWiFiEnabled();
        mWiFiActionAllowed = engine.canDoWiFiOperations();

        mAssociatedSSID = "";
        mAssociatedBSSID = "";
        // Association must be refreshed before the scan list is evaluated and before the alive
        // check result is mapped. filterScanList marks the associated Signal by comparing against
        // mAssociatedBSSID. evaluateScanList derives mTelnedexIsAvailable from mTelnedexIsAssociated,
        // and the mapping below chooses TELNEDEX_OPEN from it. Passing null leaves the check result
        // and Wi-Fi state as copied or defaulted.
        updateConnected(null);

        // Computed before the alive check runs. When associated, this reads the check result from
        // the initial state (or the CLOSED default), not the one obtained below.
        mWiFiIsIdle = determineWiFiIsIdle();

        // Credentialed means the stored username is not empty.
        mCredentialed = !mBAL.getCredentials().getUsername().equals("");

        // Generate the evaluated scan list. On Android Q and later, also adds it to the suggested networks list.
        List<SDKNetwork> rawScanList = mNetworkControl.getScanList();
        mEvaluatedScanList = evaluateScanList(rawScanList);

        // Updating connection results if possible
        if ((eventID != CheckNetwork.EVENT_NEW_SCAN_LIST) && (eventID != CheckNetwork.EVENT_EXTERNAL_API_REQUEST)) {
            // Reached only when eventID is neither 5 nor 12. Index 5 is EVENT_NEW_SCAN_LIST in
            // EVENT_NAMES, and 12 lies past the end of EVENT_NAMES, so it logs as UNKNOWN. For
            // those two events the check result and Wi-Fi state keep the values copied from the
            // initial state.
            try {
                // Any of these three engine failures aborts the constructor as
                // CheckNetworkScriptFailedException, so no NetworkState is produced for that
                // event.
                mNetworkCheckResult = mNetworkControl.runAliveCheck();
            } catch (EngineExceptions.ScriptFatalException | EngineExceptions.InvalidConfigurationException | EngineExceptions.RequestInProgressException e) {
                throw new TelnedexAppLayerExceptions.CheckNetworkScriptFailedException();
            }

            // Connection state found.
            mWiFiState = WiFiState.OFF;
            // Matches the mapping in updateConnected, except for results outside the five named
            // here, such as OPEN_CELLULAR or OPEN_ETHERNET. Here they become CLOSED;
            // updateConnected leaves mWiFiState unchanged for them.
            if ((mNetworkCheckResult == NetworkCheckResult.CLOSED)
                    || mNetworkCheckResult == NetworkCheckResult.CLICK_THROUGH_FAILED
                    || (mNetworkCheckResult == NetworkCheckResult.NOT_RESPONDING)) {
                mWiFiState =  WiFiState.CLOSED;
            } else if (mNetworkCheckResult == NetworkCheckResult.OPEN
                    || mNetworkCheckResult == NetworkCheckResult.CLICK_THROUGH_SUCCESS) {
                mWiFiState =  (mTelnedexIsAssociated ? WiFiState.TELNEDEX_OPEN : WiFiState.OPEN);
            } else {
                // Any other result is treated as closed Wi-Fi.
                mWiFiState =  WiFiState.CLOSED;
            }
            // Posted once per alive check. The flag is true only for OPEN and TELNEDEX_OPEN.
            mBAL.getDeviceEventClient()
                    .post(DeviceEventHelpers.makeDeviceEventAliveCheckResult(
                            mWiFiState == WiFiState.OPEN || mWiFiState == WiFiState.TELNEDEX_OPEN));
        } else if (!mWiFiIsAssociated) {
            // With the alive check skipped and no association, a carried-over OPEN or TELNEDEX_OPEN
            // would be stale, so it is forced to CLOSED. While associated, the previous state is
            // kept.
            mWiFiState = WiFiState.CLOSED;
        }

        if (LOGGER.isLogged(LogCategory.INFORMATIONAL)) {
            LOGGER.writeInfoTrace(MODULE, "discoverState() - ***New state is:");
            LOGGER.writeInfoTrace(MODULE, "discoverState() - WiFiRadioOn = %b", wiFiRadioOn());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - mWiFiActionAllowed = %b", mWiFiActionAllowed);
            LOGGER.writeInfoTrace(MODULE, "discoverState() - MostPreferredNetwork = %d", getMostPreferredNetworkQuality());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - TelnedexIsAvailable = %b", telnedexIsAvailable());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - TelnedexIsAssociated = %b", telnedexIsAssociated());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - NetworkCheckResult = %s", getNetworkCheckResult());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - InternetState = %d", getInternetState());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - WiFiState = %s", wiFiState());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - WiFiIsIdle = %b", wiFiIsIdle());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - WiFiAssociated = %b", wiFiIsAssociated());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - AssociatedSSID = %s", associatedSSID());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - AssociatedBSSID = %s", associatedBSSID());
            LOGGER.writeInfoTrace(MODULE, "discoverState() - AutoConnectTelnedexEnabled = %s", autoConnectTelnedexEnabled());
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Filter and sort the Telnedex networks of this scan list.
    ///
    /// @param scanList - The list of SDKNetwork objects to consider.
    /// @return the Signal list; may be empty if no networks are available.
    ///
    /// @exception InterruptedException - If the thread is interrupted.
    //------------------------------------------------------------------------------------------------------------------
    private List<Signal> evaluateScanList(List<SDKNetwork> scanList)
            throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException {
        LOGGER.writeInfoTrace(MODULE, "evaluateScanList() - Networks to consider = %d", scanList.size());

        // Filter the scan list - which also gets our signal ratings.
        List<Signal> evaluatedScanList = filterScanList(scanList);

        // Validate that we have not been asked to stop.
        if (Misc.isThreadInterrupted()) {
            // Checked after filtering, so a stop request skips the sort and the network
            // suggestion.
            LOGGER.writeInfoTrace(MODULE, "evaluateScanList() - Interrupted after scan list filtered, stopping.");
            throw new InterruptedException();
        }

        // Get the scan list ready to use.
        if (evaluatedScanList.isEmpty()) {
            LOGGER.writeInfoTrace(MODULE, "evaluateScanList() - No usable networks found.");
        } else {
            // Every index-0 lookup relies on this sort: the most preferred network, its quality
            // and SSID, and telnedexIsMostPreferred. The list stays in scan order until here.
            Collections.sort(evaluatedScanList, Signal.SIGNAL_COMPARATOR);

            // Pass the evaluated scan list to device if Android Q and later
            if (Utils.isTargetingAndRunningOnQ((Context) mBAL.getCustomObject())) {
                // Create SDKNetwork list from Signal list
                List<SDKNetwork> suggestedNetworks = new ArrayList<>();
                for (Signal sig : evaluatedScanList) {
                    suggestedNetworks.add(sig.getNetwork());
                }
                // suggestNetworks is not called for an empty list. In that case
                // mWiFiSuggestionsStatus keeps its copied or zero value.
                mWiFiSuggestionsStatus =  mBAL.getEngine().suggestNetworks(suggestedNetworks);
                LOGGER.writeInfoTrace("WMAN",
                        "evaluateScanList() - Suggest networks success = %d",
                        mWiFiSuggestionsStatus);
                // Also log to logcat
                Log.d("WMAN",
                        "evaluateScanList() - Suggest networks success = " + mWiFiSuggestionsStatus);
            }
        }

        // Telnedex is available if we are currently connected to a Telnedex network or the scan list is not empty.
        mTelnedexIsAvailable = (telnedexIsAssociated() == true) || (evaluatedScanList.isEmpty() == false);

        return evaluatedScanList;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Take an original Android scan list and convert it to Signal objects for Telnedex networks, filtering as needed.
    ///
    /// @param originalScanList - The original scan list. May contain duplicate entries.
    /// @return scanList - The filtered scan list. May be empty if no Telnedex networks are available.
    ///
    /// @exception InterruptedException - If the thread is interrupted.
    //------------------------------------------------------------------------------------------------------------------
    private List<Signal> filterScanList(List<SDKNetwork> originalScanList) throws InterruptedException,
            TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException {
        List<Signal> filteredList = new ArrayList<Signal>();
        // With the radio off, the result is empty and no scan-list device events are posted.
        if (mWiFiRadioOn) {
            // Save off SSIDs that have a cache negative BSSID
            Set<String> allBSSIDsNegative = new HashSet<String>();

            ProbeMgr probeMgr = mBAL.getProbeMgr();

            // Get the minimum signal strength to use.
            String candidate;
            int minSignal;
            // A missing value falls back to 30. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException, which propagates out of the constructor.
            candidate = mBAL.getConfigUpdateMgmt().functionControl("/signal/threshold/minimum/percent/");
            if (candidate == null) {
                LOGGER.writeInfoTrace(MODULE, "filterScanList() - FC_MINIMUM_SIGNAL_STRENGTH is missing! Using default.");
                minSignal = 30;
            } else {
                minSignal = Integer.parseInt(candidate);
            }
            
            // Go through and discard unwanted candidates.
            SignalRatings signalRatings = mNetworkControl.getSignalRatings();
            DeviceEventClient deviceEventClient = mBAL.getDeviceEventClient();

            // Nothing here removes duplicates; each duplicate that passes the filters produces its
            // own Signal.
            for (int x = 0; x < originalScanList.size(); x++) {
                // Check if the thread is being torn down.
                if (Misc.isThreadInterrupted()) {
                    // Checked per entry so a long scan list can be abandoned promptly. The
                    // InterruptedException propagates out of the constructor.
                    LOGGER.writeInfoTrace(MODULE, "filterScanList() - Interrupted, stopping.");
                    throw new InterruptedException();
                }
                
                SDKNetwork originalNetwork = originalScanList.get(x);
                ScanResult scanResult = originalNetwork.getScanResult();
                ParsedScanResult parsedResult = originalNetwork.getParsedScanResult();
                BWNetworkInterface configNetwork = originalNetwork.getConfigNetwork();

                LOGGER.writeInfoTrace(MODULE, "filterScanList() - Original list entry, SSID = %s BSSID = %s Signal strength = %d Auth type = %s IsInflight = %b Inflight allowed = %b",
                        scanResult.SSID, scanResult.BSSID, parsedResult.getSignalLevel(),
                        AuthenticationType.toString(parsedResult.getAuthenticationType()),
                        configNetwork.isInflightNetwork(), mBAL.getCredentials().getSupportsInflight());

                // Send out a device event for each of the scan list entries.
                deviceEventClient.post(DeviceEventHelpers.makeDeviceEventScanListEntry(originalNetwork));

                // Is this available but does not have a strong enough signal?
                if (parsedResult.getSignalLevel() < minSignal) {
                    // The scan-list device event above is posted before any filter, so discarded
                    // entries are still reported. With minSignal 30, a level of 29 is dropped and
                    // 30 is kept.
                    LOGGER.writeInfoTrace(MODULE, "filterScanList() - Signal is too weak, eliminating.");
                    continue;
                }

                // Check if network is inflight and user has inflight permission
                if (configNetwork.isInflightNetwork() && !mBAL.getCredentials().getSupportsInflight()) {
                    // Inflight networks are kept only when the credentials support inflight.
                    LOGGER.writeInfoTrace(MODULE, "filterScanList() - Signal is inflight but account disallows access, eliminating.");
                    continue;
                }

                boolean bpsRequired = false;
                try {
                    // A configuration error is treated the same as needing no probe.
                    bpsRequired = configNetwork.hasProbe();
                } catch (EngineExceptions.InvalidConfigurationException e) {
                    // Treated as not requiring a probe.
                }
                // A cache-negative BSSID is not dropped here. It continues as a network needing no
                // probe, with quality type 1. Its SSID is recorded so that every Signal of that
                // SSID is removed after trimming.
                if (bpsRequired && probeMgr.isProbeCacheNegative(scanResult.BSSID, true)) {
                    // If some BSSID from this SSID is cache negative, all BSSIDs for that SSID should be negative
                    allBSSIDsNegative.add(scanResult.SSID);
                    LOGGER.writeInfoTrace(MODULE, "filterScanList() - This is not a Telnedex network because cache negative.");
                    bpsRequired = false;
                }
                
                EncryptionType encType = parsedResult.getEncryptionType();
                EncryptionType configEncType = configNetwork.getEncryptionType();
                // Only openness must match: both NONE, or both anything other than NONE. Any two
                // non-NONE types count as compatible. A secured scan result against an open
                // configuration, or the reverse, is discarded.
                boolean securityCompatible = ((encType == EncryptionType.NONE) && (configEncType == EncryptionType.NONE)) ||
                        ((encType != EncryptionType.NONE) && (configEncType != EncryptionType.NONE));
                LOGGER.writeInfoTrace(MODULE, "filterScanList() - Config enctype = %s", configEncType);
                LOGGER.writeInfoTrace(MODULE, "filterScanList() - Signal enctype = %s", encType);
                LOGGER.writeInfoTrace(MODULE, "filterScanList() - Requires probe = %s", (bpsRequired ? "Yes" : "No"));
                LOGGER.writeInfoTrace(MODULE, "filterScanList() - securityCompatible = %b.", securityCompatible);
                
                if (securityCompatible) {
                    boolean cacheRecordFound = false;
                    // Quality type 1 when no probe is needed or a positive cache record exists.
                    // Quality type 2 when a probe is needed but no positive record was found.
                    int qualityType = 1;
                    if (bpsRequired) {
                        // Look for a cache record since we need one.
                        cacheRecordFound = probeMgr.isProbeCachePositive(scanResult.BSSID);
                        qualityType = (cacheRecordFound ? 1 : 2);
                    }
                    
                    String serviceType = null;
                    BWProfileInterface coreProfile = configNetwork.getProfile();
                    if (coreProfile != null) {
                        serviceType = coreProfile.getServiceType();
                    }

                    // Non-inflight networks are weighted without a service type. Inflight ones use
                    // the profile's service type, which stays null when the profile is null.
                    int weight =  mBAL.getNetworkQualitySortWeight(qualityType, null);
                    // Inflight networks are weighted by their service type
                    if (configNetwork.isInflightNetwork()) {
                        weight = mBAL.getNetworkQualitySortWeight(qualityType, serviceType);
                    }
                    // Association is matched by BSSID only, against the value updateConnected
                    // stored before filtering.
                    boolean associated = mAssociatedBSSID.equals(scanResult.BSSID);
                    // 1 only when prefer-associated is enabled, this BSSID is the associated one,
                    // and it is not the BSSID of the last bad BMS request. Otherwise 0.
                    int preferAssociated = (mBAL.getPreferAssociatedEnabled() && associated &&
                            !mNetworkControl.isLastBadBMSRequestBSSID(scanResult.BSSID)) ? 1 : 0;
                    Signal signal = new Signal(originalNetwork, associated, preferAssociated, weight, qualityType,
                            cacheRecordFound, signalRatings.getSSIDRating(scanResult.SSID),
                            signalRatings.getBSSIDRating(scanResult.BSSID));
                    filteredList.add(signal);
                } else {
                    LOGGER.writeInfoTrace(MODULE, "filterScanList() - Ignoring Telnedex network because security incompatible.");
                }
            }
            
            int networkCount = filteredList.size();
            LOGGER.writeInfoTrace(MODULE, "filterScanList() - Telnedex networks found = %d", networkCount);
            if (networkCount > 0) {
                // Trim the list based on the number of networks allowed for failover.
                int keepCount = getNetworkCount(filteredList);
                filteredList = filteredList.subList(0, keepCount);

                // Remove all SSIDs in this network list if one of it's BSSIDs is cache negative
                if (allBSSIDsNegative.isEmpty() == false) {
                    // Removes every kept Signal whose SSID had a probe-requiring BSSID found cache
                    // negative, including BSSIDs that were not negative themselves. The iterator's
                    // remove lets the list shrink during the walk.
                    Iterator<Signal> filteredListIterator = filteredList.iterator();
                    for (; filteredListIterator.hasNext();) {
                        Signal signal = filteredListIterator.next();
                        if (allBSSIDsNegative.contains(signal.getSSID())) {
                            LOGGER.writeInfoTrace(MODULE,
                                    "filterScanList() - Ignoring SSID = %s, BSSID = %s because another BSSID is cache negative.",
                                    signal.getSSID(), signal.getBSSID());
                            filteredListIterator.remove();
                        }
                    }
                }
            }
        } else {
            LOGGER.writeInfoTrace(MODULE, "filterScanList() - Wi-Fi radio is off, no scan list available.");
        }
        
        LOGGER.writeInfoTrace(MODULE, "filterScanList() - Networks for failover = %d", filteredList.size());
        return filteredList;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Returns the number of networks that allow failover to another network of lesser quality.
    ///
    /// @param evaluatedScanList A list of available networks
    ///
    /// @return Number of networks that could be failed over from.
    //------------------------------------------------------------------------------------------------------------------
    private int getNetworkCount(List<Signal> evaluatedScanList) {
        // If no networks in the list then return zero
        int result = 0;
        // 0 for an empty list, or when the first entry's quality is 0. Either way the method
        // returns 0.
        int bestQuality = getMostPreferredNetworkQuality(evaluatedScanList);

        if (bestQuality > 0) {
            // Counts from the start of the list and stops at the first entry to which failover
            // from the best quality is not enabled; later entries are not examined. Example:
            // qualities 80, 70, 40, 75, with failover enabled for 80 to 80 and 80 to 70 but not 80
            // to 40, give 2, and the 75 is never reached. The first entry is checked against
            // itself, so if that failover is not enabled the result is 0.
            for (Signal current : evaluatedScanList) {
                int nextQuality = current.getNetworkQuality();
                boolean failoverEnabled = mBAL.getFailoverEnabled(bestQuality, nextQuality);
                if (!failoverEnabled) {
                    break;
                }
                result++;
            }
        }

        return result;
    }

    //------------------------------------------------------------------------------------------------------------------
    /// Is the Wi-Fi radio associated to a network?
    ///
    /// @return true if the Wi-Fi radio is associated to a network; false if it is not.
    //------------------------------------------------------------------------------------------------------------------
    private boolean determineWiFiAssociated() {
        return mDeviceInfo.getIsConnectedViaWiFi();
    }

    //----------------------------------------------------------------------------------------------------------------------
    /// Is the Wi-Fi radio idle?
    ///
    /// @return true if the Wi-Fi radio is idle; false if it is not.
    //----------------------------------------------------------------------------------------------------------------------
    private boolean determineWiFiIsIdle() {
        // Stays true when unassociated and no unassociated time is recorded.
        boolean result = true;

        // Look for how long we have either been associated or disassociated.
        boolean isAssociated = determineWiFiAssociated();
        // Reads mNetworkCheckResult as it stands at call time. Within discoverState, that is the
        // previous check result.
        if (isAssociated) {
            // If we are associated, we are idle unless the network is not responding.
            result = (mNetworkCheckResult != NetworkCheckResult.NOT_RESPONDING);
        } else {
            // We are not associated. If we go past a certain threshold, we are considered idle.
            long nowTime = System.nanoTime() / 1000000;
            // nowTime is in milliseconds derived from System.nanoTime. The difference is
            // meaningful only if this timestamp uses the same base.
            long lastAssociatedTime = mNetworkControl.getUnassociatedTime();
            // Long.MAX_VALUE marks that no time is recorded, which leaves the result idle.
            if (lastAssociatedTime != Long.MAX_VALUE) {
                // Strictly greater than 5000 ms. Unassociated for 4000 ms or exactly 5000 ms is
                // not idle; 5001 ms is idle.
                result = ((nowTime - lastAssociatedTime) > WIFI_IDLE_THRESHOLD);
            }
        }

        return result;
    }

    // NetworkState members
    private boolean mWiFiRadioOn;
    private boolean mWiFiActionAllowed;
    private boolean mTelnedexIsAssociated;
    private boolean mTelnedexIsAvailable;
    private NetworkCheckResult mNetworkCheckResult;
    private WiFiState mWiFiState;
    private boolean mWiFiIsAssociated;
    private int mWiFiSuggestionsStatus;
    private boolean mWiFiIsIdle;
    private String mAssociatedSSID;
    private String mAssociatedBSSID;
    private boolean mAutoConnectTelnedexEnabled;
    private boolean mCredentialed;
    /**
     * Sorted most preferred first once discoverState has run.
     */
    private List<Signal> mEvaluatedScanList;
    
    {
        // Initialize the class members
        mWiFiRadioOn = false;
        mWiFiActionAllowed = true;
        mTelnedexIsAssociated = false;
        mTelnedexIsAvailable = false;
        // With no initial state and a skipped alive check, these defaults remain. The check result
        // stays CLOSED, and the Wi-Fi state stays UNKNOWN while associated.
        mNetworkCheckResult = NetworkCheckResult.CLOSED;
        mWiFiState = WiFiState.UNKNOWN;
        mWiFiIsAssociated = false;
        mWiFiSuggestionsStatus = 0; // Reset suggestions
        mWiFiIsIdle = true;
        mAssociatedSSID = "";
        mAssociatedBSSID = "";
        mAutoConnectTelnedexEnabled = false;
        mCredentialed = false;
        mEvaluatedScanList = new ArrayList<Signal>();
    }
}
