/*
 * Reacts to network events posted on the injected EventBus and turns them into auto-connect
 * attempts or into callbacks on the handler that mBAL returns from getNetworkMgmtEventHandler().
 * onNetworkStateChange compares the old and new NetworkState to find transitions. It then either
 * starts a single background auto-connect thread or reports internet-state, quality and
 * availability changes. Flags set by the user-disconnect, wait-for-input and screen events change
 * those decisions, and per-screen-state failure counts held by mBAL hold auto-connect back after
 * repeated failures. Screen-on starts a background network check, and connectivity changes are
 * posted as device events.
 */
package com.telnedex.bal.wifi.internal;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.telnedex.bal.BESModule;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.internal.DeviceEventHelpers;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.NetworkEventsAuto;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.util.BWLockImp;
import com.telnedex.pal.util.BWWakeLockImp;
import com.telnedex.pal.util.Misc;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ***********************************************************************************************
 * NetworkEventManager manages asynchronous events generated as a result from a change in network
 * state.  As such, it generates auto-connect requests asynchronously with respect to screen display
 * state, as well as asynchronously firing events back to the UI related to changes in network state.
 * ***********************************************************************************************
 */
public final class NetworkEventManager implements NetworkStateEvents
{
    // ----- Declare private static constants.
    private static final String MODULE = "NEM";
    /**
     * Shared trace logger; every message is tagged with MODULE.
     */
    private static final TraceLogging LOGGER = TraceLogger.instance();


    /**
     * Filled in by the BESModule component in the constructor, so it is null until inject() has
     * run.
     */
    @Inject
    EventBus mBus;

    // ----- Declare private non-static constants.
    private final BAL mBAL;
    /**
     * The object mBAL returns from getCustomObject(), cast to Context; used to build cellular
     * device events.
     */
    private final Context mContext;

    /**
     * Set when the user disconnects and cleared on connect, on Wi-Fi power-off, or when
     * auto-connect enablement turns on or the most-preferred flag flips. While set, auto-connect
     * needs abAllowedTurnedOn or radioJustTurnedOn.
     */
    private boolean mDisconnectedViaUI = false;
    /**
     * Set by cancelAutoConnect() or a user disconnect; while set, no new auto-connect thread is
     * started. It is cleared by a user connect or by the reset transitions in
     * onNetworkStateChange.
     */
    private boolean mAutoConnectCanceled = false;
    /**
     * Mirrors the last WaitingForUserInputEvent; also cleared by the reset transitions and by any
     * new signal-quality reading.
     */
    private boolean mAutoConnectWaitInput = false;

    /**
     * Starts as true until the first ScreenStateChangeEvent arrives; it picks which set of failure
     * counters and connect limits applies.
     */
    private boolean mScreenOn = true;

    /**
     * Taken with tryLock() inside the auto-connect thread, so a second thread that finds it held
     * exits without connecting.
     */
    private final BWLockImp mAutoConnectLock = new BWLockImp();
    /**
     * Acquired before an auto-connect thread starts and released by that thread on both of its
     * exit paths.
     */
    private final BWWakeLockImp mAutoConnectWakeLock = new BWWakeLockImp();

    /**
     * Non-null from the moment a thread is created until that thread clears it;
     * getIsAutoConnecting() and the spawn check rely on this.
     */
    private Thread mAutoConnectThread = null;
    /**
     * Same pattern as mAutoConnectThread for the screen-on state check, so at most one such check
     * runs per screen-on.
     */
    private Thread mScreenOnUpdateThread = null;


    // ----------------------------------------------------------------------------------------------
    NetworkEventManager(BAL bal)
    {
        // inject() must run before register(), because mBus is null until injection sets it.
        BESModule.component().inject(this);
        mBus.register(this);
        mBAL = bal;
        mContext = (Context) mBAL.getCustomObject();
    }


    // ----------------------------------------------------------------------------------------------
    boolean getIsAutoConnecting()
    {
        // True while an auto-connect thread exists, including the short window where it has lost
        // tryLock and is about to exit.
        return mAutoConnectThread != null;
    }


