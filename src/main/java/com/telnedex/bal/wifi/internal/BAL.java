package com.telnedex.bal.wifi.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.base.internal.BALBase;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.NetworkEventsAuto;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.BWWiFiEngineFactory;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.engine.EngineTypes;
import com.telnedex.lib.util.TraceLogger;

import java.io.IOException;
import java.util.Map;

/**
 *  \brief Class that implements the TelnedexAppLayer interface. Top level
 *         interface for creating, starting and stopping the library
 */

public final class BAL extends BALBase implements TelnedexAppLayer
{
    /**
     *  \brief Create an instance of the BAL object and the engine
     */
    public BAL(TelnedexAppLayerInitData initData)
        throws TelnedexAppLayerExceptions.EngineInstantiationFailedException,
               IllegalArgumentException,
               IOException,
               TelnedexAppLayerExceptions.RatingsInternalizeFailedException
    {
        // Core initialize before rest of creation
        super(initData);

        // Create the engine and get the engine interface
        BWWiFiEngine engine;

        // Create the initialization data for the engine
        EngineTypes.InitData engineInitData = new EngineTypes.InitData
        (
            mInitData.mDataDirectory,
            mInitData.mLogDirectory,
            mInitData.mClientVersion,
            mInitData.mClientName,
            mInitData.mBALFeatures.isEnabled(BALFeatures.FEATURE_TRACE_LOGGING),
            mInitData.mClientLanguage,
            mInitData.mClientCountry,
            mInitData.mAppInstallUniqueId,
            mInitData.mCustomObj
        );

        // Create the engine
        try
        {
            // Any failure from the engine factory, checked or unchecked, is logged and rethrown as
            // EngineInstantiationFailedException, so the original cause is not carried to the
            // caller.
            engine = (BWWiFiEngine) BWWiFiEngineFactory.createInstance(engineInitData);
        }
        catch (Exception ex)
        {
            Log.d("BAL", "BAL() - Engine instantiation exception = " + ex);
            throw new TelnedexAppLayerExceptions.EngineInstantiationFailedException();
        }

        // This associates the engine to the internal core class.
        mEngine = engine;

        // Create the network manager
        mNetworkMgr = new NetworkMgr(this, mInitData.mBALFeatures.isEnabled(BALFeatures.FEATURE_AUTOCONNECT_TELNEDEX));

        // Create the network services manager
        mNetworkServicesMgr = new NetworkServicesMgr(this);
    }

    /**
     *  \brief Return the engine
     */
    public BWWiFiEngine getEngine()
    {
        // Returns null after stop().
        return mEngine;
    }

    /**
     *  \brief Perform the start of the library
     */
    public void start()
    {
		// Start the core layer first
    	super.start();
    	
        // Register for network related events with the engine callback
        try {
            // Registration failure is swallowed, so the network manager still starts even when it
            // will not receive engine events.
            mEngine.registerEventCallback(mNetworkMgr);
        } catch (EngineExceptions.EventRegisterException ee) {
            // Registration failure is ignored
        }

        mNetworkMgr.start();
    }

    /**
     *  \brief Perform the stop of the library
     */
    public void stop() throws InterruptedException
    {
    	// Stop core first
    	super.stop();
        // Order matters: the network manager is stopped and unregistered from the engine before
        // the references are cleared, because unregistering needs both mEngine and mNetworkMgr.
        mNetworkMgr.stop();

        // Unregister for network related events with the engine callback
        mEngine.unRegisterEventCallback(mNetworkMgr);

        // Release all of our objects
        mInitData = null;
        // After this point start() and stop() dereference null fields, so an instance cannot be
        // restarted once stopped.
        mNetworkMgr = null;
        mEngine = null;
        mNetworkServicesMgr = null;
    }

    /**
     *  \brief Return the network manager for network related operations
     */
    public NetworkMgmt getNetworkMgmt()
    {
        // Returns null after stop().
        return mNetworkMgr;
    }

    //
    // The following section provides some getter methods for our state
    //

