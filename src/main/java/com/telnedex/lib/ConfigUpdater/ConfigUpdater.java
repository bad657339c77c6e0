package com.telnedex.lib.ConfigUpdater;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.NetworkUsageReporter.NURExceptions;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWUpdaterEvents;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.http.HTTPEvents;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.http.HTTPParams;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.util.BWFileImp;
import com.telnedex.pal.util.Misc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.inject.Inject;

public final class ConfigUpdater 
{
    /**
     * Injection must come first because SwConfigData and init() both read mDataManager.
     */
    protected ConfigUpdater()
    {
    	BBSModule.component().inject(this);
    	mLogger.writeInfoTrace(CfgTrace, "Creating Config Updater Instance");
        mNoUpdateFlag = false;
        mUpdateIgnoredFlag = false;
        mError = 0;
        mErrorMessage = null;
        mLastUpdateTime = 0;
        mNotifiers = new Vector<BWUpdaterEvents>(ConfigUpdaterConstants.UPDATER_EVENTNOTIFIERS_CAPACITY);
        mProgressType = 0;
    }

    /**
     * Created lazily under the class lock. sInstance is set only after init() succeeds, so a
     * failed init leaves it null and the next call tries again.
     */
    public static synchronized ConfigUpdater instance() 
	    throws IOException,EngineExceptions.InvalidConfigurationException 
    {
        if (sInstance == null) 
        {
        	ConfigUpdater tMgr = new ConfigUpdater();
            tMgr.init();
            sInstance = tMgr;
        }
        return sInstance;
    }
    /**
     * After this, the next instance() call builds and initializes a fresh updater.
     */
    public static void shutdown() {
        final ConfigUpdater tMgr = sInstance;
        if (tMgr != null) {
            tMgr.shutdownSelf();
            sInstance = null;
        }
    }
    private void shutdownSelf() {
        mFuncControls = null;
        mCredentials = null;
        mScripts = null;
        mProfiles = null;
        mNetworkLists = null;

        mNotifiers.clear();
        mNotifiers = null;

        mStore = null;
        mCfgUpdaterEntity = null;

        NetworkUsageReporter.shutdown();
    }

    
    public class SwConfigData {
        public int     mVersion;
        public int     mProtocol;
        public int     mValid;
        public int     mMinRetry;
        public int     mInterval;
        public String  mAutoUpdateURL;
        public String  mGroupId;
        public String  mSerialNumber;
        public String  mETag;
        
        
        SwConfigData() {
            clear();
            mGroupId = null;
            mSerialNumber = null;
        }

        /**
         * The group id and serial number are not reset here; only the constructor sets them to
         * null.
         */
        public void clear() {
            mProtocol = mDataManager.getDefaultUpdateProtocol();
            mAutoUpdateURL = mDataManager.getDefaultUpdateUrl();
            mVersion = ConfigUpdater.SW_VERSION;
            mValid = 0;
            mMinRetry = ConfigUpdaterConstants.SWCONFIG_MINRETRY;
            mInterval = ConfigUpdaterConstants.AUTOUPDATE_INTERVAL; // in seconds, default to once a day
            mETag = null;
        }
    }

    public SwConfigData getSwConfigData() {
        return mSwConfigData;
    }

