/*
 * Base for the app layer: it loads bal.properties into tunable fields, owns the managers for
 * config updates, base services, probing and device events, and exposes a shared operation lock.
 * The constructor order matters: the object graph is created, the properties are parsed through
 * propertyCompleted so that field defaults are overwritten before any manager exists, and only
 * then are the managers built, each given this object. start launches the config update manager
 * and then the device event client, while stop stops only the config update manager.
 * isTelnedexSignal combines the engine's network profile with the probe cache to decide whether an
 * SSID and BSSID pair belongs to the provider.
 */
package com.telnedex.bal.base.internal;

import com.telnedex.bal.BESModule;
import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.base.external.TelnedexAppLayerBase;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.base.external.ConfigUpdateMgmt;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceEventClient;
import com.telnedex.bal.base.external.SpeedTestEventHandler;
import com.telnedex.bal.base.external.SpeedTestMgmt;
import com.telnedex.lib.engine.BWNetworkInterface;
import com.telnedex.lib.engine.BWProfileInterface;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.PropertiesParser;
import com.telnedex.pal.util.BWLockImp;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * BAL implementation base class
 *
 */
public abstract class BALBase implements TelnedexAppLayerBase,
    PropertiesParser.PropertiesParserEvents {

    /**
     * Index 0 is null; the other entries equal the signal quality keys that propertyCompleted
     * passes to defineFailoverList.
     */
    protected static final String[] QUALITY_KEYS = new String[] { null,
        "certified", "certifiedp",
    };

    protected boolean mBMSEnabled = false;
    protected boolean mTelnedexAutoConnectSupported = false;
    protected int mCertifiedWeight = 2;
    protected int mCertifiedPWeight = 1;
    protected int mInflightWeight = 0;
    /**
     * Maps a signal quality key to a set of network names, each stored with the value 1; it is
     * filled only from the failoverlist properties.
     */
    protected Map<String, Map<String, Integer>> mFailoverLists =
        new Hashtable<String, Map<String, Integer>>();
    protected boolean mPreferAssociatedEnabled = true;
    protected boolean mTelnedexDisassociateEnabled = false;
    /**
     * The user.connect.timeout property replaces this with its parsed integer unchanged.
     */
    protected long mUserConnectTimeout = 60000;
    protected int mAutoConnectLimitScreenOn = Integer.MAX_VALUE;
    protected int mAutoConnectLimitScreenOff = Integer.MAX_VALUE;
    protected int mAutoConnectFailureWaitScreenOn = 0;
    protected int mAutoConnectFailureWaitScreenOff = 0;
    protected int mAutoConnectFailureLimitScreenOn = Integer.MAX_VALUE;
    protected int mAutoConnectFailureLimitScreenOff = Integer.MAX_VALUE;
    protected boolean mStreakRatingEnabled = true;
    protected boolean mQoSMeasureEnabled = false;
    protected String mQosAPIServerAddr = null;

    /**
     * Milliseconds: two minutes with the screen on and fifteen with it off; the matching
     * properties are given in minutes and converted, e.g. "5" becomes 5 * 60 * 1000 = 300000.
     */
    protected long mStateCheckFreqScreenOn = (2 * 60 * 1000);
    protected long mStateCheckFreqScreenOff = (15 * 60 * 1000);

    /**
     * Never assigned in this class, so getEngine returns null until a subclass sets it;
     * BaseServicesMgr and isTelnedexSignal both call through it.
     */
    protected BWWiFiEngine mEngine;
    protected TelnedexAppLayerInitData mInitData;

    /**
     * Backs lock, lockOrTryLock, unlock and isLockHeldByCurrentThread; every successful acquire
     * must be paired with unlock.
     */
    private final BWLockImp mOperationLock = new BWLockImp();

    private final ConfigUpdateMgr mConfigUpdateMgr;
    private final BaseServicesMgr mBaseServicesMgr;
    private final ProbeMgr mProbeMgr;
    private final DeviceEventClientImpl mDeviceEventClient;

    private String mVersion = "1.0.0";
    private boolean mAutoConfigUpdateEnabled = true;

    /**
     * Client MUST use subclass.
     */
    protected BALBase(final TelnedexAppLayerInitData initData) throws IllegalArgumentException,
        IOException {
        // Runs first so that the object graph exists before the managers below are created.
        BESModule.createObjectGraph();

        mInitData = initData;

        // Each parsed pair is delivered to propertyCompleted, which overwrites the field defaults
        // above before any manager is built.
        PropertiesParser.parseProperties(
            mInitData.mDataDirectory, "bal.properties", this);

        mConfigUpdateMgr = new ConfigUpdateMgr(this);
        mBaseServicesMgr = new BaseServicesMgr(this);

        mDeviceEventClient =
            new DeviceEventClientImpl(this);

        // The probe manager is given the device event client, so that client has to be created
        // first.
        mProbeMgr = new ProbeMgr(mDeviceEventClient, mInitData.mWifinderAPIKey);
    }

    /**
     * Kick off client on BAL
     */
    protected void start() {
        mConfigUpdateMgr.start();
        mDeviceEventClient.start();
    }

    protected void stop() throws InterruptedException {
        mConfigUpdateMgr.stop();
    }

    /**
     * Swap out the current init data. Only the reference is swapped out.
     *
     * @param initData New init data
     */
    public void updateInitData(final TelnedexAppLayerInitData initData) {
        // The getters read mInitData on each call, so getCustomObject, getAppPackageName and
        // getCredentials see the new data immediately.
        mInitData = initData;
    }

    public Object getCustomObject() {
        return mInitData.mCustomObj;
    }

    public String getAppPackageName() {
        return mInitData.mAppPackageName;
    }

    /*
     * Getters
     */

    public BWWiFiEngine getEngine() {
        return mEngine;
    }

    /**
     * Get UpdateMgr for client operation using the SDK
     */
    public ConfigUpdateMgr getConfigUpdateMgr() {
        return mConfigUpdateMgr;
    }

    public ProbeMgr getProbeMgr() {
        return mProbeMgr;
    }

    public BaseServicesMgr getBaseServicesMgr() {
        return mBaseServicesMgr;
    }

    /**
     * Used to query the BAL for valid credentials
     *
     * @return Credentials object
     */
    public Credentials getCredentials() {
        // Never returns null: with no init data, no handler, or a handler that returns null, the
        // result has an empty username and password and the flag false.
        Credentials credentials = null;

        if (mInitData != null) {
            if (mInitData.mCredentialsEventHandler != null) {
                credentials = mInitData.mCredentialsEventHandler.onGetCredentials();
            }
        }

        if (credentials == null) {
            credentials = new Credentials("", "", false);
        }

        return credentials;
    }

    /**
     * Check if the signal belongs to the provider's network. Previously set profiles alone
     * cannot always be relied on, so this method considers both the previously set profile
     * and the probe cache.
     */
    public boolean isTelnedexSignal(final String sSID, final String bSSID) {
        BWNetworkInterface networkObj = null;

        try {
            // If getNetwork returns null, the next line throws and the catch below makes the
            // result false; any engine exception does the same.
            networkObj = getEngine().getNetwork(sSID);

            BWProfileInterface profile = networkObj.getProfile();
            String serviceType = profile != null ? profile.getServiceType() : null;

            // A negative probe cache entry for the BSSID rejects the signal whatever the profile
            // says.
            if (getProbeMgr().isProbeCacheNegative(bSSID, false)) {
                // Not the provider's network according to cache
                networkObj = null;
            } else {
                boolean hasProbe = false;
                try {
                    hasProbe = networkObj.hasProbe();
                } catch (EngineExceptions.InvalidConfigurationException ice) {
                    // A probe the engine reports as misconfigured counts as no probe, so only the
                    // negative cache check applies.
                    hasProbe = false;
                }
                // With probes enabled and no positive cache entry, the signal is accepted only
                // when the profile's service type is "inflight"; a null profile or any other type
                // gives false.
                if (hasProbe && !getProbeMgr().isProbeCachePositive(bSSID)) {
                    if (serviceType == null || !serviceType.equals("inflight")) {
                        // This is not inflight and probes enabled but not in cache.
                        networkObj = null;
                    }
                }
            }
        } catch (Exception e) {
            networkObj = null;
        }
        return (networkObj != null);
    }

    /**
     * Keys are compared exactly and case-sensitively, and unknown keys are ignored. Any failure,
     * such as a non-numeric weight or a null param or value, is rethrown as an
     * IllegalArgumentException with no message or cause. The second chain starts a new if, but its
     * keys differ from the first chain's, so each key still sets at most one field.
     */
    @Override
    public void propertyCompleted(String param, String value) throws IllegalArgumentException {
        try {
            if (param.compareTo("version") == 0) {
                mVersion = value;
            } else if (param.compareTo("bms.state") == 0) {
                mBMSEnabled = getEnabledValue(value);
            } else if (param.compareTo("telnedex.autoconnect.state") == 0) {
                mTelnedexAutoConnectSupported = getEnabledValue(value);
            } else if (param.compareTo("certified.weight") == 0) {
                mCertifiedWeight = Integer.parseInt(value);
            } else if (param.compareTo("certifiedp.weight") == 0) {
                mCertifiedPWeight = Integer.parseInt(value);
            } else if (param.compareTo("inflight.weight") == 0) {
                mInflightWeight = Integer.parseInt(value);
            } else if (param.compareTo("certified.failoverlist") == 0) {
                defineFailoverList("certified", value);
            } else if (param.compareTo("certifiedp.failoverlist") == 0) {
                defineFailoverList("certifiedp", value);
            } else if (param.compareTo("prefer.associated.state") == 0) {
                mPreferAssociatedEnabled = getEnabledValue(value);
            } else if (param.compareTo("telnedex.disassociate") == 0) {
                mTelnedexDisassociateEnabled = getEnabledValue(value);
            } else if (param.compareTo("user.connect.timeout") == 0) {
                mUserConnectTimeout = Integer.parseInt(value);
            } else if (param.compareTo("auto.config.update.state") == 0) {
                mAutoConfigUpdateEnabled = getEnabledValue(value);
            } else if (param.compareTo("autoconnect.limit.screen.on") == 0) {
                mAutoConnectLimitScreenOn = Integer.parseInt(value);
            } else if (param.compareTo("autoconnect.limit.screen.off") == 0) {
                mAutoConnectLimitScreenOff = Integer.parseInt(value);
            } else if (param.compareTo("autoconnect.failure.wait.screen.on") == 0) {
                mAutoConnectFailureWaitScreenOn = Integer.parseInt(value);
            } else if (param.compareTo("autoconnect.failure.wait.screen.off") == 0) {
                mAutoConnectFailureWaitScreenOff = Integer.parseInt(value);
            }
            if (param.compareTo("autoconnect.failure.limit.screen.on") == 0) {
                mAutoConnectFailureLimitScreenOn = Integer.parseInt(value);
            } else if (param.compareTo("autoconnect.failure.limit.screen.off") == 0) {
                mAutoConnectFailureLimitScreenOff = Integer.parseInt(value);
            } else if (param.compareTo("streak.rating.state") == 0) {
                mStreakRatingEnabled = getEnabledValue(value);
            } else if (param.compareTo("qos.measure.state") == 0) {
                mQoSMeasureEnabled = getEnabledValue(value);
            } else if (param.compareTo("qos.apiserver.addr") == 0) {
                mQosAPIServerAddr = value;
            } else if (param.compareTo("state.check.frequency.screen.on") == 0) {
                // Minutes to milliseconds, e.g. "2" gives 2 * 60 * 1000 = 120000.
                mStateCheckFreqScreenOn = Integer.parseInt(value) * 60 * 1000;
            } else if (param.compareTo("state.check.frequency.screen.off") == 0) {
                mStateCheckFreqScreenOff = Integer.parseInt(value) * 60 * 1000;
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Repeated definitions for the same quality add to the existing map. Names are split on commas
     * without trimming, so "a, b" stores "a" and " b", and a duplicate name only overwrites its
     * value of 1.
     */
    private void defineFailoverList(String signalQuality, String failoverString) {
        Integer one = new Integer(1);
        Map<String, Integer> failoverList = mFailoverLists.get(signalQuality);
        if (failoverList == null) {
            failoverList = new Hashtable<String, Integer>();
            mFailoverLists.put(signalQuality, failoverList);
        }
        String[] names = failoverString.split(",");
        for (String name : names) {
            failoverList.put(name, one);
        }

    }

    /**
     * Only the exact string "enabled" yields true; "disabled" and every other value yield false,
     * and a null state throws, which propertyCompleted turns into an IllegalArgumentException.
     */
    private boolean getEnabledValue(String state) {
        boolean value;
        if (state.compareTo("enabled") == 0) {
            value = true;
        } else if (state.compareTo("disabled") == 0) {
            value = false;
        } else {
            value = false;
        }
        return value;
    }

    /**
     * Reflects the auto.config.update.state property and defaults to true.
     */
    public boolean getAutoConfigUpdateEnabled() {
        return mAutoConfigUpdateEnabled;
    }

    /**
     * Operation lock methods
     */

    public void lock() {
        mOperationLock.lock();
    }

    /**
     * With block true this waits and always returns true; otherwise it returns tryLock's result at
     * once, and the caller must call unlock only when it got true.
     */
    public boolean lockOrTryLock(final boolean block) {
        boolean result = true;
        if (block) {
            mOperationLock.lock();
        } else {
            result = mOperationLock.tryLock();
        }
        return (result);
    }

    public void unlock() {
        mOperationLock.unlock();
    }

    public boolean isLockHeldByCurrentThread() {
        return mOperationLock.isHeldByCurrentThread();
    }

    @Override
    public ConfigUpdateMgmt getConfigUpdateMgmt() {
        return mConfigUpdateMgr;
    }

    @Override
    public BaseServicesMgmt getBaseServicesMgmt() {
        return mBaseServicesMgr;
    }

    @Override
    public DeviceEventClient getDeviceEventClient() {
        return mDeviceEventClient;
    }

    @Override
    public SpeedTestMgmt getSpeedTestMgmt(final SpeedTestEventHandler handler) {
        // Asks SpeedTestMgr.newInstance on each call, passing this layer and the given handler.
        return SpeedTestMgr.newInstance(this, handler);
    }

}
