/*
 * Runs the engine's script-driven network operations. The constructor injects dependencies and
 * resets connection state in DataManager. initialize() parses sdk.properties back into DataManager
 * through propertyCompleted, then starts logging and obtains the HTTP manager, Interpreter, usage
 * reporter and ConfigUpdater. Probe, connect, EAP connect, disconnect and check each find a
 * script, mostly by SSID, and run one named entry point through the Interpreter. They pass this
 * engine as the callback, so script asks, tells, status values, credential requests and script
 * lookups reach the registered BWEngineEvents listeners. DataManager and the Interpreter's
 * environment map carry state between calls, so initialize() must finish before any operation
 * runs.
 */
package com.telnedex.lib.engine;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions;
import com.telnedex.lib.ConfigUpdater.EncryptionType;
import com.telnedex.lib.ConfigUpdater.Network;
import com.telnedex.lib.ConfigUpdater.NetworkList;
import com.telnedex.lib.ConfigUpdater.NetworkLists;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.NetworkUsageReporter.NURExceptions;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.interpreter.Interpreter;
import com.telnedex.lib.interpreter.InterpreterEventInterface;
import com.telnedex.lib.interpreter.InterpreterExceptions;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.ForApplication;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.PropertiesParser;
import com.telnedex.lib.util.SSIDWildcard;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.pal.util.BWFileImp;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One object plays four roles: engine API, receiver of properties parsed from sdk.properties,
 * process lifecycle observer that starts and stops location tracking, and the Interpreter's
 * callback; the last three only become active through initialize().
 */