    public FunctionControls getFunctionControls() {
        return mFuncControls;
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public Scripts getScripts() {
        return mScripts;
    }

    public Profiles getProfiles() {
        return mProfiles;
    }

    public NetworkLists getNetworkLists() {
        return mNetworkLists;
    }

    public Capabilities getCapabilities() {
        return mCapabilities;
    }

    public int getConfigVersion() {
        return mSwConfigData.mVersion;
    }
    public String getSerialNumber() {
        return mSwConfigData.mSerialNumber;
    }
    void setSerialNumber(String pWsn) {
        if (pWsn == null)
        {
            mSwConfigData.mSerialNumber = null;
            return;
        }

        // Longer values keep only their first 32 characters; for example, a 40-character number
        // loses its last 8.
        if (pWsn.length() > SERIAL_NUMBER_MAX){
            mSwConfigData.mSerialNumber = pWsn.substring(0, SERIAL_NUMBER_MAX);
        }else {
            mSwConfigData.mSerialNumber = pWsn;
        }
    }
    public String getGroupId() {
        return mSwConfigData.mGroupId;
    }
    void setGroupId(String mGrpId) {
        if (mGrpId == null)
        {
            mSwConfigData.mGroupId = null;
            return;
        }

        // Longer values keep only their first 128 characters.
        if (mGrpId.length() > GROUP_ID_MAX_LEN){
            mSwConfigData.mGroupId = mGrpId.substring(0, GROUP_ID_MAX_LEN);
        }else {
            mSwConfigData.mGroupId = mGrpId;
        }
    }

    void setAutoUpdateURL(String  pURL) {
        if (pURL == null)
        {
            mSwConfigData.mAutoUpdateURL = null;
            return;
        }

        // Longer values keep only their first 255 characters.
        if (pURL.length() > ConfigUpdater.MAX_URL_SIZE) {
            mSwConfigData.mAutoUpdateURL = pURL.substring(0, ConfigUpdater.MAX_URL_SIZE);
        } else {
            mSwConfigData.mAutoUpdateURL = pURL;
        }
    }

    void setNoUpdateFlag(boolean pNUFlag) {
        mNoUpdateFlag = pNUFlag;
    }

    public boolean isNoUpdateFlagSet() {
        return mNoUpdateFlag;
    }

    void setInvalidRequest(int error,String string) {
        mError = error;
        mErrorMessage = string;
    }

    void setUpdateIgnoredFlag(boolean pFlag) {
        mUpdateIgnoredFlag = pFlag;
    }
    
    public boolean isUpdateIgnoredFlagSet() {
        return mUpdateIgnoredFlag;
    }

    /**
     * A notifier that is already registered is not added twice, and false is returned in that
     * case.
     */
    public boolean addNotifier(BWUpdaterEvents notifier) {
        if (!mNotifiers.contains(notifier)) {
            return mNotifiers.add(notifier);
        }
        return false;
    }

    public boolean removeNotifier(BWUpdaterEvents notifier) {
        return mNotifiers.remove(notifier);
    }

    private void init()  throws EngineExceptions.InvalidConfigurationException,IOException
    {
        mLogger.writeInfoTrace(CfgTrace, "Starting Config Updater initialization ");
        mSwConfigData = new SwConfigData();
        mFuncControls = FunctionControls.newInstance();
        mCredentials = Credentials.newInstance();
        mScripts = new Scripts();
        mProfiles = Profiles.newInstance();
        mNetworkLists = NetworkLists.newInstance();
        mCapabilities = Capabilities.newInstance();

        try 
        {
			mStore = new DataStore(mDataManager.getDataDir());
		}
        catch (DataStoreExceptions.CouldntCreateStoreException e) 
        {
            throw new IOException("Couldnt create Data Store at: " +  mDataManager.getDataDir() + ConfigUpdater.mEntityName);
		}
        
        // The entity is an inner instance that reads and writes this updater's fields directly.
        mCfgUpdaterEntity = this.new CfgUpdaterStoreEntity();

        mNUR = NetworkUsageReporter.instance();

        try {
            boolean isInt = false;

            try {
                // Failures are only logged; isInt stays false, so defaults are loaded below.
                isInt = internalize();
            } 
            catch (Exception e) 
            {
            	mLogger.writeErrorTrace(e, CfgTrace, "ConfigUpdater Init Exception :");
                mLogger.writeInfoTrace(CfgTrace, "Reloading default configuration due to config init exception");
            }

            try {
                // Capabilities are read from caps.xml on every start and written out at once,
                // whatever the stored config holds.
                LoadCapabilities();
   
            } catch (InterruptedException ie) {
               
            }

            // A zero last-update time or a zero validity disables expiry; mValid counts days.
            long currTime = new Date().getTime();
            long lastTime = mLastUpdateTime;

            // reload defaults if nothing was stored or the stored config's validity period has expired
            if (!isInt || (lastTime != 0 && mSwConfigData.mValid != 0
               && (currTime - lastTime) > mSwConfigData.mValid * 24L * 3600 * 1000))
            {
                try {
                    LoadDefaultConfig();
                } catch (InterruptedException e) {
                    // don't care if it was interrupted here
                } 

                // we still have the old config loaded in memory
                // so we just write the loaded default config as the new config
                externalize(true);
            }
        } catch (ConfigUpdaterExceptions.ConfigException ce) {
            // A parse failure in caps.xml or def.xml reaches callers of instance() as
            // InvalidConfigurationException.
            EngineExceptions.InvalidConfigurationException ie;
            ie = new EngineExceptions.InvalidConfigurationException();
            mLogger.writeErrorTrace(ce,CfgTrace,"Initialize Config Exception: ");
            throw ie;
        }
        mLogger.writeInfoTrace(CfgTrace, "Completed Config Updater initialization ");
    }

    private void LoadCapabilities() throws ConfigUpdaterExceptions.ConfigException,IOException, InterruptedException
    {
        mLogger.writeInfoTrace(CfgTrace, "Starting Config Updater Load Capabilities ");
    	updateConfiguration(mDataManager.getDataDir() + BWFileImp.SEPARATOR+"caps.xml");
    	mCapabilities.externalize();
    }

    private void LoadDefaultConfig() throws ConfigUpdaterExceptions.ConfigException,IOException, InterruptedException
    {
        mLogger.writeInfoTrace(CfgTrace, "Starting Config Updater Load Default Config ");
        // Clearing first makes def.xml replace what was loaded rather than merge with it.
        // Credentials and capabilities are not cleared.
        clear();
        updateConfiguration(mDataManager.getDataDir() + BWFileImp.SEPARATOR+"def.xml");        
    }

    public String getDataDir()
    {
    	return mDataManager.getDataDir();
    }
    
    void updateConfiguration(InputStream in) throws ConfigUpdaterExceptions.ConfigException,IOException, InterruptedException 
    {
        mLogger.writeInfoTrace(CfgTrace, "Starting Config update...");
    	new ConfigUpdaterEngine(this).updateConfiguration(in);
    }

    private void updateConfiguration(String file) throws ConfigUpdaterExceptions.ConfigException,IOException, InterruptedException
    {        
    	// The stream is closed in finally even when parsing fails or is interrupted.
    	BWFileImp fp = new BWFileImp(file);
        InputStream in = null;
        
        try {
            in = fp.inputStream() ;
            updateConfiguration(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }


    /**
     * Clears error flags that were set on last updater operation.
     *
     */
    private void clearErrorFlags() {
        mNoUpdateFlag = false;
        mUpdateIgnoredFlag = false;
        mError = 0;
        mErrorMessage = null;
    }

    /**
     * Downloads a configuration update in xml format and returns it as a string
     * when successful, a no-update document when the server reports the data as
     * not modified, or null for any other response code.
     *
     * @param   pURL             The url to use for downloading the xml
     * @param   pUsername        Username to use to obtain configuration updates.
     * @param   pPassword        Password to use to obtain configuration updates.
     * @return  String           Xml representing updated configuration (or null)
     */
    private String downloadConfigData(String pURL, String pUsername, String pPassword)
            throws HTTPExceptions.HTTPException, IOException
    {
        String result = null;
        setProgressType(TYPE_DOWNLOAD); // notify interested listeners

        // Construct HttpParams structure for the operation
        HTTPParams params = new HTTPParams();
        params.mURL = pURL;
        params.mURLEncoded = true;
        params.mAuth = true;
        // With hashing enabled the server receives the SHA-256 of the username instead of the name
        // itself; the password is sent as given.
        params.mUser = (mDataManager.getUsernameHashing() ? Conversions.sha256HashOfUsername(pUsername) : pUsername);
        params.mPass = pPassword;
        params.mUAS = mDataManager.getUserAgentString();

        params.mCheckcert = true;
        params.mUseCellularDataifAvailable = mDataManager.getConfigUpdateUseCellularData();
        // Do not log the HTTP body during headers.  The headers contain the username and passwords.
        params.mLogBody = false;


        mLogger.writeInfoTrace(CfgTrace, "Starting Config download.");

		CfgDownloadEvents listener = this.new CfgDownloadEvents();

        // The manager is published under mSyncObject so that cancelUpdate() on another thread can
        // reach it while GetUrl runs.
        synchronized (mSyncObject) {
            mHttpManager = new HTTPManager(listener);
        }
        
        int code = 0;
        Hashtable<String, String> pHeaders = null;
        // With a stored ETag the server can answer 304 instead of sending the whole document
        // again.
        if (mSwConfigData.mETag != null) {
            // Construct headers to use for downloading config data
            pHeaders = new Hashtable<String, String>();
            pHeaders.put("If-None-Match", mSwConfigData.mETag);
        }

        try
        {
	        // Issue the get operation
        	code = mHttpManager.GetUrl(params, pHeaders);
        }
        finally
        {
            mLogger.writeInfoTrace(CfgTrace, "Config download done, httpResult = %d", code);        	
        }

        // A 304 reply becomes a NoUpdate document carrying the current protocol, so the parser
        // handles it like any other reply. Any code other than 200, 304 or 401 leaves result null,
        // which update() reports as a failed download.
        switch (code) {
        case HttpURLConnection.HTTP_OK:
            result = mHttpManager.getlastDocument();
            break;
        case HttpURLConnection.HTTP_NOT_MODIFIED:
            result = String.format(Locale.US, UPDATE_BODY_NO_UPDATE, mSwConfigData.mProtocol);
            break;
        // The manager is dropped here because the throw skips the common cleanup below.
        case HttpURLConnection.HTTP_UNAUTHORIZED:
            synchronized (mSyncObject) {
                mHttpManager = null;
            }
            HTTPExceptions.UnauthorizedHTTPException uhe = new HTTPExceptions.UnauthorizedHTTPException();
            mLogger.writeErrorTrace(uhe, CfgTrace, "Unauthorized Exception :");
            throw uhe;
        default:
            break;
        }

        synchronized (mSyncObject) {
            mHttpManager = null;
        }

        return result;
    }

    /**
     * Lookup errors are swallowed, and the serial number, which may be null, is used instead.
     */
    private String getRegOrSerialNumber(String username) {
        String regNumber = null;

        // Try to obtain registration number if one has not already been obtained
        try {
            regNumber = mNUR.getRegistrationNumber(false, username, mSwConfigData.mGroupId);
        } catch (NURExceptions.NURException e) {
        } catch (IOException e) {
        }
        // Default to serial number if necessary
        if (regNumber == null) {
            regNumber = mSwConfigData.mSerialNumber;
        }

        return regNumber;
    }

    /**
     * mAutoUpdateURL must be non-null and must already end where a query parameter can start,
     * because "protocol=" is appended directly after it.
     */
    private String constructUpdateURL(final String username) {
        StringBuilder sb = new StringBuilder(mSwConfigData.mAutoUpdateURL.length() * 2);
        sb.append(mSwConfigData.mAutoUpdateURL);

        sb.append("protocol=");
        sb.append(String.valueOf(mSwConfigData.mProtocol));

        sb.append("&swversion=");
        sb.append(String.valueOf(ConfigUpdater.SW_VERSION));

        sb.append("&currentversion=");
        sb.append(String.valueOf(mSwConfigData.mVersion));

        sb.append("&request=");
        sb.append(ConfigUpdater.REQUEST);

        sb.append("&lang=");
        sb.append(Conversions.urlEncode(mDataManager.getLanguage(), false));

        // The reg parameter is left out when neither a registration number nor a serial number is
        // available.
        final String lReg = getRegOrSerialNumber(username);
        if (lReg != null) {
            sb.append("&reg=");
            sb.append(Conversions.urlEncode(lReg, false));
        }

        final String lGroupID = mSwConfigData.mGroupId;
        if (lGroupID != null) {
            sb.append("&groupid=");
            sb.append(Conversions.urlEncode(lGroupID, false));
        }

        mLogger.writeInfoTrace(CfgTrace,
                "Constructed Update URL :\n\tprotocol  \t= %d\n" +
                "\tswVersion \t= %d\n\tcurrVersion \t= %d\n\trequest \t\t= %s\n" +
                "\tlang\t \t\t= %s\n\treg \t\t\t= %s\n\tgroupId\t\t= %s",
                mSwConfigData.mProtocol,
                ConfigUpdater.SW_VERSION,
                mSwConfigData.mVersion,
                ConfigUpdater.REQUEST,
                mDataManager.getLanguage(),
                lReg,
                lGroupID);

        return sb.toString();
    }

    /**
     * Downloads a configuration update from the server and applies it.
     * <p>
     * If both username and password are null or empty, the preconfigured
     * credentials are used.
     *
     * @throws TimeNotElapsedException if the minimum retry time or the update
     *         interval has not yet elapsed.
     * @throws HTTPException if there is trouble in the http transaction with
     *         the server
     * @throws ConfigException if there is trouble parsing the new configuration
     *         xml.
     * @throws IOException
     * @throws InterruptedException
     *             if operation was canceled
     */
    public void update(String pUsername, String pPassword)
            throws ConfigUpdaterExceptions.ConfigException, IOException, HTTPExceptions.HTTPException, InterruptedException 
    {
        String lXmlData = null;
        String lUsername = pUsername;
        String lPassword = pPassword;
        
        // Both null selects the built-in credentials and exactly one null is rejected below. Both
        // empty also selects the built-in credentials, but one empty value paired with a set one
        // is sent as is.
        if ((pUsername == null) && (pPassword == null)) {
            lUsername = UPDATE_PRECONFIGURED_CREDENTIALS;
            lPassword = UPDATE_PRECONFIGURED_CREDENTIALS;
        }

        if ((lUsername == null) || (lPassword == null))
        {
            throw new HTTPExceptions.HTTPException("Username or password not present");
        }

        if (lUsername.equals("") && lPassword.equals("")) {
            lUsername = UPDATE_PRECONFIGURED_CREDENTIALS;
            lPassword = UPDATE_PRECONFIGURED_CREDENTIALS;
        }

        // Check to see if enough time has expired for the minimum retry interval
        long currTime = new Date().getTime();

        // Check min retry time elapsed (server may set any value)
        if ((currTime - mLastUpdateTry) > (mSwConfigData.mMinRetry * 1000L)) {
            // mLastUpdateTry is set explicitly to zero to force a retry now (see resetConfiguration())
        } else {
            // Reached while fewer than mMinRetry seconds have passed since the last try. With the
            // default of 60, the next try is allowed 60,000 ms after the previous one.
            throw new ConfigUpdaterExceptions.TimeNotElapsedException("Cannot update, wait for some time and try again");
        }

        currTime = new Date().getTime();
        long lastTime = mLastUpdateTime;
        // With mLastUpdateTime at zero this is the whole clock value, so the interval check below
        // passes and the validity check is skipped.
        long updInterval = currTime - lastTime;
        // check to see if valid update interval has passed (we choose to ignore any interval
        // if the previous update resulted in a login failure)
        if ((!mDataManager.getLoginFailed()) && (updInterval < (mSwConfigData.mInterval * 1000L))) {
            // With the default interval of 86,400 s, the next update is allowed 86,400,000 ms
            // after the last successful one. A previous login failure skips this check so that the
            // user can retry at once.
            throw new ConfigUpdaterExceptions.TimeNotElapsedException("Autoupdate interval not yet elapsed, cannot update now");
        }

        // mValid counts days, and the 24L keeps the product in long arithmetic; for example, 7
        // days is 604,800,000 ms. Once it has expired, defaults are loaded first so that the
        // downloaded document is applied over them.
        if ((mLastUpdateTime > 0) && (mSwConfigData.mValid > 0)
                && (updInterval > (mSwConfigData.mValid * 24L * 3600 * 1000))) 
        {
            setProgressType(TYPE_PREDOWNLOAD_LOADDEFCONFIG); // notify interested listeners
            LoadDefaultConfig();
        }

        // Ensuring 'clean' update
        clearErrorFlags();

        // Construct complete url string from the autoUpdateURL
        mFullUpdateURL = constructUpdateURL(lUsername);

        // Start download process
        if (Misc.isThreadInterrupted()) {
            // operation was canceled during parameter string construction
            internalize(); // we must reinternalize the config data because data
            // store entity was changed, but not externalized

            throw new InterruptedException();
        }
        
		try
		{
			// Only a plain HTTPException or a finished download stamps mLastUpdateTry. SSL,
			// default and in-progress failures leave it unchanged, so they do not start the
			// min-retry wait.
			lXmlData = downloadConfigData(mFullUpdateURL, lUsername, lPassword);
		}
        catch (HTTPExceptions.DefaultHTTPException dhe) 
        {
            // throw on to main exception handler
            throw dhe;
        } 
        catch (HTTPExceptions.RequestInProgressException he) 
        {
            // a request is already in progress, rethrow immediately
            throw he;
        }
        catch (HTTPExceptions.HTTPSSLException  he) 
        {
               if (Misc.isThreadInterrupted()) 
               {
                   // operation was canceled while trying to parse server certificate
                   internalize(); // we must reinternalize the config data because data
                   // store entity was changed, but not externalized
                   throw new InterruptedException();
               }

               // an exception occurred...
               // throw on to main exception handler
               throw he;
        } 
        catch (HTTPExceptions.HTTPException he) 
        {
            // download failed for some other reason, do processing and throw on
            // throw on to main exception handler
            mLastUpdateTry = new Date().getTime();
            // Only the first recorded try sets the start time; later tries leave it unchanged.
            if (mLastUpdateStartTime == 0) {
                mLastUpdateStartTime = mLastUpdateTry;
            }

            if (Misc.isThreadInterrupted()) {
                // operation was canceled
                internalize(); // we must reinternalize the config data because data
                // store entity was changed, but not externalized
                throw new InterruptedException();
            }
            throw he;
        }
		
        // Set last update try time after successful download
        mLastUpdateTry = new Date().getTime();
        if (mLastUpdateStartTime == 0) {
            mLastUpdateStartTime = mLastUpdateTry;
        }
        // Reloading from disk drops the in-memory changes this call made, such as loaded defaults,
        // cleared flags or a new ETag, before the cancel is reported.
        if (Misc.isThreadInterrupted()) {
            // operation was canceled
            internalize(); // we must reinternalize the config data because data
            // store entity was changed, but not externalized
            throw new InterruptedException();
        }
        // Null here means the server answered with a code other than 200, 304 or 401.
        if (lXmlData == null) {
            throw new HTTPExceptions.HTTPException("Could not download config data");
        }

        // Parse xml update and store configuration in memory (without
        // committing to disk)
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(lXmlData.getBytes());
            setProgressType(TYPE_UPDATE); // notify interested listeners
            updateConfiguration(in);
        } 
        catch (ConfigUpdaterExceptions.ConfigException ce) 
        {
            // Any parse failure rolls memory back to the last saved state before rethrowing, so a
            // partly applied document is not left in use.
            internalize();
            throw ce;
        } catch (IOException ioe) {
            internalize();
            throw ioe;
        } catch (InterruptedException ie) {
            // operation was canceled
            internalize(); // we must reinternalize the config data because data
            // store entity was changed, but not externalized
            throw ie;
        }

        // The login counts as good once the document has parsed, even if it then reports an error
        // or an ignored update.
        mDataManager.setLoginFailed(false);

        // On an error or an ignored update nothing is saved and mLastUpdateTime keeps its old
        // value, so the interval check does not block the next attempt.
        if (mError > 0)
        {
            throw new ConfigUpdaterExceptions.InvalidRequestException(mErrorMessage);
        } 
        else if (mUpdateIgnoredFlag)
        {
            throw new ConfigUpdaterExceptions.UpdateIgnoredException();
        }

        // Externalize new configuration data
        mLastUpdateTime = new Date().getTime();
        // For a NoUpdate reply only the updater entity (times, ETag) is written, and the component
        // stores stay as they are on disk.
        externalize((!mNoUpdateFlag));

        // Update current User Agent String used for http certification requests
        // if there was a config update ((!mNoUpdateFlag))
        if (!mNoUpdateFlag) {
            mDataManager.updateUserAgentString();
        }
    }

    /**
     * Cancels an update or registration in progress.
     *
     */
    public void cancelUpdate() throws IllegalStateException
    {
        // Only a download in progress can be cancelled; outside downloadConfigData the manager is
        // null.
        synchronized (mSyncObject)  
        {
            if (mHttpManager != null) 
            {
                mHttpManager.cancelOperation();
            }
        }
    }

    /**
     * Resets configuration to factory defaults and updates the user agent
     * string accordingly.
     *
     * @throws ConfigException
     * @throws IOException
     */
    public void resetConfiguration() throws ConfigUpdaterExceptions.ConfigException, IOException  
    {
        mLogger.writeInfoTrace(CfgTrace, "Starting Config RESET ");
        setProgressType(TYPE_UPDATE); // notify interested listeners
        try 
        {
        	LoadDefaultConfig();
        } catch (InterruptedException e) {
            // don't care if it was interrupted here
        } 
        
        mDataManager.updateUserAgentString();

        // Zeroed times let the next update() pass the retry and interval checks at once and skip
        // the validity check.
        mLastUpdateTry = 0;
        mLastUpdateTime = 0;
        externalize( true);
    }


    void setProgressType(int pType) {
        mProgressType = pType;
    }

    /**
     * Maps each phase's 0-100 percent onto one overall scale: pre-download defaults give 0-5
     * (100/20), the download gives 5-38 (5 + 100/3), and parsing gives 50-100 (50 + 100/2).
     * Loading defaults during an update always reports 0.
     */
    void notifyUpdateProgress(int pPercent) {
        int lPosVal = 0;
        switch (mProgressType) {
        case TYPE_PREDOWNLOAD_LOADDEFCONFIG:
            lPosVal = (pPercent / 20);
            break;
        case TYPE_DOWNLOAD:
            lPosVal = 5 + (pPercent / 3);
            break;
        case TYPE_UPDATE_LOADDEFCONFIG:
            lPosVal = 0;
            break;
        case TYPE_UPDATE:
            lPosVal = 50 + (pPercent / 2);
            break;
        default:
            lPosVal = 0;
            break;
        }

        int size = mNotifiers.size();
        for (int i = 0; i < size; i++) {
            BWUpdaterEvents notifier = (BWUpdaterEvents)mNotifiers.get(i);
            notifier.onUpdateProgress(lPosVal);
        }
    }

    /**
     * Credentials and capabilities are kept, and so are the group id and serial number in
     * SwConfigData.
     */
    public void clear() {
        mSwConfigData.clear();
        mFuncControls.removeAll();
        mScripts.removeAll();
        mProfiles.removeAll();
        mNetworkLists.removeAll();
        clearErrorFlags();
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    /**
     * An IllegalArgumentException from the store is ignored, so the component stores are still
     * written when pAll is set. Capabilities are not written here; LoadCapabilities writes them.
     */
    public void externalize(boolean pAll)
    throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException
    {
        try {
			mStore.externalizeEntity(mEntityName, mCfgUpdaterEntity);
		} catch (IllegalArgumentException e1) {
	        // ignored
		}
        catch (DataStoreExceptions.DataStoreException e) 
        {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		} 

        if (pAll) {
            mCredentials.externalize();
            mFuncControls.externalize();
            mScripts.externalize();
            mProfiles.externalize();
            mNetworkLists.externalize();
            mLogger.writeInfoTrace(CfgTrace, "Externalized all config data" );
        }
    }

    /**
     * Returns true only when the entity and every component store except credentials have loaded.
     * A missing store file or an IOException returns false before any component is loaded.
     */
    public boolean internalize()
    throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException
    {
        boolean result = false;

        try {
        	mStore.internalizeEntity(mEntityName, mCfgUpdaterEntity);
		} 
		catch (IllegalArgumentException e1)
		{
            // Not returning because the below internalize methods are must.
		}
        catch (DataStoreExceptions.FileDoesntExistException e1) 
        {
            // normal behavior if no config file is present yet
            return false;
		} catch (DataStoreExceptions.DataStoreException e) 
		{
            // we might operate with parts of the old config and parts of
            // newly downloaded config, so report it to the top layer
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        }
        catch (IOException e1)
        {
			return false;
		}

        try {
            mCredentials.internalize();
        } catch (Exception e) {
            // a failure here does not stop the remaining data from loading
        }

        try {
			mFuncControls.internalize();
            mScripts.internalize();
            mProfiles.internalize();
            mNetworkLists.internalize();
            mCapabilities.internalize();

            result = true;
        } catch (Exception e) {
            // an incomplete config is not fatal
            result = false;
        }

        return result;
    }
    /**
     * Implements <code>DataStoreEntity</code> for persistence of the config updater state.
     */
    private final class CfgUpdaterStoreEntity implements DataStoreEntity
    {
        private final static long VERSION = 1;

        CfgUpdaterStoreEntity() {
            // this instance is only created by the enclosing class
        }

        @Override
        public long getVersion() {
            return VERSION;
        }

        /**
         * Every stored version is accepted; the stored layout is never checked against VERSION.
         */
        @Override
        public void setVersion(long pVersion) throws DataStoreExceptions.IncompatibleVersionException {
            return;
        }

        /**
         * Null strings are written as "" because the reader turns "" back into null. The ETag is
         * written last so that a record ending before it still yields every earlier field.
         */
        @Override
        public void externalize(DataStoreAttribute.Writer writer) throws IOException {
            writer.write(mSwConfigData.mVersion);
            writer.write(mSwConfigData.mValid);
            writer.write(mSwConfigData.mMinRetry);
            String tmp = mSwConfigData.mGroupId;
            if (tmp == null) {
                tmp = "";
            }
            writer.write(tmp);

            writer.write(mSwConfigData.mInterval);

            tmp = mSwConfigData.mAutoUpdateURL;
            if (tmp == null) {
                tmp = "";
            }
            writer.write(tmp);

            tmp = mSwConfigData.mSerialNumber;
            if (tmp == null) {
                tmp = "";
            }
            writer.write(tmp);
            
            writer.write(mLastUpdateTime);
            writer.write(mLastUpdateTry);

            tmp = mSwConfigData.mETag;
            if (tmp == null) {
                tmp = "";
            }
            writer.write(tmp);
        }

        /**
         * Fields are read in exactly the order externalize writes them, so changing one side
         * without the other shifts every later field. An empty string comes back as null,
         * mirroring the null-to-empty mapping on write.
         */
        @Override
        public void internalize(DataStoreAttribute.Reader reader) throws IOException {
            mSwConfigData.mVersion = reader.readInt();
            mSwConfigData.mValid = reader.readInt();
            mSwConfigData.mMinRetry = reader.readInt();
            String tmp = reader.readString();
            mSwConfigData.mGroupId = 0 == "".compareTo(tmp) ? null : tmp;
            
            mSwConfigData.mInterval = reader.readInt();
            
            tmp = reader.readString();
            mSwConfigData.mAutoUpdateURL = 0 == "".compareTo(tmp) ? null : tmp;
            
            tmp = reader.readString();
            mSwConfigData.mSerialNumber = 0 == "".compareTo(tmp) ? null : tmp;
            
            
            mLastUpdateTime = reader.readLong();
            mLastUpdateTry = reader.readLong();

            // Tolerate a missing or unreadable ETag entry
            try {
                tmp = reader.readString();
                mSwConfigData.mETag = 0 == "".compareTo(tmp) ? null : tmp;
            } catch (Exception e) {
                mSwConfigData.mETag = null;
            }
        }
    }

    /**
     * Executes and handles callbacks from the actual http request.
     *
     */
    public final class  CfgDownloadEvents extends HTTPEvents 
    {
        private final static int  DOWNLOAD_MAX_PERCENT = 100;

        private int mLastPercent = 0;
        
        CfgDownloadEvents() {
            // this constructor is only used in enclosing class
        }

        /**
         * Runs for every response, so the in-memory ETag is replaced by whatever extension the
         * server sent, even when the request then fails. It reaches disk only when the updater
         * entity is next externalized.
         */
        @Override
        public void onHeaders(int httpcode, int contentlen, String extension)
        {
            mCode = httpcode;
            mContentLength = contentlen;
            mSwConfigData.mETag = extension;
        }

        @Override
        public void onDownloadResult(boolean success) 
        {
            //Do nothing 
        }

        /**
         * A non-positive content length means the size is unknown, so the download is reported as
         * complete at once.
         */
        @Override
        public void onDownload(int loaded) {
            // this block handles download progress
            if (mContentLength <= 0) {
                notifyUpdateProgress(DOWNLOAD_MAX_PERCENT);
                return;
            }
            if (loaded >= mContentLength) {
                // content length is met, no need to check again
                notifyUpdateProgress(DOWNLOAD_MAX_PERCENT);
                return;
            }

            int p = (int) (((long) loaded * DOWNLOAD_MAX_PERCENT) / mContentLength);
            mLastPercent = p;
            // Clamp so that the value never goes past 100.
            if (mLastPercent > DOWNLOAD_MAX_PERCENT) {
                mLastPercent = DOWNLOAD_MAX_PERCENT;
            }
            notifyUpdateProgress(mLastPercent);
        }
    }

    private static final String REQUEST = "SwConfig";

    private static final int SW_VERSION = 1;

    static final int TYPE_UPDATE = 4;

    static final int TYPE_UPDATE_LOADDEFCONFIG = 3;

    private static final int TYPE_DOWNLOAD = 2;

    private static final int TYPE_PREDOWNLOAD_LOADDEFCONFIG = 1;
    
    // Entity Name used for the configuration data to be persisted to the
    // disk
    private static final String mEntityName = "config";

    // Trace category used for all log output of this class
    private static final String CfgTrace = "CFG";

    private static ConfigUpdater sInstance = null;

    private SwConfigData     mSwConfigData;

    @Inject DataManager mDataManager;
    @Inject DeviceInfo mDeviceInfo;
    
    private FunctionControls mFuncControls;
    private Credentials mCredentials;
    private Scripts mScripts;
    private Profiles mProfiles;
    private NetworkLists mNetworkLists;
    private Capabilities mCapabilities;

  
    private DataStore mStore;

    private CfgUpdaterStoreEntity mCfgUpdaterEntity;

    private final TraceLogging  mLogger = TraceLogger.instance();

    private final Object mSyncObject = new Object();
    private NetworkUsageReporter mNUR = null;
    private HTTPManager mHttpManager = null; // Http Connection Manager
    
    private String mFullUpdateURL = null;

    private long mLastUpdateStartTime = 0;
    private long mLastUpdateTry; // the time when the last update try was made (success/failure)
    private long mLastUpdateTime;

    private boolean mNoUpdateFlag; // flag for no update confirmation
    private boolean mUpdateIgnoredFlag; // flag for ignored server side update
    private int mError; // error codes from invalidupdate
    private String mErrorMessage; // error message from invalidupdate

    private Vector  mNotifiers; // notifier used for updates

    private int mProgressType;

    // Constants
    private static final int MAX_URL_SIZE = 255;
    private static final int SERIAL_NUMBER_MAX = 32;
    private static final int GROUP_ID_MAX_LEN = 128;

    // fixed credentials to use for auto-update based authentication
    private static final String UPDATE_PRECONFIGURED_CREDENTIALS = "preconfigured";

    /**
     * Body to return when no update to config is necessary
     */
    private static final String UPDATE_BODY_NO_UPDATE = "<SwConfig protocol=\"%d\"><NoUpdate/></SwConfig>";

}