    // ----------------------------------------------------------------------------------------------
    void cancelAutoConnect()
    {
        // The field is read once so the null check and the interrupt use the same thread even if
        // that thread clears the field meanwhile.
        Thread autoConnectThread = mAutoConnectThread;
        if (autoConnectThread != null)
        {
            Misc.interruptThread(autoConnectThread);
            // The interrupt makes doConnect throw InterruptedException, which the thread reports
            // as OperationCanceledException; the flag blocks further auto-connects until a reset
            // transition.
            mAutoConnectCanceled = true;
        }
    }


    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public synchronized void onWaitingForUserInput(WaitingForUserInputEvent event)
    {
        // synchronized like the other state handlers, so this flag never changes while
        // onNetworkStateChange is deciding.
        mAutoConnectWaitInput = event.mWaiting;
    }


    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public synchronized void onUserConnectDisconnect(UserConnectDisconnectEvent event)
    {
        // A connect clears both flags and a disconnect sets both.
        mDisconnectedViaUI = !event.mConnected;
        mAutoConnectCanceled = !event.mConnected;
    }


    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public synchronized void onNetworkStateChange(NetworkStateChangeEvent event)
    {
        // Holds the object monitor for the whole decision; the auto-connect thread it starts runs
        // outside that lock.
        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Entered.");
        NetworkState oldState = event.mOldState;
        NetworkState newState = event.mNewState;

        // The screen state is copied once so the inhibit check, the quality test and the spawned
        // thread all see the same value.
        boolean screenOn = mScreenOn;

        // ------------------------------------------------------------------------------------------
        // Detect transitions between the previous and the new state.
        // ------------------------------------------------------------------------------------------
        boolean radioJustTurnedOn = ((oldState != null) && (!oldState.wiFiRadioOn()) && (newState.wiFiRadioOn()));
        // These flags, like radioJustTurnedOn above, are true only for an off-to-on change between
        // a non-null old state and the new one, so the first event (oldState null) sets none of
        // them.
        boolean abAllowedTurnedOn = ((oldState != null) && (!oldState.autoConnectTelnedexEnabled()) && (newState.autoConnectTelnedexEnabled()));
        boolean telnedexActionAllowedTurnedOn = ((oldState != null) && (!oldState.wiFiActionAllowed()) && (newState.wiFiActionAllowed()));
        boolean credentialsJustProvided = ((oldState != null) && !oldState.isCredentialed() && newState.isCredentialed());
        boolean associationChanged = false;

        if (oldState != null)
        {
            // Compared as strings, so a roam to a different BSSID with the same SSID still counts
            // as an association change.
            String oldAssociatedSSID = oldState.associatedSSID();
            String oldAssociatedBSSID = oldState.associatedBSSID();

            String ssid = newState.associatedSSID();
            String bssid = newState.associatedBSSID();

            // Association changed if either the SSID or the BSSID differs.
            if (!ssid.equals(oldAssociatedSSID) || !bssid.equals(oldAssociatedBSSID))
            {
                associationChanged = true;
            }
        }

        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Association changed = %b", associationChanged);

        // ------------------------------------------------------------------------------------------
        // Get the Wi-Fi state.
        // ------------------------------------------------------------------------------------------
        WiFiState wiFiState = newState.wiFiState();

        // ------------------------------------------------------------------------------------------
        // Reset the user-driven flags when the relevant settings or association change.
        // ------------------------------------------------------------------------------------------
        boolean isMostPreferredNetworkChanged = ((oldState != null) && (newState.telnedexIsMostPreferred() != oldState.telnedexIsMostPreferred()));

        // Enabling auto-connect or a flip in whether this network is most preferred drops the
        // earlier user disconnect, so auto-connect can run again.
        if (abAllowedTurnedOn || isMostPreferredNetworkChanged)
        {
            mDisconnectedViaUI = false;
            mAutoConnectWaitInput = false;
        }

        // The cancel flag has a wider reset: a change in association status alone also clears it,
        // so a cancel covers one association episode.
        if (abAllowedTurnedOn || isMostPreferredNetworkChanged ||
                ((oldState != null) && (newState.wiFiIsAssociated() != oldState.wiFiIsAssociated())))
        {
            mAutoConnectCanceled = false;
            mAutoConnectWaitInput = false;
        }

        // ------------------------------------------------------------------------------------------
        // Decide if signal (in)activity or strength has changed from previous state.
        // ------------------------------------------------------------------------------------------
        int newQuality = 0;

        // With no previous state there is nothing to compare and newQuality stays 0.
        if (oldState != null)
            newQuality = oldState.getNewSignalQuality(newState);

        boolean isNewQualityReading = ((!screenOn) && (newQuality != NetworkMgmt.NETWORK_QUALITY_NONE));

        // Together with the line above this makes isNewQualityReading true whenever newQuality
        // differs from NETWORK_QUALITY_NONE, whatever the screen state.
        isNewQualityReading |= screenOn && (newQuality != NetworkMgmt.NETWORK_QUALITY_NONE);

        if (isNewQualityReading)
        {
            mAutoConnectWaitInput = false;
        }

        // ------------------------------------------------------------------------------------------
        // Auto-connect processing only is processed if action by the Wi-Fi radio is currently allowed.
        // ------------------------------------------------------------------------------------------
        boolean autoConnect = false;

        // ------------------------------------------------------------------------------------------
        // Now determine what we wish to do.
        // ------------------------------------------------------------------------------------------
        boolean fireAvailable = false;

        // ------------------------------------------------------------------------------------------
        // Only fire available if Telnedex is most preferred.
        // ------------------------------------------------------------------------------------------
        if (newState.telnedexIsMostPreferred())
        {
            // Neither auto-connect nor availability is considered unless this network is most
            // preferred, though internet-state changes below are still reported.
            LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Telnedex is most preferred.");

            if (wiFiState == WiFiState.CLOSED)
            {
                // Auto-connect is only considered in the CLOSED Wi-Fi state.
                LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - There is no internet connection.");

                // ----------------------------------------------------------------------------------
                // LEVEL 1 : If credentialed and auto-connect on, check to do auto-connect.
                // ----------------------------------------------------------------------------------
                if (newState.isCredentialed() && newState.autoConnectTelnedexEnabled())
                {
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Credentialed and A-C Telnedex is enabled.");

                    // Auto-connect needs the failure throttle to be clear, and either a fresh
                    // enablement or radio-on, or no user disconnect in effect.
                    if ((!getIsAutoConnectInhibited(screenOn)) && (abAllowedTurnedOn || radioJustTurnedOn || (!mDisconnectedViaUI)))
                    {
                        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - A-C Telnedex->on or radio->on or lost connection.");
                        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - A-C if Wi-Fi action->allowed OR A-C Telnedex->on OR");
                        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - prev state not Telnedex preferred OR prev state Telnedex open OR");
                        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - association changed OR credentials provided.");

                        // The oldState == null test short-circuits before any oldState call.
                        // Example: old TELNEDEX_OPEN, new CLOSED on the same network gives true
                        // here, but isInflightTempLoss is then also true, so only an offline event
                        // fires.
                        autoConnect = (telnedexActionAllowedTurnedOn || abAllowedTurnedOn ||
                                (oldState == null) || !oldState.telnedexIsMostPreferred() ||
                                (oldState.wiFiState() == WiFiState.TELNEDEX_OPEN) ||
                                (oldState.wiFiState() == WiFiState.OPEN) ||
                                associationChanged || isNewQualityReading ||
                                credentialsJustProvided);
                    }
                }
            }

            // --------------------------------------------------------------------------------------
            // LEVEL 2 : If auto-connect is not needed, decide if available event needs to be fired.
            // --------------------------------------------------------------------------------------
            if (!autoConnect)
            {
                // If there is no previous state or the radio just turned on, fire available.
                if ((oldState == null) || radioJustTurnedOn)
                {
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - No previous state or radio turned on, must fire available.");
                    // The first event, or a radio that just came on, announces availability even
                    // when nothing else changed.
                    fireAvailable = true;
                }

                // Otherwise, if Wi-Fi is idle, decide from the state transition.
                else if (newState.wiFiIsIdle())
                {
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Was previous state and radio not just turned on.");

                    // Example: old OPEN, new CLOSED, no UI disconnect, idle Wi-Fi makes
                    // unCredentialedOpenToNoInternet true, and CLOSED satisfies
                    // notInternetOrNotTelnedex, so fireAvailable becomes true.
                    boolean credentialedOpenToNoInternet  = (oldState.wiFiState() == WiFiState.TELNEDEX_OPEN && wiFiState == WiFiState.CLOSED) && !mDisconnectedViaUI;
                    boolean unCredentialedOpenToNoInternet  = (oldState.wiFiState() == WiFiState.OPEN && wiFiState == WiFiState.CLOSED) && !mDisconnectedViaUI;
                    boolean notInternetOrNotTelnedex  = ((wiFiState == WiFiState.CLOSED) || ((wiFiState == WiFiState.OPEN) && !newState.telnedexIsAssociated()));

                    // Fire when this network was not most preferred before, or when a drop to
                    // CLOSED (from TELNEDEX_OPEN or OPEN) happened without a UI disconnect. In
                    // both cases the new state must be CLOSED, or OPEN on another network.
                    fireAvailable = (!oldState.telnedexIsMostPreferred() || credentialedOpenToNoInternet || unCredentialedOpenToNoInternet) && notInternetOrNotTelnedex;
                }
            }
        }

        // Both the radio state and the engine policy gate the thread spawn and the availability
        // event; internet-state reporting ignores this flag.
        boolean wiFiAllowed = newState.wiFiRadioOn() && mBAL.getEngine().canDoWiFiOperations();
        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - WiFi policy says WiFiAllowed = %b", wiFiAllowed);

        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Final autoConnect = %b", autoConnect);

        // An internet drop (TELNEDEX_OPEN or OPEN to CLOSED) on an unchanged association is
        // treated as temporary. It stops the auto-connect thread and the availability event.
        boolean isInflightTempLoss = ((oldState != null) &&
                ((oldState.wiFiState() == WiFiState.TELNEDEX_OPEN) || (oldState.wiFiState() == WiFiState.OPEN)) &&
                (wiFiState == WiFiState.CLOSED) &&
                !associationChanged);

        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Detected tempInternetLoss = %b", isInflightTempLoss);

        // ------------------------------------------------------------------------------------------
        // If an auto-connect is necessary, start the auto-connect thread.  Otherwise, report state
        // change.  Do not do an auto-connect if one was just canceled by the user.
        // ------------------------------------------------------------------------------------------
        if (autoConnect)
        {
            // In this case only the offline state is reported, with the current most-preferred
            // quality; no connect is attempted.
            if (isInflightTempLoss)
            {
                LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Temp internet loss, firing onInternetStateChange(INTERNET_STATE_OFFLINE).");

                if (mBAL.getNetworkMgmtEventHandler() != null)
                    mBAL.getNetworkMgmtEventHandler().onInternetStateChange(NetworkMgmt.INTERNET_STATE_OFFLINE,
                            newState.getMostPreferredNetworkQuality());
            }
            else if (wiFiAllowed)
            {
                // Each skip reason is checked in order and only the first match is logged;
                // mAutoConnectThread is checked here under the monitor, so two events cannot both
                // spawn.
                if (mAutoConnectCanceled)
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Skipping auto-connect because user canceled previously.");
                else if (mAutoConnectWaitInput)
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Skipping auto-connect because we're waiting for user input.");
                else if (mAutoConnectThread != null)
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Skipping auto-connect because one is already running.");
                else
                {
                    // ----------------------------------------------------------------------------------
                    // Run the auto-connect on a separate thread, since it may block for a long time.
                    // ----------------------------------------------------------------------------------
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Spawning thread for auto-connect.");
                    // Captured as final so the lambda uses the screen state of this decision for
                    // both the connect limit and the failure stats, even if the screen changes
                    // while it runs.
                    final boolean doAutoConnectScreenOn = screenOn;
                    // Taken before the thread starts, so the device stays awake from here; each
                    // branch of the thread releases it exactly once.
                    mAutoConnectWakeLock.acquire();

                    mAutoConnectThread = new Thread(() ->
                    {
                        Exception e = null;
                        boolean autoConnectResult = false;
                        ConnectInfo connectInfo = null;

                        // If another holder has the lock, this thread clears its reference and
                        // releases the wake lock without firing any callbacks.
                        if (mAutoConnectLock.tryLock())
                        {
                            LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Auto connecting.");

                            if (mBAL.getNetworkMgmtEventHandler() != null)
                                mBAL.getNetworkMgmtEventHandler().onAutoConnectStart();

                            // Use a connect limit of 1 when targeting and running on Android Q.
                            int connectLimit = 1;
                            // On Android Q targets the limit stays 1; otherwise mBAL supplies a
                            // limit for the captured screen state.
                            if (!Utils.isTargetingAndRunningOnQ((Context) mBAL.getCustomObject()))
                                connectLimit = mBAL.getAutoConnectLimit(doAutoConnectScreenOn);

                            try
                            {
                                // Now execute the connection operation.
                                connectInfo = mBAL.getNetworkMgr().doConnect(null, mBAL.getNetworkMgmtEventHandler(), connectLimit);

                                // A non-null ConnectInfo counts as connected; only then is the
                                // inflight check made.
                                autoConnectResult = connectInfo != null;

                                // A connection made while the most-preferred network is inflight
                                // is reported as an InflightConnectionFailedException and counts
                                // as a failure in the stats.
                                if (autoConnectResult && mBAL.getNetworkMgmt().isMostPreferredNetworkInflight())
                                    e = new TelnedexAppLayerExceptions.InflightConnectionFailedException();
                            }
                            catch (TelnedexAppLayerExceptions.TelnedexAppLayerException bale)
                            {
                                e = bale;
                                LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Auto connect exception caught.");
                            }
                            catch (InterruptedException ie)
                            {
                                // An interrupt from cancelAutoConnect() is reported as a cancel
                                // rather than as InterruptedException.
                                e = new TelnedexAppLayerExceptions.OperationCanceledException();
                                LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Auto connect interrupted exception caught.");
                            }
                            catch (Exception ex)
                            {
                                e = ex;
                            }
                            finally
                            {
                                // Cleared before onConnectComplete so that getIsAutoConnecting()
                                // is already false when the handler is called back.
                                mAutoConnectThread = null;

                                if (mBAL.getNetworkMgmtEventHandler() != null)
                                {
                                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Auto connect firing onConnectComplete().");
                                    mBAL.getNetworkMgmtEventHandler().onConnectComplete(e, connectInfo);
                                }

                                // Any exception counts as a failure, including cancels and the
                                // inflight case; the lock and wake lock are released only after
                                // the stats are written.
                                updateFailureStats(doAutoConnectScreenOn, e != null);
                                mAutoConnectLock.unlock();
                                mAutoConnectWakeLock.release();
                            }

                            LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Auto connect done, statusCode = %s", e);
                        }
                        else
                        {
                            // No stats are updated and no start or complete callbacks fire on this
                            // path.
                            mAutoConnectThread = null;
                            mAutoConnectWakeLock.release();
                        }
                    }, "TelnedexAutoConnect");

                    mAutoConnectThread.start();
                }
            }
        }
        else if (mBAL.getNetworkMgmtEventHandler() != null)
        {
            // ----------------------------------------------------------------------------------------
            // Report changes in the internet and network quality states.
            // ----------------------------------------------------------------------------------------
            NetworkEventsAuto handler = mBAL.getNetworkMgmtEventHandler();

            // With no previous state the old internet state is taken as 2, so an internet-state
            // event fires on the first event unless the new state is also 2.
            int oldInternetState = (oldState != null) ? oldState.getInternetState() : 2;
            int newInternetState = newState.getInternetState();

            int oldMostPreferredNetworkQuality = (oldState == null) ? 0 : oldState.getMostPreferredNetworkQuality();
            int newMostPreferredNetworkQuality = newState.getMostPreferredNetworkQuality();

            // An internet-state change takes priority. A quality change alone is reported only
            // when the new quality is NETWORK_QUALITY_NONE, and then with the unchanged internet
            // state.
            if (oldInternetState != newInternetState)
            {
                LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Firing onInternetStateChange(" + newInternetState   + ").");
                handler.onInternetStateChange(newInternetState, newState.getMostPreferredNetworkQuality());
            }
            else if (oldMostPreferredNetworkQuality != newMostPreferredNetworkQuality)
            {
                if (newMostPreferredNetworkQuality == NetworkMgmt.NETWORK_QUALITY_NONE)
                {
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - PNQ changed, firing onInternetStateChange(" + newInternetState + ").");
                    handler.onInternetStateChange(newInternetState, newState.getMostPreferredNetworkQuality());
                }
            }

            // ------------------------------------------------------------------------------------------
            // Fire the availability event as necessary.
            // ------------------------------------------------------------------------------------------
            if (fireAvailable && (!isInflightTempLoss) && wiFiAllowed)
            {
                String ssid = newState.getMostPreferredNetworkSSID();
                Signal signal = newState.getMostPreferredNetwork();

                if (signal != null && ssid != null)
                {
                    LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Firing onNetworkAvailable().");
                    handler.onNetworkAvailable(signal, newState.getAssociatedNetwork(), newState.wiFiSuggestionsStatus());
                }
            }
        }

        LOGGER.writeInfoTrace(MODULE, "onNetworkStateChange() - Exiting.");
    }

    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public synchronized void onWiFiPowerStateChange(WiFiPowerStateChangeEvent event)
    {
        LOGGER.writeInfoTrace(MODULE, "onWiFiPowerStateChange() - Entering, powerOn = %b", event.mPowerOn);

        // Both branches report through onInternetStateChange with the manager's current
        // available-network quality; only power-off clears the user-disconnect flag.
        if (event.mPowerOn)
        {
            if (mBAL.getNetworkMgmtEventHandler() != null)
                mBAL.getNetworkMgmtEventHandler().onInternetStateChange(NetworkMgmt.INTERNET_STATE_WIFI_ON,
                        mBAL.getNetworkMgr().getAvailableNetworkQuality());
        }
        else
        {
            // A radio off-to-on cycle therefore lets auto-connect run again after a user
            // disconnect.
            mDisconnectedViaUI = false;

            if (mBAL.getNetworkMgmtEventHandler() != null)
                mBAL.getNetworkMgmtEventHandler().onInternetStateChange(NetworkMgmt.INTERNET_STATE_WIFI_OFF,
                        mBAL.getNetworkMgr().getAvailableNetworkQuality());
        }
    }


    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public void onScreenStateChanged(ScreenStateChangeEvent event)
    {
        // Not synchronized, so this write does not wait for onNetworkStateChange; that method
        // copies the value once at entry.
        mScreenOn = event.mScreenOn;

        if (event.mScreenOn)
        {
            // Start a state update only if no auto-connect or update is running and the radio is on.
            if ((!getIsAutoConnecting()) && (mScreenOnUpdateThread == null))
            {
                // No check is started while the radio is off.
                if (mBAL.getNetworkMgmt().getRadioPowerState())
                {
                    mScreenOnUpdateThread = new Thread(() ->
                    {
                        LOGGER.writeInfoTrace(MODULE, "onScreenStateChanged().UpdateThread.run() - No auto-connect, starting state update.");
                        if (mBAL.getNetworkMgmtEventHandler() != null)
                            mBAL.getNetworkMgmtEventHandler().onScreenOnUpdateStart();

                        try
                        {
                            // --------------------------------------------------------------------------------
                            // Cancel any scan which may be already in progress.
                            // Then execute the foreground Wi-Fi state check.
                            // --------------------------------------------------------------------------------
                            NetworkMgr networkMgr = (NetworkMgr) mBAL.getNetworkMgmt();
                            // Any running check is cancelled first so the screen-on check does not
                            // overlap it.
                            networkMgr.cancelNetworkCheck();

                            networkMgr.checkNetworkState(CheckNetwork.EVENT_SCREEN_ONOFF);
                        }
                        catch (Exception e)
                        {
                            // Exceptions from the check are caught, so the completion callback
                            // still fires and the thread reference is still cleared.
                            LOGGER.writeInfoTrace(MODULE, "onScreenStateChanged().UpdateThread.run() - Exception during update = %s",
                                    e.getMessage());
                        }

                        if (mBAL.getNetworkMgmtEventHandler() != null)
                            mBAL.getNetworkMgmtEventHandler().onScreenOnUpdateComplete();

                        // Cleared only after onScreenOnUpdateComplete, so a screen-on event that
                        // arrives during the callbacks starts no second check.
                        mScreenOnUpdateThread = null;
                        LOGGER.writeInfoTrace(MODULE, "onScreenStateChanged().UpdateThread.run() - State update complete.");
                    }, "ScreenOnCheck");

                    mScreenOnUpdateThread.start();
                }
            }
        }
        else
        {
            // Screen-off starts no thread; it only signals the network manager with the code 7.
            mBAL.getNetworkMgr().signalNetworkCheck(7);
        }
    }