public class BWCommonEngine implements BWCommonEngineInterface,
                                 PropertiesParser.PropertiesParserEvents,
                                 LifecycleObserver,
                                 InterpreterEventInterface
{
    /**
     * Read by instance(); as a static field it is null until assigned, and the constructor does
     * not set it.
     */
    protected static BWCommonEngine sInstance;

    // Properties file and keys associated with the engine settings



    private static final String   ENGINE_PROPERTIES_FILE = "sdk.properties";

    /**
     * Keys are compared case-insensitively in propertyCompleted, so any casing in sdk.properties
     * matches; a key not listed here is ignored there.
     */
    private static final String   KEY_DEFAULTUPDATEPROTOCOL = "default.update.protocol";
    private static final String   KEY_DEFAULTUPDATEURL = "default.update.url";
    private static final String   KEY_DEFAULTUERURL = "default.uer.url";
    private static final String   KEY_BRAND = "brand";
    private static final String   KEY_BRANDFRIENDLY = "brand.friendly";
    private static final String   KEY_SDKVER = "sdk.version";
    private static final String   KEY_DEFAULTPREFIX = "default.prefix";
    /**
     * Its value maps to one of the IGNORE_CHECKCERT constants below.
     */
    private static final String   KEY_IGNORECHECKCERT = "ignore.checkcert";
    private static final String   KEY_RADIUS_DEVICEHASHING = "radius.devicehash";

    private static final String   KEY_SCC = "scc";
    private static final String   KEY_USERNAMEHASHING = "username.hashing";
    private static final String   KEY_HTTPWIFIONLYSUPPORT = "http.wifionlysupport";
    private static final String   KEY_MAPPINS_USECELLULARDATA = "mappins.useCellularDataifAvailable";
    private static final String   KEY_CONFIGUPDATE_USECELLULARDATA = "configupdate.useCellularDataifAvailable";
    private static final String   KEY_PHONEHOME_USECELLULARDATA = "phonehome.useCellularDataifAvailable";
    private static final String   KEY_UER_USECELLULARDATA = "uer.useCellularDataifAvailable";
    private static final String   KEY_NUR_RADIUSLINKAGE = "nur.radiuslinkage";
    private static final String   KEY_NUR_RADIUSLINKAGEHS20 = "nur.radiuslinkageHS20";
    /**
     * Both UER counts use keys under nur.; when a value does not parse as an integer,
     * propertyCompleted stores 100 for the rollover count and 10 for the bundle count.
     */
    private static final String   KEY_UER_ROLLOVERCOUNT = "nur.rollovercount";
    private static final String   KEY_UER_BUNDLECOUNT = "nur.bundlecount";

    /**
     * Values stored for ignore.checkcert: "yes" gives 1, "none" gives 2, and "no" or any other
     * text gives 0.
     */
    public static final int        IGNORE_CHECKCERT_NO = 0;
    public static final int        IGNORE_CHECKCERT_YES = 1;
    public static final int        IGNORE_CHECKCERT_NONE = 2;

    // All the listeners which requested event callbacks
    private final Vector mNotifiers;

    /**
     * Set by initialize() or setTraceLoggingEnabled(); the operations and callbacks write through
     * it with no null check, so one of those must have run first.
     */
    protected TraceLogging   mLogger = null;
    private HTTPManager      mHTTPManager = null;
    private ConfigUpdater    mConfigUpdater = null;
    /**
     * Set to false in the constructor and only read by isUpgrade() here.
     */
    private boolean          mIsUpgrade;
    private NetworkUsageReporter mNUR = null;
    /**
     * Obtained in initialize(); every script operation runs through it, and its environment map
     * carries login and logout URLs, captcha values, the reply message and the NAI. Only getNAI()
     * tolerates it being null.
     */
    protected Interpreter        mInterpreter = null;
    /**
     * Set only when a connect script returns NET_CAPTCHA_REQUIRED; continueCaptchaExecuteScript
     * reconnects to this network and clears both fields whatever the outcome.
     */
    private String           mCaptchaSSID;
    private String           mCaptchaBSSID;
    /**
     * True while a probe or check script runs; each of those refuses to start with
     * RequestInProgressException while it is set. Connect, EAP connect and disconnect neither
     * check nor set it.
     */
    private volatile boolean mOperationInProgress = false;
    /* Guards the check and set of mOperationInProgress; the subclass's scan holds this instance's monitor */
    private final Object mOperationLock = new Object();
    /**
     * Set only for the duration of a probe so that onStatus routes interpreter status values to
     * onProbeStatus instead of onOperationStatus.
     */
    private boolean          isExecutingProbeScript = false;

    /**
     * Filled by BBSModule.component().inject(this) in the constructor, so these fields are null
     * before that call.
     */
    @ForApplication
    @Inject
    Context mAppContext;

    // Injected dependencies
    @Inject
    DataManager mDataManager;
    @Inject
    DeviceInfo mDeviceInfo;
    /**
     * Supplies the location fixes that onMoveToForeground forwards to listeners, as well as the
     * status, location and reverse-geocoding getters.
     */
    @Inject
    LocationTracking mLocTracker;

    /*
     * Script id and script object used for a connect operation
     */
    private static final class ConnectScriptSpec
    {
        /**
         * Pairs the script id found for an SSID with the script fetched for that id; only
         * getConnectScriptSpec builds one, and callers read only mScriptObject.
         */
        int mScriptId;
        Scripts.Script   mScriptObject;

        // Constructor
        ConnectScriptSpec(int scriptId, Scripts.Script scriptObj)
        {
            mScriptId = scriptId;
            mScriptObject = scriptObj;
        }
    };


    /**
     * The object graph is built and fields injected before mDataManager is used, because injection
     * supplies it; the resets that follow leave a new engine with no credentials and no connection
     * in progress.
     */
    protected BWCommonEngine(EngineTypes.InitData initData)
    {
        BBSModule.createObjectGraph(initData);
        BBSModule.component().inject(this);

        // Cleared here; initialize() rebuilds it through updateUserAgentString once the
        // configuration is loaded.
        mDataManager.setUserAgentString(null);

        // Set remaining fields
        mIsUpgrade = false;

        // The engine will be initialized in the reset state
        mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());

        mDataManager.setConnectingEncType(EncryptionType.NONE.getValue());

        mDataManager.setUsername(null);
        mDataManager.setPassword(null);

        // Vector grows past this initial capacity of one as more listeners register.
        mNotifiers = new Vector(1);
    }

    public static BWCommonEngine instance() { return sInstance; }

    /*
     * Application gained focus.  Turn on the location services.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onMoveToForeground() {
        Timber.d("onMoveToForeground() - Entered, starting location tracking.");
        // Each location fix goes to every listener registered when it arrives; the count is read
        // once per fix.
        mLocTracker.startTracking(location -> {
            int notifierCount = mNotifiers.size();
            for(int i = 0; i < notifierCount; i++)
                ((BWEngineEvents)mNotifiers.elementAt(i)).onNewLocation(location);
        });
    }

    /*
     * Application lost focus.  We will shut off the location services.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMoveToBackground() {
        Timber.d("onMoveToBackground() - Entered, stopping location tracking.");
        // Tracking restarts on the next ON_RESUME; neither handler fires until initialize() has
        // added this object as an observer.
        mLocTracker.stopTracking();
    }

    // Reads the engine properties, sets up logging and the engine's sub-services
    // and registers for process lifecycle events.
    protected void initialize()
            throws EngineExceptions.DefaultXmlNotFoundException,
            EngineExceptions.InvalidConfigurationException,
            IOException
    {
        // Initialize the properties first - configuration is applied
        PropertiesParser.parseProperties(mDataManager.getDataDir(), ENGINE_PROPERTIES_FILE, this);

        // Configure and start the logger
        mLogger = TraceLogger.instance();
        // Properties must already be parsed, since the logger receives the trace flag, SDK version
        // and scc read back from DataManager; the flag chooses ALL or OFF.
        mLogger.setConfiguration(mDataManager.getLogDir(),
                mDataManager.getTraceLogEnabled() ? LogCategory.ALL : LogCategory.OFF,
                mDataManager.getSDKVersion(),
                mDataManager.getClientVersion(),
                mDataManager.getSCC());
        mLogger.startup();
        mLogger.writeInfoTrace("ENG", " Data directory = %s", mDataManager.getDataDir());

        // Create HTTPManager
        mHTTPManager = new HTTPManager();

        // Create Interpreter object
        mInterpreter = Interpreter.instance();
        // Hands the newly created HTTPManager to the shared Interpreter.
        mInterpreter.setHTTPManager(mHTTPManager);

        // Get the NUR object
        mNUR = NetworkUsageReporter.instance();

        // Get ConfigUpdater instance
        mConfigUpdater = ConfigUpdater.instance();

        // Verify the def.xml is in place, if not throw exception
        BWFileImp def = new BWFileImp(mDataManager.getDataDir(), "def.xml");
        // def.xml must exist in the data directory; without it initialization stops with
        // DefaultXmlNotFoundException, before the default script, user agent, usage-reporter
        // registration or lifecycle observer are set up.
        if(def.fileExists() == false)
        {
            throw new EngineExceptions.DefaultXmlNotFoundException();
        }

        // Get the default script data
        String defaultXmlScript = null;
        try
        {
            // A missing _Default script is tolerated: the ConfigException is swallowed and
            // setDefaultScript is not called.
            Scripts.Script defaultScript = (Scripts.Script)mConfigUpdater.getScripts().get("_Default");
            if(defaultScript != null)
            {
                defaultXmlScript = defaultScript.getScriptData();
            }
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            // No default script available
        }

        if(defaultXmlScript != null)
        {
            try
            {
                // Both failures, including InterruptedException, are swallowed and initialization
                // continues.
                mInterpreter.setDefaultScript(defaultXmlScript);
            }
            catch(InterpreterExceptions.InterpreterException ie)
            {
                // Default script is not set
            }
            catch (InterruptedException e)
            {
                // Default script is not set
            }
        }

        // Update the user agent
        mDataManager.updateUserAgentString();

        // Registration uses the config group id; a NURException leaves nurSessionId null, and
        // pending login records are then not sent.
        String nurSessionId = null;
        try
        {
            // Now with the configuration data, register with the NUR
            nurSessionId = mNUR.getRegistrationNumber(true, null, mConfigUpdater.getGroupId());
        }
        catch (NURExceptions.NURException ex)
        {
            // Suppress
        }

        // Once registered, send any login records still pending
        if(nurSessionId!=null)
            mNUR.sendPendingLoginRecords();

        // Configure the life cycle listener on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        // Lifecycle observers must be added on the main thread, so the registration is posted
        // there; it runs after initialize() returns, so foreground and background callbacks cannot
        // begin earlier.
        handler.post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(BWCommonEngine.this));
    }

    /*
     * Register the observer/listener/callback that will receive engine callbacks
     */
    @Override
    public void registerEventCallback(BWEngineEvents callback)
            throws EngineExceptions.EventRegisterException
    {
        // A listener that is already present is ignored instead of being added twice, so each
        // callback reaches it once.
        if(mNotifiers.contains(callback))
            return;

        if(!mNotifiers.add(callback))
            throw new EngineExceptions.EventRegisterException();
    }

    /*
     * Unregister an observer/listener/callback
     */
    @Override
    public void unRegisterEventCallback(Object object)
    {
        // Removing an object that is not registered does nothing; equals() decides which entry
        // goes.
        mNotifiers.remove(object);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    //  Delegate methods that use a sub-service
    //

    /**
     * Obtain BW engine SDK version.
     */
    @Override
    public String getSDKVersion()
    {
        return mDataManager.getSDKVersion();
    }

    /**
     * returns the Device information object.
     */
    @Override
    public DeviceInfo getDeviceInfo() { return mDeviceInfo; }

    /**
     * returns the component that will enable the fetching of updates.
     */
    @Override
    public BWUpdaterInterface getBWUpdaterInterface() { return BWUpdater.instance(); }

    //
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Obtain the configuration version number.
     */
    @Override
    public String getConfigVersion()
    {
        return mDataManager.getConfigurationVersion();
    }

    /**
     * Acquire a specific network supported by the script configuration given
     * the SSID.
     */
    @Override
    public BWNetworkInterface getNetwork(String SSID) throws EngineExceptions.NetworkNotFoundException
    {
        // First check to see if the string is valid
        if (TextUtils.isEmpty(SSID)) {
            // Null or empty SSIDs are rejected before any matching.
            throw new EngineExceptions.NetworkNotFoundException();
        }

        // Walks every NetworkList in configuration order and returns the first Network whose SSID
        // pattern matches, so if two lists both match, the earlier list's entry wins. A null list
        // container or list vector ends in NetworkNotFoundException.
        NetworkLists networkListsData = mConfigUpdater.getNetworkLists();

        // If not obtained, then no network
        if(networkListsData != null)
        {
            Vector netLists = networkListsData.getNetworkLists();
            if(netLists != null)
            {
                // Check all of the network lists
                NetworkList nextNetList;
                Network nextNet;

                for(Enumeration en = netLists.elements(); en.hasMoreElements();)
                {
                    nextNetList = (NetworkList)en.nextElement();

                    for(Enumeration inner = nextNetList.getNetworkList().elements(); inner.hasMoreElements();)
                    {
                        nextNet = (Network)inner.nextElement();
                        // The configured SSID acts as the pattern and the requested SSID is the
                        // candidate.
                        if(SSIDWildcard.matches(SSID, nextNet.getSSID()))
                        {
                            try
                            {
                                // The profile id comes from the enclosing list, not from the
                                // network. An InvalidNetworkException on the first match ends the
                                // search instead of trying later matches.
                                return new BWNetwork(nextNet, nextNetList.getProfileId());
                            }
                            catch(EngineExceptions.InvalidNetworkException ex)
                            {
                                throw new EngineExceptions.NetworkNotFoundException();
                            }
                        }
                    }
                }
            }
        }
        // Not found
        throw new EngineExceptions.NetworkNotFoundException();
    }

    /**
     * Get the post-authentication URL.
     */
    @Override
    public String getPostAuthURL() throws EngineExceptions.NetworkNotConnectedException
    {
        // Throws only when both the connecting SSID and the logout URL are empty, so a stored
        // logout URL alone is enough to return the post-auth URL, which may itself be null.
        if( TextUtils.isEmpty(mDataManager.getConnectingSSID()) &&
            TextUtils.isEmpty(mDataManager.getLogoutURL()))
        {
            throw new EngineExceptions.NetworkNotConnectedException();
        }

        return mDataManager.getPostAuthURL();
    }

    /**
     * Get the logout URL.
     */
    @Override
    public String getLogoutURL() { return mDataManager.getLogoutURL(); }

    /**
     * Set enable or disable tracing to the log file.
     */
    @Override
    public void setTraceLoggingEnabled(boolean enabled)
    {
        // Fetched again here so this works even before initialize() has assigned mLogger.
        mLogger = TraceLogger.instance();
        // Buffered traces are flushed while the logger still logs, before the category switches to
        // OFF and it shuts down.
        if(!enabled)
            mLogger.flush();

        try
        {
            // An IOException from reconfiguring is ignored, and startup or shutdown still runs.
            mLogger.setConfiguration(mDataManager.getLogDir(),
                    enabled ? LogCategory.ALL : LogCategory.OFF,
                    mDataManager.getSDKVersion(),
                    mDataManager.getClientVersion(),
                    mDataManager.getSCC());
        }
        catch(IOException e) { }

        if(enabled)
            mLogger.startup();
        else
            mLogger.shutdown();
    }

    /**
     * Determine whether the tracing to a log file is enabled.  The
     * only category LogCategory.ALL will be used.  This leverages the
     * current engine's logger and configuration properties.
     */
    @Override
    public boolean isTraceLoggingEnabled()
    {
        // Needs mLogger to be set by initialize() or setTraceLoggingEnabled().
        return mLogger.isLogged(LogCategory.ALL);
    }

    /** Determine if the system is connected to the Internet or not.
     *
     *  If there is an active connection of any kind to the Internet then,
     *  this API call will return with isConnected true.  No additional
     *  parameters are required to make this determination.
     */
    @Override
    public boolean isConnectedToInternet()
            throws EngineExceptions.ScriptFatalException,
            EngineExceptions.RequestInProgressException,
            EngineExceptions.InvalidConfigurationException, InterruptedException
    {
        // Short-circuits: when the device reports no connection, the _Check script is not run and
        // RequestInProgressException cannot arise.
        return ( mDeviceInfo.getIsConnected() && executeCheckScript() );
    }

    /** Return the captcha challenge prompt, if it exists.
     */
    @Override
    public String getCaptchaChallenge(CaptchaType type)
    {
        // Reads the value for the chosen type from the Interpreter's environment map; a null type
        // yields null.
        if(type==CaptchaType.GRAPHIC)
           return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_GRAPHIC.toString()));
        else if(type == CaptchaType.AUDIO)
            return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_AUDIO.toString()));
        else if(type == CaptchaType.TEXT)
            return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_TEXT.toString()));

        return null;
    }

    /** Return the captcha challenge refresh prompt, if it exists.
     */
    @Override
    public String getCaptchaChallengeRefresh(CaptchaType type)
    {
        // Same lookup as getCaptchaChallenge, but with the refresh variables.
        if(type==CaptchaType.GRAPHIC)
            return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_REFRESH_GRAPHIC.toString()));
        else if(type == CaptchaType.AUDIO)
            return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_REFRESH_AUDIO.toString()));
        else if(type == CaptchaType.TEXT)
            return (String)(mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_REFRESH_TEXT.toString()));
        return null;
    }

    /** Return the contents of the BMS_EXTENDED_PARAMETERS
     */
    @Override
    public String getBMSExtendedParameters() {
        // Null when no script has set the variable.
        return (String)mInterpreter.getEnvVars().get(XmlTag.ENVVAR__BMS_EXTENDED_PARAMETERS.toString());
    }


    @Override
    public void setUseCellularForBackgroundTasks(boolean enabled) {
        // Only the background, config-update and phone-home flags change; the UER and map-pin
        // cellular flags set from properties stay as they were.
        mDataManager.setBackgroundTasksUseCellularData(enabled);
        mDataManager.setConfigUpdateUseCellularData(enabled);
        mDataManager.setPhoneHomeUseCellularData(enabled);
    }

    @Override
    public boolean useCellularForBackgroundTasks() {
        // Reports only the background-tasks flag, not the two flags set alongside it.
        return mDataManager.getBackgroundTasksUseCellularData();
    }

    //////////////////////////////////////////////////////////////////////////
    ///
    ///  -- PropertyParsingEvents methods --
    ///
    //////////////////////////////////////////////////////////////////////////

    /**
     * Handle a supported configuration property.
     *
     * @param key the property key string
     * @param value the property value string
     * @throws IllegalArgumentException generated if the property has an invalid value
     */
    @Override
    public void propertyCompleted(String key, String value) throws IllegalArgumentException
    {
        // Only the first matching branch runs, and unknown keys fall through without effect.
        // Boolean properties are true only for the text "yes" in any case, so "true" or "1" read
        // as false.
        if(KEY_BRAND.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setBrand(value);
        }
        else if(KEY_BRANDFRIENDLY.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setBrandFriendly(value);
        }
        else if(KEY_DEFAULTPREFIX.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setDefaultPrefix(value);
        }
        else if(KEY_DEFAULTUPDATEPROTOCOL.compareToIgnoreCase(key) == 0)
        {
            // Integer.parseInt is not guarded here; a non-numeric value escapes as
            // NumberFormatException, which is an IllegalArgumentException as declared.
            mDataManager.setDefaultUpdateProtocol(Integer.parseInt(value));
        }
        else if(KEY_DEFAULTUPDATEURL.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setDefaultUpdateUrl(value);
        }
        else if(KEY_DEFAULTUERURL.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setDefaultUERUrl(value);
        }
        else if(KEY_SDKVER.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setSDKVersion(value);
        }
        else if(KEY_SCC.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setSCC(value);
        }
        else if(KEY_IGNORECHECKCERT.compareToIgnoreCase(key) == 0)
        {
            // Matching ignores case: "YES" gives IGNORE_CHECKCERT_YES, "None" gives
            // IGNORE_CHECKCERT_NONE, and other text such as "true" falls to IGNORE_CHECKCERT_NO.
            if(value.compareToIgnoreCase("yes") == 0)
            {
                mDataManager.setIgnoreCheckCert(IGNORE_CHECKCERT_YES);
            }
            else if(value.compareToIgnoreCase("no") == 0)
            {
                mDataManager.setIgnoreCheckCert(IGNORE_CHECKCERT_NO);
            }
            else if(value.compareToIgnoreCase("none") == 0)
            {
                mDataManager.setIgnoreCheckCert(IGNORE_CHECKCERT_NONE);
            }
            else
            {
                mDataManager.setIgnoreCheckCert(IGNORE_CHECKCERT_NO);
            }
        }
        else if(KEY_USERNAMEHASHING.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setUsernameHashing(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_HTTPWIFIONLYSUPPORT.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setHttpWiFiOnlySupport(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_CONFIGUPDATE_USECELLULARDATA.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setConfigUpdateUseCellularData(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_UER_USECELLULARDATA.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setUERUseCellularData(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_PHONEHOME_USECELLULARDATA.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setPhoneHomeUseCellularData(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_MAPPINS_USECELLULARDATA.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setMapPinsUseCellularData(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_NUR_RADIUSLINKAGE.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setNURRadiusLinkage(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_NUR_RADIUSLINKAGEHS20.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setNURRadiusLinkageHS20(value.compareToIgnoreCase("yes") == 0);
        }
        else if(KEY_RADIUS_DEVICEHASHING.compareToIgnoreCase(key) == 0)
        {
            mDataManager.setRadiusDeviceHashing(value.compareToIgnoreCase("yes") == 0);
        }
        else if( KEY_UER_ROLLOVERCOUNT.compareToIgnoreCase(key) == 0)
        {
            try
            {
                // A count such as "abc" falls back to 100; a negative number still parses and is
                // stored as given.
                int count = Integer.parseInt(value);
                mDataManager.setUERRolloverCount(count);
            } catch(NumberFormatException ne)
            {
                mDataManager.setUERRolloverCount(100);
            }
        }
        else if( KEY_UER_BUNDLECOUNT.compareToIgnoreCase(key) == 0)
        {
            try
            {
                // Same pattern as the rollover count, with a fallback of 10.
                int count = Integer.parseInt(value);
                mDataManager.setUERBundleCount(count);
            } catch(NumberFormatException ne)
            {
                mDataManager.setUERBundleCount(10);
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////
    ///
    ///  -- InterpreterEventInterface implementation --
    ///
    //////////////////////////////////////////////////////////////////////////

    /*
     * (non-Javadoc)
     * @see com.telnedex.lib.interpreter.InterpreterEventInterface#onAsk(int, java.lang.String, int)
     */
    @Override
    public String onAsk(int expressionValue, String remoteURL, int remoteMethod)
    {
        // Listeners answer in registration order: if the first returns "a" and the second null,
        // the result is "a"; if both answer, the second's text wins. Null when no listener
        // answers.
        String value = null;
        BWEngineEvents listener;
        String response;
        int notifierCount = mNotifiers.size();

        // Ask every listener; the last non-null answer wins
        for(int i=0; i<notifierCount; i++)
        {
            listener = (BWEngineEvents)mNotifiers.elementAt(i);
            response = listener.onScriptAsk(expressionValue, remoteURL, remoteMethod);
            if(response != null)
            {
                value = response;
            }
        }
        return value;
    }

    /*
     * (non-Javadoc)
     * @see com.telnedex.lib.interpreter.InterpreterEventInterface#onTell(int, java.lang.String, int)
     */
    @Override
    public int onTell(int expressionValue, String remoteURL, int remoteMethod)
    {
        // Same fan-out as onAsk, with 0 meaning no answer: responses 5, 0, 7 yield 7, and a later
        // 0 never overrides an earlier non-zero answer.
        int returnValue = 0;
        BWEngineEvents listener;
        int response;
        int notifierCount = mNotifiers.size();

        for(int i=0; i<notifierCount; i++)
        {

            listener = (BWEngineEvents)mNotifiers.elementAt(i);
            response = listener.onScriptTell(expressionValue, remoteURL, remoteMethod);
            if(response != 0)
            {
                returnValue = response;
            }
        }
        return returnValue;
    }

    /*
     * (non-Javadoc)
     * @see com.telnedex.lib.interpreter.InterpreterEventInterface#onStatus(int, java.lang.String)
     */
    @Override
    public void onStatus(int statusValue, String message)
    {
        // The message text is not forwarded; listeners receive only the status value, routed by
        // whether a probe is running.
        BWEngineEvents listener;
        int notifierCount = mNotifiers.size();

        for(int i=0; i<notifierCount; i++)
        {
            listener = (BWEngineEvents)mNotifiers.elementAt(i);
            if(isExecutingProbeScript)
                listener.onProbeStatus(statusValue);
            else 
                listener.onOperationStatus(statusValue);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.telnedex.lib.interpreter.InterpreterEventInterface#onResolveScript(java.lang.String)
     */
    @Override
    public String onResolveScript(String scriptName)
    {
        // Lets the Interpreter fetch another named script's data from the configuration; a
        // ConfigException becomes a null result.
        String scriptData = null;

        try
        {
            Scripts.Script script = (Scripts.Script)mConfigUpdater.getScripts().get(scriptName);
            scriptData = script.getScriptData();
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            scriptData = null;	// Not found
        }

        return scriptData;
    }

    /*
     * (non-Javadoc)
     * @see com.telnedex.lib.interpreter.InterpreterEventInterface#onGetCredentials(SecurityToken)
     */
    @Override
    public boolean onGetCredentials(InterpreterEventInterface.SecurityToken token)
    {
        // Fills the Interpreter's token from DataManager, asking listeners through getUsername()
        // when no username is stored.
        String username;

        //Set up credentials object
        username = getUsername();

        mLogger.writeInfoTrace("ENG", "onGetCredentials() - Entered for username = %s", username);

        // A missing username becomes the empty string and is not hashed; a present one is replaced
        // by its SHA-256 form when username hashing is on.
        if(username==null)
        {
            username = "";
        }
        else
        {
            if(mDataManager.getUsernameHashing() == true)
            {
                username = Conversions.sha256HashOfUsername(username);
            }
        }

        token.mUsername = username;
        // The password is passed exactly as stored, including null before any credentials are set.
        token.mPassword = mDataManager.getPassword();

        try
        {
            // Use the prefix of the BASIC credential, if it has one
            com.telnedex.lib.ConfigUpdater.Credentials.Credential credElement =
                    (com.telnedex.lib.ConfigUpdater.Credentials.Credential)mConfigUpdater.getCredentials().get("basic");
            mLogger.writeInfoTrace("ENG", "onGetCredentials() - Basic token exists.");

            // Only prefixes of two or more characters are used, so "a" is ignored while "ab" is
            // set; otherwise token.mPrefix keeps what it already held.
            String prefix = credElement.getPrefix();
            if(prefix != null && prefix.length()>1)
            {
                token.mPrefix = prefix;
                mLogger.writeInfoTrace("ENG", "onGetCredentials() - Basic token has prefix.");
            }

        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            // With no basic credential, the default.prefix property applies under the same
            // two-character rule.
            mLogger.writeInfoTrace("ENG", "onGetCredentials() - Basic token does NOT exist.");
            // There is no basic token - go with the default
            String deflt = mDataManager.getDefaultPrefix();
            if(deflt != null && deflt.length()>1)
            {
                token.mPrefix = deflt;
                mLogger.writeInfoTrace("ENG", "onGetCredentials() - Default prefix is not null or empty.");
            }
        }
        mLogger.writeInfoTrace("ENG", "onGetCredentials() - Exiting, prefix = %s", token.mPrefix);

        // Returns true on every path that completes, whether or not a prefix was found.
        return true;
    }


    //////////////////////////////////////////////////////////////////////////
    ///
    ///   -- Engine Operations --
    ///
    //////////////////////////////////////////////////////////////////////////

    /**
     * Execute the probe operation.  This is the operation which will determine
     * whether or not to dial-in to login or not given a specific SSID.
     */
    public final boolean executeProbeScript(String SSID, String BSSID)
        throws EngineExceptions.ScriptFatalException,
               EngineExceptions.InvalidConfigurationException,
               InterruptedException,
               EngineExceptions.ProbeInconclusiveException,
               EngineExceptions.ProbeInconclusiveNegativeException,
               EngineExceptions.NetworkNotFoundException,
               EngineExceptions.RequestInProgressException
    {
        // Runs the _Probe entry of the SSID's script. LOGIN_SUCCESS gives true, ERROR_PROBE_FAILED
        // gives false, ERROR_PROBE_INCONCLUSIVE_NEGATIVE and every other code raise exceptions,
        // and a script with no _Probe entry counts as true.
        int returnCode = 0;
        boolean fatalError = false;

        // Check and set happen under one lock, so of two probe or check calls only one passes; the
        // other gets RequestInProgressException.
        synchronized(mOperationLock)
        {
            if(mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException();
            }
            mOperationInProgress = true;
            isExecutingProbeScript = true;
        }

        // Record the time
        long startTime = (new Date()).getTime();

        // First build the connect script spec
        int scriptId = 0;
        Scripts.Script script = null;

        try
        {
            scriptId = EngineHelper.findScriptIdBySSID(SSID);
        }
        catch(ConfigUpdaterExceptions.ElementNotFoundException ex)
        {
            // Early exits after the flags are set clear them by hand; otherwise later probes and
            // checks would be refused.
            mOperationInProgress = false;
            isExecutingProbeScript = false;
            throw new EngineExceptions.NetworkNotFoundException();
        }

        // Login URLs from an earlier run are removed before the script can set new ones.
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURL.toString());
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURLINT.toString());

        // Recorded before the script runs and left in place afterwards.
        mDataManager.setConnectingSSID(SSID);
        mDataManager.setConnectingBSSID(BSSID);

        // Store script ID and associated script object
        try
        {
            script = (Scripts.Script)mConfigUpdater.getScripts().get(scriptId);
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            mOperationInProgress = false;
            isExecutingProbeScript = false;
            mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
            throw new EngineExceptions.InvalidConfigurationException();
        }

        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURL.toString());
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURLINT.toString());

        try
        {
            // Make the call to open the BMS session
            returnCode = mInterpreter.executeScript(script.getScriptData(), "_Probe", this);

        }
        catch(InterpreterExceptions.FunctionNotResolvedException ex)
        {
            // No probe function in the script; treat as positive
            mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
            // This early return skips the probe-time recording below; the finally block still
            // clears both flags.
            return true; // default
        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            // Other interpreter failures are deferred, so the probe time is still recorded before
            // ScriptFatalException is thrown.
            fatalError = true;
        }
        finally
        {
            isExecutingProbeScript = false;
            mOperationInProgress = false;
        }

        // Save-away the time of completion
        long endTime = (new Date()).getTime();
        mLogger.writeInfoTrace("ENG", "Starting probe UER for SSID = %s", SSID);
        // Elapsed milliseconds from before the script lookup to after the run; a start of 1000 and
        // an end of 1350 store 350.
        mDataManager.setProbeTime(endTime - startTime);
        // The association mode is reset after each probe that reaches this point, whatever its
        // result.
        mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());

        // Process failure in script
        if(fatalError)
        {
            throw new EngineExceptions.ScriptFatalException();
        }

        // Now process the script success and error codes
        switch(returnCode)
        {
            case BWErrorCodes.LOGIN_SUCCESS:
                // Positive Signal
                return true;

            case BWErrorCodes.ERROR_PROBE_FAILED:
                // Negative Signal
                return false;

            case BWErrorCodes.ERROR_PROBE_INCONCLUSIVE_NEGATIVE:
                throw new EngineExceptions.ProbeInconclusiveNegativeException();

            default:
                throw new EngineExceptions.ProbeInconclusiveException();
        }
    }


    /* Execute the EAP connect operation.  This is an operation which will connect
     * the WiFi network to the authentication server, the script defines the user
     * credentials.
     *
     */
    public final int executeEAPConnectScript(String SSID,
                                            String BSSID,
                                            String username,
                                            String password)
            throws
            EngineExceptions.NetworkNotFoundException,
            EngineExceptions.InvalidConfigurationException,
            InterruptedException
    {
        // Runs the _EAPConnect entry with the given credentials and returns the script's code
        // unchanged, without mapping it to exceptions; an interpreter failure leaves the code at
        // 0.
        int returnCode = 0;
        int scriptId = 0;
        Scripts.Script script = null;

        mLogger.writeInfoTrace("ENG", "entered executeEAPConnectScript, ssid = %s", SSID);

        try
        {
            scriptId = EngineHelper.findScriptIdBySSID(SSID);
        }
        catch(ConfigUpdaterExceptions.ElementNotFoundException ex)
        {
            throw new EngineExceptions.NetworkNotFoundException();
        }
        // Save the credentials that were requested by application
        mDataManager.setUsername(username);
        // Credentials stay in DataManager after the call; the finally block clears only the
        // connecting SSID, BSSID and association mode.
        mDataManager.setPassword(password);
        mDataManager.setConnectingSSID(SSID);
        mDataManager.setConnectingBSSID(BSSID);
        // Zeroed first, so if the script lookup below fails, the previous operation's code is not
        // left behind.
        mDataManager.setLastError(0);

        try
        {
            // See if we are looking for an existing spec's data
            script = (Scripts.Script)mConfigUpdater.getScripts().get(scriptId);
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            throw new EngineExceptions.InvalidConfigurationException();
        }

        try
        {
            // Make the call to open the BMS session
            returnCode = mInterpreter.executeScript(script.getScriptData(), "_EAPConnect", this);

        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            // A script failure is reported with return code 0
        }
        finally
        {
            // Runs on success, script failure and interruption alike, so the connecting SSID is
            // cleared even after a successful connect.
            mLogger.writeInfoTrace("ENG", "EAP script Execution completed, return Code: %d", returnCode);
            mDataManager.setLastError(returnCode);
            mDataManager.setConnectingSSID("");
            mDataManager.setConnectingBSSID("");

            // Reset auth mode
            mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
        }

        return returnCode;

    }



   /**
    * Set the captcha result parameter in the Interpreter's hash table.
    *
    */
    public void setCaptchaEnvironment(int resultType, String result)
    {
        // resultType indexes CommonConstants.CAPTCHA_RESULT_TYPES and must lie within its bounds,
        // or ArrayIndexOutOfBoundsException results. Both entries stay in the environment until
        // clearCaptchaEnvironment removes them.
        Map envVars = mInterpreter.getEnvVars();

        // Put the type
        envVars.put(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT_TYPE.toString(), CommonConstants.CAPTCHA_RESULT_TYPES[resultType]);

        // Put the result
        envVars.put(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT.toString(), result);
    }


   /* *
    * Clear the captcha result parameters from the Interpreter's hash table.
    *
    */
    public void clearCaptchaEnvironment()
    {
        Map envVars = mInterpreter.getEnvVars();
        envVars.remove(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT_TYPE.toString());
        envVars.remove(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT.toString());
    }


    /**
     * Interface to be used for continuing script execution of a
     * captcha requiring connect script.  Actually does nothing more
     * than call the normal connect code, with a little setup/cleanup to
     * get the captcha variables on/off the stack.
     *
     * Requires that the instance state not be fully reset within a captcha
     * scenario.
     */
    final int continueCaptchaExecuteScript(int resultType, String result)
            throws EngineExceptions.TimeoutException,
            EngineExceptions.RadiusRejectException,
            EngineExceptions.ScriptFatalException,
            EngineExceptions.InvalidConfigurationException,
            InterruptedException
    {
        // Reconnects to the network remembered by the last NET_CAPTCHA_REQUIRED result, using the
        // stored username and password with the captcha answer in the environment.
        int returnCode = 0;

        // Push captcha to environment
        setCaptchaEnvironment(resultType, result);

        // Execute connect script - save-off details from connect call
        try
        {
            // A repeated captcha, captcha proxy, input request or unknown network becomes return
            // code 0; timeouts, RADIUS rejects, fatal script errors, configuration errors and
            // interruption still propagate.
            returnCode = executeConnectScript(mCaptchaSSID,
                                              mCaptchaBSSID,
                                              mDataManager.getUsername(),
                                              mDataManager.getPassword());
        }
        catch(EngineExceptions.CaptchaRequiredException ex)
        {
            returnCode = 0;
        }
        catch(EngineExceptions.CaptchaProxyException ex)
        {
            returnCode = 0;
        }
        catch(EngineExceptions.UserInputRequiredException iie)
        {
            returnCode = 0;
        }
        catch(EngineExceptions.NetworkNotFoundException nnfe)
        {
            returnCode = 0;
        }
        finally
        {
            // Clean up regardless
            mCaptchaSSID = null;
            mCaptchaBSSID = null;
            clearCaptchaEnvironment();
        }

        return returnCode;
    }




    /** Determine if the system is connected to the Internet or not.
     *
     *  If there is an active connection of any kind to the Internet then,
     *  this API call will return with isConnected true.
     *
     *  The given name is set as the username while the check runs.
     */
    public final boolean isConnectedToInternet(String serviceName)
    throws EngineExceptions.ScriptFatalException,
    EngineExceptions.RequestInProgressException,
    EngineExceptions.InvalidConfigurationException, InterruptedException
    {
        // The service name is stored as the username while the check runs, so onGetCredentials can
        // hand it to the script; afterwards the username is set to null, replacing any earlier
        // value.
        boolean retval = false;

        mDataManager.setUsername(serviceName);
        retval = ( mDeviceInfo.getIsConnected() && executeCheckScript() );
        mDataManager.setUsername(null);

        return retval;
    }

    public final DataManager getDataManager()
    {
        return mDataManager;
    }

    public final boolean isUpgrade()
    {
        return mIsUpgrade;
    }

    public final LocationTracking.ServicesStatus getLocationServicesStatus() {
        return mLocTracker.getLocationServicesStatus();
    }

    public final Location getLocation() {
        return mLocTracker.getLocation();
    }

    public final LocationTracking.ReverseGeocodedLocation getReverseGeocodedLocation() {
        return mLocTracker.getReverseGeocodedLocation();
    }


    /**
     * Null before initialize() has created the Interpreter, or when no script has set the NAI
     * variable.
     */
    public final String getNAI() {
        if(mInterpreter == null)
            return null;

        return (String) mInterpreter.getEnvVars().get(XmlTag.ENVVAR_NAI.toString());
    }

    public final ConfigUpdater getConfigUpdater() {
        return mConfigUpdater;
    }

    /**
     * Zeroes the durations that probe and connect record.
     */
    public final void clearTimevalues()
    {
        mDataManager.setProbeTime(0L);
        mDataManager.setLoginTime(0L);
    }

    /**
     * Execute the connect operation for the given network.
     */
   final int executeConnectScript(String SSID, String BSSID, String username, String password)
            throws EngineExceptions.TimeoutException,
            EngineExceptions.RadiusRejectException,
            EngineExceptions.CaptchaRequiredException,
            EngineExceptions.CaptchaProxyException,
            EngineExceptions.ScriptFatalException,
            EngineExceptions.NetworkNotFoundException,
            EngineExceptions.InvalidConfigurationException,
            InterruptedException,
            EngineExceptions.UserInputRequiredException
    {
        // Runs the _Connect entry of the SSID's script, records timing and URLs, may send a login
        // record to the usage reporter, then either returns the code or turns it into an
        // exception.
        int returnCode = 0;
        boolean fatalError = false;
        boolean loginSucceeded = false;
        boolean phoneHomeDefault = false;
        boolean phoneHome = false;

        mLogger.writeInfoTrace("ENG", "executeConnectScript() - Entered, ssid = %s", SSID);

        // phoneHomeDefault is true only for a configured network whose profile service type is
        // "free"; phoneHome is true for any configured network.
        phoneHomeDefault = doPhoneHome(SSID, "free");
        phoneHome = doPhoneHome(SSID, null);

        // Record the time
        long startTime = (new Date()).getTime();

        // Resolved before any state changes, so an unknown SSID or a bad configuration throws
        // without touching DataManager.
        ConnectScriptSpec cScript = getConnectScriptSpec(SSID);

        // Removed so that the login URL read after the run can only come from this run.
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURL.toString());
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__LOGINURLINT.toString());

        mLogger.writeInfoTrace("ENG", "executeConnectScript() - CAPTCHA_RESULT_TYPE = %s",
                               mInterpreter.getEnvVars().get(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT_TYPE.toString()));
        mLogger.writeInfoTrace("ENG", "executeConnectScript() - CAPTCHA_RESULT = %s",
                               mInterpreter.getEnvVars().get(XmlTag.PREDEF_SVAR__CAPTCHA_RESULT.toString()));

        // Save the credentials that were requested by application
        mDataManager.setUsername(username);
        mDataManager.setPassword(password);
        mDataManager.setConnectingSSID(SSID);
        mDataManager.setConnectingBSSID(BSSID);
        mDataManager.setLastError(0);
        mDataManager.setLoginFailed(false);

        // Get a UUID for tracking this connection
        mDataManager.setConnectUUID(UUID.randomUUID().toString());

        // If operating Android Marshmallow or higher, and a M&O network, ensure the card's MAC is used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API level 23 and above the MAC capture script runs first; its exceptions leave
            // this method before _Connect runs.
            executeRadiusMACScript(SSID, BSSID);
        }

        try
        {
            // Make the dial call to the scripting language
            returnCode = mInterpreter.executeScript(cScript.mScriptObject.getScriptData(), "_Connect", this);
        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            // The fatal error is deferred until timing, URL storage and the optional login record
            // are done, then raised as ScriptFatalException.
            fatalError = true;
            mDataManager.setConnectingSSID("");
            mDataManager.setConnectingBSSID("");
        }
        catch(InterruptedException ex)
        {
            // Interruption clears the network and association mode and rethrows; the finally block
            // still stores the last error and URLs, but no login record is sent.
            mDataManager.setConnectingSSID("");
            mDataManager.setConnectingBSSID("");
            mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
            throw ex;
        }
        finally
        {
            // Stores the script's code, or 0 when the script failed or was interrupted.
            mDataManager.setLastError(returnCode);
            mLogger.writeInfoTrace("ENG", "executeConnectScript() - Script Execution completed, return code = %d", returnCode);
            storeConnectState();			// Store the URLs etc.
        }

        // Save-away the time of completion
        long endTime = (new Date()).getTime();

        // Determine if success via return code
        if(returnCode == BWErrorCodes.LOGIN_SUCCESS ||
           returnCode == BWErrorCodes.OPERATION_SUCCESS ||
           returnCode == BWErrorCodes.CLICK_THROUGH_SUCCESS )
        {
            // Three success codes count as success; any other code marks the login failed and
            // clears the connecting network, so getPostAuthURL then throws unless a logout URL was
            // stored.
            loginSucceeded = true;
        }
        else
        {
            // Reset stored SSID
            mDataManager.setLoginFailed(true);
            mDataManager.setConnectingSSID("");
            mDataManager.setConnectingBSSID("");
        }

        // Set up data for NUR
        String scriptName = cScript.mScriptObject.getName();
        // The external login URL is preferred; the internal one is read only when the first is
        // absent, and url may still be null.
        String telnedexVar = (String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_EVAR__LOGINURL.toString());
        // Check for internal loginurl
        if(telnedexVar==null)
            telnedexVar = (String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_EVAR__LOGINURLINT.toString());

        long totalTime = endTime - startTime;
        String url = telnedexVar;

        // Milliseconds are stored here; the login record below gets whole seconds, so 2750 ms
        // becomes 2.
        mDataManager.setLoginTime(totalTime);

        //Sending record.
        if( (returnCode != BWErrorCodes.NET_CAPTCHA_REQUIRED) &&
            (phoneHome || phoneHomeDefault) && (!phoneHomeDefault || loginSucceeded ) )
        {
            // A record is sent only when no captcha is pending and the network is configured, and
            // a free network also needs a successful login. A failed login on a free network
            // therefore sends nothing, while one on a non-free network sends a failure record.
            try
            {
                mLogger.writeInfoTrace("ENG", "executeConnectScript() - Starting phone home for SSID = %s", SSID);

                // The login sequence number advances only when a record is attempted. A
                // NURException is logged and does not change the outcome.
                mNUR.generateLoginRecord(loginSucceeded,
                                         mDataManager.getUsername(),
                                         SSID,
                                         totalTime / 1000L,
                                         url,
                                         mDataManager.incrementLoginSequenceNumber(),
                                         scriptName,
                                         mConfigUpdater.getConfigVersion(),
                                         mConfigUpdater.getSwConfigData().mAutoUpdateURL,
                                         returnCode,
                                         BSSID,
                                         mConfigUpdater.getGroupId(),
                                         mDataManager.getSCC(),
                                         mDeviceInfo.getSignalStrength(),
                                         0,
                                         mDeviceInfo.getNetworkOperatorName());
            }
            catch (NURExceptions.NURException e)
            {
                mLogger.writeErrorTrace(e, "ENG", "executeConnectScript() - Exception caught from NUR." );
            }
        }

        // Log the script return code
        mLogger.writeInfoTrace("ENG", "executeConnectScript() - Script return code = %d", returnCode);

        // Now process the result
        if(fatalError == true)
        {
            mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
            throw new EngineExceptions.ScriptFatalException();
        }

        // Success codes return the code; RADIUS reject, timeout, captcha and input codes raise
        // specific exceptions; the exclusion, closed, not-responding and click-through-failed
        // codes return normally; any other code is fatal.
        switch(returnCode)
        {
            case BWErrorCodes.LOGIN_SUCCESS:
            case BWErrorCodes.CLICK_THROUGH_SUCCESS:
            case BWErrorCodes.OPERATION_SUCCESS:
                // Success
                break;

            case BWErrorCodes.ERROR_RADIUS_REJECT:
                // The reply message from the script environment, possibly null, travels with the
                // exception.
                throw new EngineExceptions.RadiusRejectException((String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_SVAR__REPLY_MESSAGE.toString()));

            case BWErrorCodes.ERROR_LOGIN_TIMEOUT:
                throw new EngineExceptions.TimeoutException();
            case BWErrorCodes.NET_CAPTCHA_PROXY:
                // A delay set by the script is passed along when present.
                String captchaDelay = (String) mInterpreter.getEnvVars().get(XmlTag.ENVVAR__CAPTCHA_DELAY.toString());
                if(captchaDelay==null)
                    throw new EngineExceptions.CaptchaProxyException();
                else
                    throw new EngineExceptions.CaptchaProxyException(captchaDelay);
            case BWErrorCodes.INPUT_MULTIPLEFIELDS_REQUIRED:
                throw new EngineExceptions.UserInputRequiredException(true);
            case BWErrorCodes.INPUT_SINGLEFIELD_REQUIRED:
                throw new EngineExceptions.UserInputRequiredException(false);

            case BWErrorCodes.NET_CAPTCHA_REQUIRED:
                // Remember the network so the connect can be continued later.
                mCaptchaSSID = SSID;
                mCaptchaBSSID = BSSID;
                throw new EngineExceptions.CaptchaRequiredException();

            case BWErrorCodes.NET_EXCLUDED_BSSID:
            case BWErrorCodes.NET_EXCLUDED_SSID:
            case BWErrorCodes.NET_EXCLUDED_IPDNS:
            case BWErrorCodes.NET_EXCLUDED_XML:
            case BWErrorCodes.CLOSED:
            case BWErrorCodes.NOT_RESPONDING:
            case BWErrorCodes.CLICK_THROUGH_FAILED:
                // These codes are returned to the caller without an exception.
                break;

            default:
                // Remaining interpreter return codes we treat as fatal.
                throw new EngineExceptions.ScriptFatalException();
        }

        return returnCode;
    }


    /**
     * Handle Disconnecting from WiFi network
     */
    final void executeDisconnectScript(String SSID)
    throws EngineExceptions.NetworkNotFoundException,
    EngineExceptions.ScriptFatalException,
    InterruptedException,
    EngineExceptions.InvalidConfigurationException,
    EngineExceptions.NetworkNotConnectedException
    {
        // Runs the _Disconnect entry only for the network now recorded as connecting; a null SSID
        // argument throws NullPointerException at the equals call.
        int returnCode = 0;
        String logoutURL = null;

        mLogger.writeInfoTrace("ENG", "executeDisconnectScript() - Entered, ssid = %s", SSID);

        // First check if an attempt is being made to disconnect a connection
        // which doesn't exist
        if(!SSID.equals(mDataManager.getConnectingSSID()))
        {
            // SSID's don't match
            mLogger.writeInfoTrace("ENG", "executeDisconnectScript() - SSID doesn't match %s",
                                   mDataManager.getConnectingSSID());
            throw new EngineExceptions.NetworkNotConnectedException();
        }


        mDataManager.setLastError(0);

        // Get the script for this network
        ConnectScriptSpec cScript = getConnectScriptSpec(SSID);

        // Get the logout URL token (if any) and stuff into the interpreter variables
        logoutURL = mDataManager.getLogoutURL();

        mLogger.writeInfoTrace("ENG", "executeDisconnectScript() - logout URL = %s", logoutURL);

        // Only a non-empty logout URL is placed in the environment for the script.
        if(!TextUtils.isEmpty(logoutURL))
        {
            mInterpreter.getEnvVars().put(XmlTag.PREDEF_EVAR__LOGOUTURL.toString(),
                                          logoutURL);
        }

        mLogger.writeInfoTrace("ENG", "executeDisconnectScript() - Executing script.");

        try
        {
            returnCode = mInterpreter.executeScript(cScript.mScriptObject.getScriptData(), "_Disconnect", this);
        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            // Unlike connect, a script failure is raised at once; the finally block still records
            // the code, which is 0 in that case.
            throw new EngineExceptions.ScriptFatalException();
        }
        finally
        {
            mDataManager.setLastError(returnCode);
        }

        mLogger.writeInfoTrace("ENG", "executeDisconnectScript() - Done executing script, scriptRetCode = %d.", returnCode);

        // Codes 0 and 50 both count as success; any other code is fatal and leaves the connection
        // state untouched.
        if( (returnCode != 0) &&
            (returnCode != 50) )
        {
            throw new EngineExceptions.ScriptFatalException();
        }

        // Success - now store the state
        storeDisconnectState();

    }


    /////////////////////////////////////////////////////////////////////////
    //// NON-INTERFACE METHODS
    /////////////////////////////////////////////////////////////////////////

    /*
     * getConnectScriptSpec
     *
     * Constructs and returns a specification object for the connect operation
     * given the SSID name.
     */
    private ConnectScriptSpec getConnectScriptSpec(String SSID)
            throws EngineExceptions.NetworkNotFoundException,
            EngineExceptions.InvalidConfigurationException
    {
        // Two-step lookup shared by connect and disconnect: SSID to script id through
        // EngineHelper, then id to script through ConfigUpdater. The first failure maps to
        // NetworkNotFoundException, the second to InvalidConfigurationException.
        Scripts.Script script;
        int scriptId;

        // First build the connect script spec
        try
        {
            scriptId = EngineHelper.findScriptIdBySSID(SSID);
        }
        catch(ConfigUpdaterExceptions.ElementNotFoundException ex)
        {
            throw new EngineExceptions.NetworkNotFoundException();
        }

        // Store script ID and associated script object
        try
        {
            script = (Scripts.Script)mConfigUpdater.getScripts().get(scriptId);
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            throw new EngineExceptions.InvalidConfigurationException();
        }

        return new ConnectScriptSpec(scriptId, script);
    }

    /**
     * Converts the numeric type through EncryptionType before storing its value.
     */
    private synchronized void setEncryptionType(int encryptionType)
    {
        mDataManager.setConnectingEncType(EncryptionType.getType(encryptionType).getValue());
    }

    private void storeConnectState()
    {
        // Copies the logout and post-auth URLs left in the environment into DataManager; an absent
        // variable stores null, so a run that sets neither clears the old URLs.
        mDataManager.setLogoutURL((String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_EVAR__LOGOUTURL.toString()));
        mDataManager.setPostAuthURL((String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_EVAR__POSTAUTHURL.toString()));
    }

    private void storeDisconnectState()
    {
        // Clears the network, association mode and both URLs that connect stored, so
        // getPostAuthURL then throws NetworkNotConnectedException.
        mDataManager.setConnectingSSID("");
        mDataManager.setConnectingBSSID("");

        // reset auth mode
        mDataManager.setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());
        mDataManager.setLogoutURL(null);
        mDataManager.setPostAuthURL(null);

    }

    /*
     * Check if phone home is enabled
     */
    private boolean doPhoneHome(String ssid, String svcType)
    {
        // With a null svcType, any SSID that getNetwork resolves returns true. With a non-null
        // svcType the profile's service type must be "free", whatever text svcType holds. An
        // unknown SSID returns false.
        boolean phoneHome = false;
        BWNetworkInterface network = null;
        mLogger.writeInfoTrace("ENG", "Entered doPhoneHome, SSID = %s", ssid);

         try
         {
             network = getNetwork(ssid);
         }
         catch(EngineExceptions.NetworkNotFoundException ex)
         {
             // Suppress - network stays null
         }

        if (network != null)
        {
            mLogger.writeInfoTrace("ENG", "doPhoneHome() - netService type = %s",
                                   network.getProfile().getServiceType());
        }

        if( network != null )
        {
            if(svcType==null)
                phoneHome = true;
            else if("free".equals(network.getProfile().getServiceType()))
                phoneHome = true;
        }

        mLogger.writeInfoTrace("ENG", "doPhoneHome() - Returning %b", phoneHome);

        return phoneHome;
    }

    // Executes the check script
    private boolean executeCheckScript()
            throws EngineExceptions.ScriptFatalException,
            EngineExceptions.RequestInProgressException,
            EngineExceptions.InvalidConfigurationException,
            InterruptedException
    {
        // Runs _Check from the _Default script and treats only LOGIN_SUCCESS as connected; every
        // other code returns false instead of throwing.
        int returnCode = 0;
        boolean isConnected = true;

        // Shares the lock and flag with executeProbeScript, so a check during a probe is refused.
        synchronized(mOperationLock)
        {
            if(mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException();
            }
            mOperationInProgress = true;
        }

        Scripts.Script script;

        try
        {
            // See if we are looking for an existing spec's data
            script = (Scripts.Script)mConfigUpdater.getScripts().get("_Default");
        }
        catch(ConfigUpdaterExceptions.ConfigException ex)
        {
            // Cleared by hand because this exit lies outside the try whose finally clears the
            // flag.
            mOperationInProgress = false;
            throw new EngineExceptions.InvalidConfigurationException();
        }

        try
        {
            // Make the dial call to the scripting language
            returnCode = mInterpreter.executeScript(script.getScriptData(), "_Check", this);
        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            throw new EngineExceptions.ScriptFatalException();
        }
        finally
        {
            mOperationInProgress = false;
        }

        // Now process the result
        switch(returnCode)
        {
            case BWErrorCodes.LOGIN_SUCCESS:
                break;
            default:
                isConnected = false;
                break;
        }

        return isConnected;
    }

    // Executing MAC capture script
    private void executeRadiusMACScript(String ssid, String bssid)
            throws EngineExceptions.NetworkNotFoundException,
            EngineExceptions.InvalidConfigurationException,
            InterruptedException,
            EngineExceptions.ScriptFatalException
    {
        // Captures the card MAC through the reserved RMac entry, but only on an SSID that
        // isMandONetwork accepts and only when the stored MAC is unusable.
        int returnCode;
        int scriptId = 0;
        Scripts.Script script;

        mLogger.writeInfoTrace("ENG", "executeRMacScript() - Entered, ssid = %s, bssid = %s.", ssid, bssid);

        if( !isMandONetwork( ssid ) )
        {
            mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, not M&O network.");
            return;
        }

        // The stored MAC is kept unless it is the all-ff value or equals the BSSID; in either of
        // those cases the script runs.
        String cardMAC = mDataManager.getDeviceCardMAC();

        // Already have a card's MAC.
        if( !"ff:ff:ff:ff:ff:ff".equals(cardMAC) && !cardMAC.equals( bssid ) )
        {
            mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, already have cardMAC = %s", cardMAC);
            return;
        }

        try
        {
            scriptId = EngineHelper.findScriptIdBySSID(ssid);
        }
        catch(ConfigUpdaterExceptions.ElementNotFoundException ex)
        {
            mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, couldn't find script ID.");
            throw new EngineExceptions.NetworkNotFoundException();
        }

        try
        {
            script = (Scripts.Script)mConfigUpdater.getScripts().get(scriptId);
        }
        catch (ConfigUpdaterExceptions.ConfigException ex)
        {
            mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, couldn't get script object.");
            throw new EngineExceptions.InvalidConfigurationException();
        }

        // Cleared first so a value left from an earlier run cannot pass as this run's result.
        mInterpreter.getEnvVars().remove(XmlTag.PREDEF_EVAR__RMAC.toString());

        try
        {
            returnCode = mInterpreter.executeScript(script.getScriptData(), "TelnedexReservedRMac", this);
        }
        catch(InterpreterExceptions.InterpreterException ex)
        {
            mLogger.writeErrorTrace(ex, "ENG", "executeRMacScript() - Exiting, interpreterException.");
            throw new EngineExceptions.ScriptFatalException();
        }

        // An unexpected return code is only logged.

        String rmac;

        // Only return code 100 counts as a capture; other codes are logged, and the stored MAC
        // stays unchanged.
        if(returnCode == 100 )
        {
            rmac = (String) mInterpreter.getEnvVars().get(XmlTag.PREDEF_EVAR__RMAC.toString());

            if(rmac == null)
            {
                mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, _RMAC value is invalid!");
            }
            else
            {
                // Normalize to lower-case, colon-separated form and store it.
                rmac = rmac.replaceAll("-", ":").toLowerCase(Locale.US);
                // Stored after dashes become colons and letters are lower-cased with Locale.US, so
                // "AA-BB-CC-00-11-22" becomes "aa:bb:cc:00:11:22".
                mDataManager.setDeviceCardMAC(rmac);
                mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, cardMAC = %s", rmac);
            }
        }
        else
        {
            mLogger.writeInfoTrace("ENG", "executeRMacScript() - Exiting, failed to get scriptRetCode = %d", returnCode);
        }
    }

    private boolean isMandONetwork( String ssid )
    {
        // Exact match against five fixed SSID strings; equals() is case-sensitive, so each
        // accepted casing is listed separately.
        boolean isMandO = false;

        String caseA = "Telnedex Hotspot";
        String caseB = "telnedex hotspot";
        String caseC = "Telnedex_Hotspot";
        String caseD = "Telnedex Hotspot HQ";
        String caseE = "concourse";

        if( caseA.equals( ssid ) || caseB.equals( ssid ) || caseC.equals( ssid ) )
        {
            isMandO = true;
        }
        else if( caseD.equals( ssid ) || caseE.equals( ssid ) )
        {
            isMandO = true;
        }

        return isMandO;
    }

    /*
     * Ask an application to tell us what username to use.
     */
    private String getUsername()
    {
        // Returns the stored username if there is one. Otherwise it asks listeners in registration
        // order and stores the first non-null username, so later calls skip the listeners; the
        // result is null when no listener supplies one.
        String username = mDataManager.getUsername();

        if(username == null)
        {
            // We have a null ustring, try to get it from the UI
            for(int i=0; i<mNotifiers.size(); i++)
            {
                BWEngineEvents listener = (BWEngineEvents)mNotifiers.elementAt(i);

                // Ask UI for credentials, it can return null
                Credentials data = listener.onGetCredentials();
                if(data != null && data.getUsername() != null)
                {
                    mDataManager.setUsername(data.getUsername());
                    username = mDataManager.getUsername();
                    mLogger.writeInfoTrace("ENG", "getUsername() - Extracted username from UI.");
                    break;
                }
            }
        }
        return username;
    }

}