    /**
     *  \brief Return the network management event handler
     */
    NetworkEventsAuto getNetworkMgmtEventHandler()
    {
        // mInitData is cleared by stop(), so this returns null rather than throwing once the
        // library is stopped.
        return mInitData == null ? null : mInitData.mNetworkMgmtEventHandler;
    }

    /**
     *  \brief Return the internal network manager
     */
    NetworkMgr getNetworkMgr()
    {
        return mNetworkMgr;
    }

    /**
     *  \brief Return the network services manager
     */
    public NetworkServicesMgr getNetworkServicesMgr()
    {
        return mNetworkServicesMgr;
    }

    /**
     *  \brief Return the state of whether BMS is enabled
     */
    boolean getBMSEnabled()
    {
        return mBMSEnabled;
    }

    /**
     *  \brief Return the enable state of auto connect to telnedex networks
     */
    boolean getTelnedexAutoConnectSupported()
    {
        return mTelnedexAutoConnectSupported;
    }

    /**
     * \brief Return the value of whether to use a streak count as part of the
     *        network rating.
     */
    boolean getStreakRatingEnabled()
    {
        return mStreakRatingEnabled;
    }

    /**
     *  \brief Return the scan sort weight for a network quality
     */
    int getNetworkQualitySortWeight(int networkQuality, String ssid)
    {
        int sortWeight = 0;

        // Quality 2 uses the certified P weight and quality 1 the certified weight. An SSID of
        // exactly "inflight" uses the inflight weight at either quality. Any other quality sorts
        // with weight 0.
        switch (networkQuality)
        {
            case NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED:
                sortWeight = "inflight".equals(ssid) ? mInflightWeight : mCertifiedPWeight;
                break;

            case NetworkMgmt.NETWORK_QUALITY_CERTIFIED:
                sortWeight = "inflight".equals(ssid) ? mInflightWeight : mCertifiedWeight;
                break;
            
            default:
                sortWeight = 0;
                break;
        }

        return sortWeight;
    }

    /**
     *  \brief Return true if a failover from the source quality to the target
     *         quality is valid
     */
    boolean getFailoverEnabled(int source, int target)
    {
        // source and target index QUALITY_KEYS, so an out-of-range quality throws
        // ArrayIndexOutOfBoundsException. Only the presence of the target key counts; its Integer
        // value is ignored. A source with no list never allows failover.
        Map<String, Integer> enabledMap = mFailoverLists.get(QUALITY_KEYS[source]);
        return enabledMap != null && enabledMap.containsKey(QUALITY_KEYS[target]);
    }

    /**
     *  \brief Return the enable status of preferred associated set during a scan
     */
    boolean getPreferAssociatedEnabled()
    {
        return mPreferAssociatedEnabled;
    }

    /**
     *  \brief Return the enable status of disassociation after login to a telnedex hotspot
     */
    boolean getTelnedexDisassociateEnabled()
    {
        return mTelnedexDisassociateEnabled;
    }

    /**
     *  \brief Return the time limit (milliseconds) for completing a user initiate connection
     */
    long getUserConnectTimeout()
    {
        return mUserConnectTimeout;
    }

    /**
     *  \brief Return the number of auto connection attempts before giving up
     */
    int getAutoConnectLimit(boolean screenOn)
    {
        // Screen-on and screen-off states keep separate limits.
        return screenOn ? mAutoConnectLimitScreenOn : mAutoConnectLimitScreenOff;
    }

    /**
     *  \brief Return the time to wait after an auto connect failure
     *         (in milliseconds)
     */
    int getAutoConnectFailureWait(boolean screenOn)
    {
        return screenOn ? mAutoConnectFailureWaitScreenOn : mAutoConnectFailureWaitScreenOff;
    }

    /**
     *  \brief Returns the number of failure before auto-connect disables itself
     */
    int getAutoConnectFailureLimit(boolean screenOn)
    {
        return screenOn ? mAutoConnectFailureLimitScreenOn : mAutoConnectFailureLimitScreenOff;
    }