    // ----------------------------------------------------------------------------------------------
    @Subscribe
    public void onConnectivityChanged(ConnectivityChangeEvent event)
    {
        LOGGER.writeInfoTrace(MODULE, "onConnectivityChanged() - connectivity = %d", event.mConnectivity);

        // Mobile posts three device events built with mContext; Wi-Fi posts a connected event from
        // the association values read now and a tonnage event; any other value posts nothing.
        switch (event.mConnectivity)
        {
            case NetworkMgmt.CONNECTIVITY_MOBILE:
                mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventCellularNetworkConnected(mContext));
                mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventsCellularNetworkDetails(mContext));
                mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventTonnage());
                break;

            case NetworkMgmt.CONNECTIVITY_WIFI:
                NetworkMgmt networkMgmt = mBAL.getNetworkMgmt();
                String ssid = networkMgmt.getAssociatedSSID();
                String bssid = networkMgmt.getAssociatedBSSID();
                int rssi = networkMgmt.getAssociatedRSSI();

                mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventWiFiNetworkConnected(ssid, bssid, rssi));
                mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventTonnage());
                break;

            default:
                // Do nothing.
                break;
        }

        // The handler gets every connectivity value, including ones the switch ignores.
        if (mBAL.getNetworkMgmtEventHandler() != null)
            mBAL.getNetworkMgmtEventHandler().onConnectivityChanged(event.mConnectivity);
    }


    // ----------------------------------------------------------------------------------------------
    void onNewLocation(Location location)
    {
        // Passed straight to the handler; dropped when no handler is set.
        if (mBAL.getNetworkMgmtEventHandler() != null)
            mBAL.getNetworkMgmtEventHandler().onNewLocation(location);
    }


    // ----------------------------------------------------------------------------------------------
    public void start()
    {
        // Do nothing.
    }


    // ----------------------------------------------------------------------------------------------
    public void stop()
    {
        // Do nothing.
    }


    // ----------------------------------------------------------------------------------------------
    private boolean getIsAutoConnectInhibited(boolean screenOn)
    {
        // Example: limit 3, count 3, wait 5 (300000 ms), last failure at 1000000 ms elapsed. At
        // 1200000 this returns true; at 1300001 it returns false. The boundary value 1300000 still
        // inhibits.
        int count = mBAL.getAutoConnectFailureCount(screenOn);
        int maxCount = mBAL.getAutoConnectFailureLimit(screenOn);
        long failureTime = mBAL.getAutoConnectFailureTime(screenOn);
        long minutes = mBAL.getAutoConnectFailureWait(screenOn) * 60000L;
        // elapsedRealtime() counts from boot and keeps counting in deep sleep, matching the time
        // stored by updateFailureStats.
        long time = SystemClock.elapsedRealtime();
        boolean autoConnectInhibited = (count >= maxCount) && (time <= (failureTime + minutes));

        LOGGER.writeInfoTrace(MODULE, "getIsAutoConnectInhibited() - SCREENON = %b FC = %d FL = %d FT = %d, W = %d T = %d INHIBIT = %b.",
                screenOn, count, maxCount, failureTime, minutes, time, autoConnectInhibited);

        return autoConnectInhibited;
    }


    // ----------------------------------------------------------------------------------------------
    private void updateFailureStats(boolean screenOn, boolean failed)
    {
        int count = mBAL.getAutoConnectFailureCount(screenOn);
        int maxCount = mBAL.getAutoConnectFailureLimit(screenOn);
        long failureTime = mBAL.getAutoConnectFailureTime(screenOn);
        long minutes = mBAL.getAutoConnectFailureWait(screenOn) * 60000L;
        long time = SystemClock.elapsedRealtime();

        // --------------------------------------------------------------------------------------
        // Reset the failure count and the failure time if wait time has expired.  Note that the
        // wait time is determined by multiplying the applicable number of minutes by 60*1000,
        // because we measure the time in milliseconds.
        // --------------------------------------------------------------------------------------
        if ((count >= maxCount) && time >(failureTime + minutes))
        {
            // Once the wait has expired (strictly after failureTime + wait, the first moment
            // getIsAutoConnectInhibited returns false) the stored time is zeroed and the counter
            // is reset.
            mBAL.setAutoConnectFailureTime(screenOn, 0L);
            mBAL.setAutoConnectFailureCount(screenOn, false);
        }

        // A success stores 0 as the failure time and a failure stores the current elapsed time, so
        // each attempt overwrites the time left by the one before.
        long failureTimeToSet = 0;
        if (failed)
            failureTimeToSet = SystemClock.elapsedRealtime();

        // --------------------------------------------------------------------------------------
        // Set the failure time and increment the failure count if connect failed.
        // --------------------------------------------------------------------------------------
        mBAL.setAutoConnectFailureTime(screenOn, failureTimeToSet);
        // Called with the same boolean as the failure time, so one attempt outcome updates both
        // values for the screen state given.
        mBAL.setAutoConnectFailureCount(screenOn, failed);
    }
}
