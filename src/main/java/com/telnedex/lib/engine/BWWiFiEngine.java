/*
 * Wi-Fi connectivity engine built on BWCommonEngine. It is a singleton made through
 * createInstance(), receives its EventBus, Utils and WiFiMgmt by injection, and passes most radio,
 * scan and association calls straight to WiFiMgmt. Network events posted on the EventBus reach the
 * @Subscribe handlers. These handlers track screen and power state and forward each event to the
 * ConnectivityCallbacks given to start(), dropping events while none are set. connect() and
 * disconnect() share one busy flag so only one of their scripts runs at a time, while probe() goes
 * to its script without touching that flag.
 */
package com.telnedex.lib.engine;

import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.NetworkEvents;
import com.telnedex.lib.wifi.SDKNetwork;
import com.telnedex.lib.wifi.WiFiMgmt;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BWWiFiEngine
    extends BWCommonEngine
    implements BWWiFiEngineInterface
{
    /**
     * Injected fields stay null until the constructor's inject() call. The bus is registered right
     * after that, so subscriber methods can fire from then on.
     */
    @Inject
    EventBus mBus;

    @Inject
    Utils mUtils;

    @Inject
    WiFiMgmt mWiFiMgmt;

    /* TraceLogging object */
    private TraceLogging mLogger;

    /* Connectivity event notifier */
    private BWWiFiEngineInterface.ConnectivityCallbacks mConnectivityCallbacks;

    /* Set while connect() or disconnect() is running so that a 2nd caller
     * fails fast with a RequestInProgressException. It is cleared before
     * returning from the method.
     */
    private volatile boolean mOperationInProgress = false;

    /* Guards the check and set of mOperationInProgress */
    private final Object mOperationLock = new Object();

    /**
     * Updated only by the screen and power events below. Both start false until the first event
     * arrives, and canDoWiFiOperations() reads them.
     */
    private boolean mScreenLocked = false;
    private boolean mPowerConnected = false;

    /**
     * Injection has to precede mBus.register(this) because mBus is itself an injected field.
     */
    private BWWiFiEngine(EngineTypes.InitData initData)
    {
        super(initData);

        BBSModule.component().inject(this);
        mBus.register(this);
    }

    /**
     * Builds and initializes the shared instance only once. If initialize() throws, the half-built
     * engine is unregistered from the bus so it receives no events, and sInstance is cleared so a
     * later call can retry. Once an instance exists, it is returned and initData is ignored.
     */
    static synchronized BWWiFiEngine createInstance(EngineTypes.InitData initData)
       throws EngineExceptions.DefaultXmlNotFoundException, EngineExceptions.InvalidConfigurationException, IOException
    {
        if (null == sInstance)
        {
            sInstance = new BWWiFiEngine(initData);
            try
            {
                sInstance.initialize();
            }
            // Not initialized, reset the instance and throw the exception
            catch (EngineExceptions.DefaultXmlNotFoundException | EngineExceptions.InvalidConfigurationException | IOException e)
            {
                ((BWWiFiEngine) sInstance).mBus.unregister(sInstance);
                sInstance = null;
                throw e;
            }
        }

        return (BWWiFiEngine) sInstance;
    }

    /**
     * Returns null until createInstance() has succeeded.
     */
    public static BWWiFiEngine getInstance()
    {
        return (BWWiFiEngine) sInstance;
    }

    @Override
    public void start(BWWiFiEngineInterface.ConnectivityCallbacks callbacks)
    {
        // mLogger is only assigned here, so start() has to run before the event handlers that
        // write traces.
        mLogger = TraceLogger.instance();
        mLogger.writeInfoTrace("WFE", "start() - Entered.");
        // Handlers forward events only while this is non-null; stop() clears it, so events after
        // that are dropped.
        mConnectivityCallbacks = callbacks;

        mWiFiMgmt.start();
    }

    @Override
    public void stop()
    {
        mWiFiMgmt.stop();
        mConnectivityCallbacks = null;
    }

    /**
     * Decides from the Wi-Fi sleep policy and the tracked screen and power state whether Wi-Fi
     * work is allowed now.
     */
    @Override
    public boolean canDoWiFiOperations()
    {
        boolean canDoOperations;

        // -1 when the setting is missing
        int stayOn = Settings.Global.getInt(mUtils.mApplication.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY, -1);

        switch (stayOn)
        {
        // Default policy: allowed only while the screen is unlocked.
        case Settings.Global.WIFI_SLEEP_POLICY_DEFAULT:
            canDoOperations = !mScreenLocked;
            break;
        // Never-while-plugged: blocked only when the screen is locked and power is disconnected.
        // For example, locked and unplugged gives false, while locked and plugged in gives true.
        case Settings.Global.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
            canDoOperations = true;
            if (!mPowerConnected && mScreenLocked)
            {
                canDoOperations = false;
            }
            break;
        // The never policy, a missing setting (-1) and any unrecognised value all allow
        // operations.
        case Settings.Global.WIFI_SLEEP_POLICY_NEVER:
        default:
            canDoOperations = true;
            break;
        }

        return canDoOperations;
    }

    @Override
    public boolean isScreenLocked()
    {
        return mScreenLocked;
    }

    @Override
    public boolean isPowerConnected()
    {
        return mPowerConnected;
    }

    @Override
    public boolean isWiFiEnabled()
    {
        return mWiFiMgmt.isWiFiEnabled();
    }

    @Override
    public boolean setWiFiEnabled(boolean enabled)
    {
        return mWiFiMgmt.setWiFiEnabled(enabled);
    }

    @Override
    public String getCurrentSSID()
    {
        return mWiFiMgmt.getCurrentSSID();
    }

    @Override
    public String getCurrentBSSID()
    {
        return mWiFiMgmt.getCurrentBSSID();
    }

    @Override
    public boolean isCurrentSSIDSupported()
    {
        return mWiFiMgmt.isCurrentSSIDSupported();
    }

    @Override
    public int getCurrentRSSI()
    {
        return mWiFiMgmt.getCurrentRSSI();
    }

    @Override
    public NetworkEvents.NetworkType getDefaultNetworkType()
    {
        return mWiFiMgmt.getDefaultNetworkType();
    }

    @Override
    public boolean isCellularDataAvailable()
    {
        return mWiFiMgmt.isCellularDataAvailable();
    }

    @Override
    public boolean bindToConnectedNetwork()
    {
        return mWiFiMgmt.bindToConnectedNetwork();
    }

    @Override
    public boolean unbindFromNetwork()
    {
        return mWiFiMgmt.unbindFromNetwork();
    }

    /**
     * scan() and startScan() are synchronized on the engine so two scans never overlap. They use a
     * different lock than mOperationLock, so a running connect or disconnect does not block them.
     */
    @Override
    public synchronized boolean scan() throws InterruptedException
    {
        return mWiFiMgmt.scan();
    }

    @Override
    public synchronized boolean startScan()
    {
        return mWiFiMgmt.startScan();
    }

    @Override
    public boolean associate(SDKNetwork network)
            throws InterruptedException
    {
        return mWiFiMgmt.associate(network);
    }

    @Override
    public boolean disassociate()
    {
        return mWiFiMgmt.disassociate();
    }

    @Override
    public int suggestNetworks(List<SDKNetwork> suggestions)
    {
        return mWiFiMgmt.suggestNetworks(suggestions);
    }

    @Override
    public int connect(String ssid, String bssid, String username, String password)
            throws EngineExceptions.TimeoutException,
                   EngineExceptions.RadiusRejectException,
                   EngineExceptions.CaptchaRequiredException,
                   EngineExceptions.CaptchaProxyException,
                   EngineExceptions.ScriptFatalException,
                   EngineExceptions.NetworkNotFoundException,
                   EngineExceptions.InvalidConfigurationException,
                   InterruptedException,
                   EngineExceptions.RequestInProgressException, IllegalArgumentException,
                   EngineExceptions.UserInputRequiredException
    {

        // Null credentials are rejected before the busy flag is touched, so an invalid call never
        // marks the engine busy.
        if (null == username || null == password)
        {
            throw new IllegalArgumentException();
        }

        // Check and set happen under mOperationLock so two callers cannot both pass. disconnect()
        // uses the same lock and flag, so a connect during a disconnect fails with
        // RequestInProgressException.
        synchronized (mOperationLock)
        {
            if (true == mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException();
            }

            mOperationInProgress = true;
        }

        // The finally clears the flag whether the script returns or throws, so a failed connect
        // does not block later calls.
        try
        {
            return executeConnectScript(ssid, bssid, username, password);
        }
        finally
        {
            mOperationInProgress = false;
        }
    }

    @Override
    public void disconnect(String ssid)
            throws EngineExceptions.NetworkNotConnectedException,
                   EngineExceptions.ScriptFatalException,
                   InterruptedException,
                   EngineExceptions.InvalidConfigurationException,
                   EngineExceptions.RequestInProgressException,
                   EngineExceptions.NetworkNotFoundException
    {

        // Same busy guard as connect(), so the two cannot run together.
        synchronized (mOperationLock)
        {
            if (true == mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException();
            }
            mOperationInProgress = true;
        }

        try
        {
            executeDisconnectScript(ssid);
        }
        finally
        {
            mOperationInProgress = false;
        }
    }

    @Override
    public boolean probe(String ssid, String bssid)
            throws EngineExceptions.ScriptFatalException,
            EngineExceptions.InvalidConfigurationException, InterruptedException,
            EngineExceptions.ProbeInconclusiveException, EngineExceptions.ProbeInconclusiveNegativeException,
            EngineExceptions.NetworkNotFoundException,
            EngineExceptions.RequestInProgressException
    {
        // Takes no busy flag and hands straight to executeProbeScript.
        return executeProbeScript(ssid, bssid);
    }

    @Subscribe
    public void onWiFiRadioStateChange(NetworkEvents.WiFiRadioStateChangeEvent event)
    {
        // Each handler returns early when no callbacks are registered, meaning before start() or
        // after stop().
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onWiFiRadioStateChange(event.mEnabled);
    }

    @Subscribe
    public void onScanResultAvailable(NetworkEvents.ScanResultAvailableEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        // sort networks by RSSI, strongest first
        Comparator<SDKNetwork> comparator = (network1, network2) -> {
            int rssi1 = network1.getScanResult().level;

            int rssi2 = network2.getScanResult().level;

            // The arguments are swapped so the stronger signal sorts first. For levels -70 for
            // network1 and -50 for network2, the result is positive, which places -50 ahead.
            return WifiManager.compareSignalLevel(rssi2, rssi1);
        };

        // Sorts the event's own list in place, and that same list is handed to onScanComplete().
        Collections.sort(event.mResult, comparator);

        mConnectivityCallbacks.onScanComplete(event.mResult);
    }

    @Subscribe
    public void onAssociateSuccess(NetworkEvents.AssociateSuccessEvent event)
    {
        // The trace is written before the callback check, so it appears even with no callbacks; it
        // relies on mLogger having been set by start().
        mLogger.writeInfoTrace("BWWE", "onAssociateSuccess() - Entered.");

        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mLogger.writeInfoTrace("BWWE", "onAssociateSuccess() - Invoking callback.");
        mConnectivityCallbacks.onAssociateSuccessEvent(event.mSSID, event.mBSSID);
    }

    @Subscribe
    public void onAssociateFailure(NetworkEvents.AssociateFailureEvent event)
    {
        mLogger.writeInfoTrace("BWWE", "onAssociateFailure() - Entered.");

        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mLogger.writeInfoTrace("BWWE", "onAssociateFailure() - Invoking callback.");
        mConnectivityCallbacks.onAssociateFailureEvent();
    }

    @Subscribe
    public void onAssociationLostEvent(NetworkEvents.AssociationLostEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onAssociationLost(event.mSSID, event.mBSSID);
    }

    @Subscribe
    public void onCellularAvailableEvent(NetworkEvents.CellularAvailableEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onCellularAvailable();
    }

    @Subscribe
    public void onCellularLostEvent(NetworkEvents.CellularLostEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onCellularLost();
    }

    @Subscribe
    public void onDefaultNetworkAvailableEvent(NetworkEvents.DefaultNetworkAvailableEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onDefaultNetworkAvailable(event.mNetworkType);
    }

    @Subscribe
    public void onDefaultNetworkLostEvent(NetworkEvents.DefaultNetworkLostEvent event)
    {
        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onDefaultNetworkLost(event.mNetworkType);
    }

    @Subscribe
    public void onScreenStateChangeEvent(NetworkEvents.ScreenStateChangeEvent event)
    {
        // Screen state is recorded before the callback check so canDoWiFiOperations() stays
        // current even while no callbacks are registered.
        mScreenLocked = !event.mScreenOn;

        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onScreenStateChange(event.mScreenOn);
    }

    @Subscribe
    public void onDevicePowerChangeEvent(NetworkEvents.DevicePowerChangeEvent event)
    {
        // As with the screen handler, power state is kept even when the event is not forwarded.
        mPowerConnected = event.mPowerOn;

        if (mConnectivityCallbacks == null)
        {
            return;
        }

        mConnectivityCallbacks.onDevicePowerChange(event.mPowerOn);
    }

}