    /**
     *  \brief Get the auto connect failure time (milliseconds) from context
     *         persistent storage. Used in case the process is recycled.
     */
    long getAutoConnectFailureTime(boolean screenOn)
    {
        // Persistence needs the custom object to be an Android Context. Without one, the time
        // reads as 0, as if no failure had been recorded.
        Object context = getCustomObject();
        if (context instanceof Context)
        {
            // The key must match the one written by setAutoConnectFailureTime. Screen-on and
            // screen-off values are stored separately.
            return PreferenceManager.getDefaultSharedPreferences((Context)context).
                getLong(screenOn ? "autoconnect.failure.time.screen.on" : "autoconnect.failure.time.screen.off", 0L);
        }
        return 0;
    }

    /**
     *  \brief Get the auto connect failure count from context persistent storage.
     *         Used in case the process is recycled.
     */
    int getAutoConnectFailureCount(boolean screenOn)
    {
        // Without a Context the count reads as 0, so failure limits never trip across process
        // restarts.
        Object context = getCustomObject();
        if (context instanceof Context)
        {
            return PreferenceManager.getDefaultSharedPreferences((Context)context).
                getInt(screenOn ? "autoconnect.failure.count.screen.on" : "autoconnect.failure.count.screen.off", 0);
        }
        return 0;
    }

    /**
     *  \brief Set the auto connect failure time (milliseconds) to context
     *         persistent storage
     */
    void setAutoConnectFailureTime(boolean screenOn, long failureTime)
    {
        // Without a Context the time is silently not stored.
        Object context = getCustomObject();
        if (context instanceof Context)
        {
            SharedPreferences.Editor editor = PreferenceManager.
                getDefaultSharedPreferences((Context)context).edit();
            editor.putLong(screenOn ? "autoconnect.failure.time.screen.on" : "autoconnect.failure.time.screen.off", failureTime);
            // apply() commits to memory at once and writes to disk in the background, so a
            // following getter in this process sees the new value.
            editor.apply();
            TraceLogger.instance().writeInfoTrace("BAL", "setAutoConnectFailureTime() - SCREENON = %b FT = %d.", screenOn, failureTime);
        }
    }

    /**
     *  \brief Set the auto connect failure count to context persistent storage
     */
    void setAutoConnectFailureCount(boolean screenOn, Boolean failed)
    {
        Object context = getCustomObject();
        if (context instanceof Context)
        {
            SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences((Context)context);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            // Increase the count if the auto connection failed, reset it otherwise
            int count = 0;
            // failed is a boxed Boolean; a null value throws NullPointerException when unboxed.
            // Example: a stored count of 2 becomes 3 on failure, and any success resets it to 0.
            if (failed)
            {
                count = 1 + sharedPrefs.getInt(screenOn ? "autoconnect.failure.count.screen.on" : "autoconnect.failure.count.screen.off", 0);
            }

            // The key must match the one read by getAutoConnectFailureCount, or the count would
            // never be seen.
            editor.putInt(screenOn ? "autoconnect.failure.count.screen.on" : "autoconnect.failure.count.screen.off", count);
            editor.apply();
            TraceLogger.instance().writeInfoTrace("BAL", "setAutoConnectFailureCount() - SCREENON = %b FC = %d.", screenOn, count);
        }
    }

    /**
     *  \brief Return the enable state of QoS measurement
     */
    boolean getQosMeasureEnabled()
    {
        return mQoSMeasureEnabled;
    }

    /**
     *  \brief Return the server address for QoS measurement
     */
    String getQosAPIServerAddr()
    {
        return mQosAPIServerAddr;
    }

    /**
     * \brief Return the state check frequency in milliseconds when screen is on
     */
    long getStateCheckFreqScreenOn()
    {
        return mStateCheckFreqScreenOn;
    }

    /**
     * \brief Return the state check frequency in milliseconds when screen is off
     */
    long getStateCheckFreqScreenOff()
    {
        return mStateCheckFreqScreenOff;
    }

    private NetworkMgr mNetworkMgr;
    private NetworkServicesMgr mNetworkServicesMgr;
}
