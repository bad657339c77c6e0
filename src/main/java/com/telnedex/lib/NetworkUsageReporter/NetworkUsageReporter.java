package com.telnedex.lib.NetworkUsageReporter;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.FunctionControls;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.http.HTTPParams;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.UtilInfo;
import com.telnedex.pal.util.BWListImp;
import com.telnedex.pal.util.Misc;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Network Usage Reporting Class. This class handles the phone home portion to the system.
 */

public class NetworkUsageReporter {
    @Inject DataManager mDataManager;
    @Inject DeviceInfo mDeviceInfo;
    @Inject UtilInfo mUtilInfo;

    // Singleton instance.
    private static NetworkUsageReporter sInstance;
    // Synchronization object, mutex.
    private final Object mLock = new Object();
    // DataStore Entity name.
    private static final String ENTITY_NAME = "nur";
    // Registration number download attempts.
    private static final int MAX_ATTEMPTS_FIRST_START = 5;
    private static final int MAX_ATTEMPTS_GENERAL = 3;
    // Registration number.
    private String mRegNumber;
    // Old Registration number, sent on upgrades.
    private String mOldRegNumber;
    // Trace logger.
    private final TraceLogging mLogger;
    // List of login records.
    private BWListImp mLoginRecords;
    // Datastore access object.
    private DataStore mStore;
    // Datastore entity for this class.
    private NURStoreEntity mNUREntity;
    // Thread used to get registration number.
    private GetRegNumberThread mRegThread;
    // Thread used to send login records.
    private Thread mDispatcherThread;
    // The instance of the engine.
    private final BWCommonEngine mEngine;
    // The Brand.
    private String mBrand;
    // The username.
    private String mUsername;

    /**
     * Keys into the function controls map. Each one needs a matching default in
     * getFunctionControl.
     */
    private static final String FCID_REG_URL = "/client/phone-home-reg/url/";
    private static final String FCID_LOGIN_SUCCESS_URL = "/client/phone-home-login-success/url/";
    private static final String FCID_LOGIN_FAILURE_URL = "/client/phone-home-login-failure/url/";
    private static final String REG_URL_DEFAULT = "https://phonehome.example/?proxy=BW_PhoneHomeReg";
    private static final String LOGIN_SUCCESS_URL_DEFAULT = "https://phonehome.example/?proxy=BW_PhoneHomeLoginRep";
    private static final String LOGIN_FAILURE_URL_DEFAULT = "https://phonehome.example/?proxy=BW_PhoneHomeLoginErr";

    /**
     * @return Returns the only instance of this class.
     */
    public static synchronized NetworkUsageReporter instance() throws IOException {
        // Lazily created. The synchronized method keeps two callers from each building an
        // instance.
        if (sInstance == null)
            sInstance = new NetworkUsageReporter();

        return sInstance;
    }

    /**
     * Shutdown the instance of the class, if instance exists.
     */
    public static void shutdown() {
        if (sInstance != null) {
            sInstance.shutdownSelf();
            sInstance = null;
        }
    }

    /**
     * Protected constructor; use instance() to obtain the object.
     */
    protected NetworkUsageReporter() {
        BBSModule.component().inject(this);
        mRegNumber = null;
        mEngine = BWCommonEngine.instance();
        mLogger = TraceLogger.instance();
        mLoginRecords = new BWListImp();

        // Create datastore.
        try {
            // A failure to create or clear the store is ignored. mStore can then stay null, and
            // internalize and externalize swallow the resulting errors, so nothing is persisted.
            mStore = new DataStore(mDataManager.getDataDir());
            // Clear datastore.
            new NetworkUsageReporterEx(mStore).deleteAll();
        } catch (Exception ignore) {}

        mNUREntity = new NURStoreEntity();
        // This must run after mLoginRecords, mEngine and mNUREntity are set, because
        // NURStoreEntity.internalize writes into those fields.
        internalize();
    }

    /**
     * Called from shutdown().
     */
    private void shutdownSelf() {
        // Interrupt, then wait for the thread to finish, so no thread writes the fields nulled
        // below. An interrupt of the caller while joining is passed on to Misc.interruptThread.
        if (mRegThread != null && mRegThread.isAlive()) {
            mRegThread.interrupt();

            try {
                mRegThread.join();
            } catch (InterruptedException e) {
                Misc.interruptThread();
            }
        }

        mRegThread = null;

        if (mDispatcherThread != null && mDispatcherThread.isAlive()) {
            mDispatcherThread.interrupt();

            try {
                mDispatcherThread.join();
            } catch (InterruptedException e) {
                Misc.interruptThread();
            }
        }

        mDispatcherThread = null;

        // After this the object is unusable. instance() builds a fresh one because shutdown()
        // clears sInstance.
        mRegNumber = null;
        mLoginRecords = null;
        mStore = null;
        mNUREntity = null;
    }

    /**
     * Obtains the registration number from the server.
     *
     * @param firstStart Flag indicating call to getRegNumber is from a first use scenario.
     * @param user User's username for login.
     * @param brandParam The brand being used.
     * @return Registration number if successful, null for other error conditions.
     *
     * @throws SCCException No SCC.
     * @throws OSException No OS String.
     * @throws SwvException No SWV
     * @throws LangException No Language.
     * @throws IOException IO Exception occurred.
     *
     */
    public synchronized String getRegistrationNumber(boolean firstStart, String user, String brandParam)
            throws NURExceptions.SCCException, NURExceptions.OSException, NURExceptions.SwvException,
            NURExceptions.LangException, IOException {
        // Return the registration number, if it has already been acquired.
        if (mRegNumber != null) {
            return mRegNumber;
        }

        // Just to be on the safe side.
        internalize();

        // Return the registration number, if it has been acquired from the last externalization.
        if (mRegNumber != null) {
            return mRegNumber;
        }

        // If the registration thread is still running, wait for it.
        if (mRegThread != null && mRegThread.isAlive()) {
            try {
                final int SECONDS_BETWEEN_TEST = 10;

                mLogger.writeInfoTrace("NUR", "Registration thread active, waiting for %d seconds", SECONDS_BETWEEN_TEST);
                // wait() releases this object's monitor, which lets the registration thread enter
                // the synchronized setRegNumber meanwhile. The method then returns after at most
                // 10 seconds (10 * 1000 ms) or on interrupt, and mRegNumber may still be null.
                this.wait(SECONDS_BETWEEN_TEST * 1000);
            } catch (InterruptedException e) {
                // NOP
            }

            return mRegNumber;
        }

        // Test, if brand was specified.
        String brand = brandParam;
        if (brand == null)
            brand = "boingomobilemem";

        // The dispatcher thread reuses these when it needs a registration number.
        mBrand = brand;
        mUsername = user;

        mLogger.writeInfoTrace("NUR", "getRegistrationNumber method called: firstStart = %b; username = %s; brand = %s", firstStart, user, brand);

        // Create the regURL.
        String regURL;
        {
            String regURLBase = getFunctionControl(FCID_REG_URL);
            // This is only a capacity hint: a 40-character base reserves 120 characters, and the
            // buffer still grows as needed.
            StringBuffer regURLBuffer = new StringBuffer(regURLBase.length() * 3);

            regURLBuffer.append(regURLBase);
            regURLBuffer.append("&brand=");
            regURLBuffer.append(Conversions.urlEncode(brand, false));
            boolean member = false;
            if (user != null) {
                member = true;
            }

            appendMaxLenParam(regURLBuffer, "&member=", user, 254);
            regURLBuffer.append("&ps=");
            // ps is 1 exactly when a username was given. A null user also drops the member
            // parameter.
            regURLBuffer.append(member ? "1" : "0");
            if (mEngine.isUpgrade()) {
                regURLBuffer.append("&oldreg=");
                regURLBuffer.append(Conversions.urlEncode(mOldRegNumber, false));
            }

            appendMaxLenParam(regURLBuffer, "&SCC=", mDataManager.getSCC(), 64);

            String os = mDeviceInfo.getFirmwareVersion();
            // Only the OS value is checked before the request. A missing SCC or other value is
            // just omitted by appendMaxLenParam.
            if (os == null) throw new NURExceptions.OSException();
            appendMaxLenParam(regURLBuffer, "&os=", os, 64);
            appendMaxLenParam(regURLBuffer, "&swv=", mDataManager.getClientVersion(), 32);
            appendMaxLenParam(regURLBuffer, "&dis=", mDeviceInfo.getMakeAndModel(), 254);
            appendMaxLenParam(regURLBuffer, "&lang=", mDataManager.getLanguage(), 30);

            regURL = regURLBuffer.toString();
            mLogger.writeInfoTrace("NUR", "regURL: %s", regURL);
        }

        // If first start, start thread to download registration number.
        // There is no need to synchronize on the mRegThread, since
        // this call is always protected by the getRegistrationNumber's mutex.
        if (firstStart) {
            mLogger.writeInfoTrace("NUR", "Starting Reg num download in background thread");
            // firstStart true selects MAX_ATTEMPTS_FIRST_START, 5 attempts. The caller gets null
            // now and picks up the number in a later call.
            mRegThread = new GetRegNumberThread(regURL, true);
            mRegThread.start();
            // not available yet, return null.
            return null;
        }

        // Not first start.
        // Get the registration URL.
        HTTPParams params = new HTTPParams();
        // Set up the HTTP parameters.
        params.mURL = regURL;
        params.mURLEncoded = true;
        params.mAuth = false;
        params.mUAS = mDataManager.getUserAgentString();
        params.mCheckcert = true;
        params.mUseCellularDataifAvailable = mDataManager.getPhoneHomeUseCellularData();
        mLogger.writeInfoTrace("NUR", "Starting Reg num download");

        HTTPManager httpManager = new HTTPManager();
        int statusCode = 0;

        try {
            // On an exception, statusCode stays 0 and the method returns null.
            statusCode = httpManager.GetUrl(params);
        } catch (Exception e) {
            mLogger.writeErrorTrace(e, "NUR", "Registration download exception.");
        }

        mLogger.writeInfoTrace("NUR", "Reg num req http return code = %d", statusCode);

        // If return status is 200.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // The answer has been received, parse into a Long, and check the value.
            String regNum = httpManager.getlastDocument();
            if (regNum == null)
                return null;
            // At most 38 characters. Long.parseLong then accepts only an optional sign followed by
            // digits within the long range, so "12345" passes and "12a" is rejected. The parsed
            // value is discarded; only validity matters.
            if (regNum.length() > 38)
                return null;

            //  Test, if valid value.
            try {
                Long.parseLong(regNum);
            } catch (NumberFormatException e) {
                mLogger.writeErrorTrace(e, "NUR", "Registration number parse failure.");
                return null;
            }

            // Persist registration number.
            setRegNumber(regNum);
            return regNum;
        }

        return null;
    }

    /**
     * Generate the login data.
     *
     * @param wasLoginSuccessful Boolean regarding the login attempt.
     * @param user The username.
     * @param ssid The SSID.
     * @param loginTime The login time.
     * @param loginURL The login URL.
     * @param loginSeqNo The login record sequence numebr.
     * @param loginScript The login script used.
     * @param cfv Whether the cfu was valid or default.
     * @param cfu The carrier flow configuration.
     * @param status Status code.
     * @param apmac The APMAC.
     * @param brandParam The Brand.
     * @param scc The SCC.
     * @param sigstr The signal strength.
     * @param assoctime The association time.
     * @param carrier The Carrier.
     *
     * @throws UserException No username.
     * @throws SSIDException No SSID.
     * @throws CardMACException No Card MAC address.
     * @throws LoginScriptException No Login script.
     * @throws IPAddrException No IP Address available.
     * @throws IPMaskException No IP Mask available.
     * @throws IPDHCPException No IP dhcp available.
     * @throws IPDNSException No IP DNS available.
     * @throws IPGatewayException No IP Gateway available.
     */
    public synchronized void generateLoginRecord(boolean wasLoginSuccessful, String user, String ssid,
                                                 long loginTime, String loginURL, int loginSeqNo,
                                                 String loginScript, int cfv, String cfu, int status, String apmac, String brandParam, String scc, int sigstr, int assoctime, String carrier)
            throws NURExceptions.UserException, NURExceptions.SSIDException, NURExceptions.CardMACException,
            NURExceptions.LoginScriptException, NURExceptions.IPAddrException, NURExceptions.IPMaskException,
            NURExceptions.IPDHCPException, NURExceptions.IPDNSException, NURExceptions.IPGatewayException,
            NURExceptions.LoginURLException, NURExceptions.CFUException {
        String brand = brandParam;
        if (brand == null)
            brand = "boingomobilemem";

        mLogger.writeInfoTrace("NUR", "generateLoginRecord: successEvent = %b; user = %s; SSID = %s; loginTime = %d; loginURL = %s; loginSeqNo = %d; loginScript = %s; cfv = %d; cfu = %s; status = %d; apMac = %s; brand = %s; scc = %s; sigStr = %d; assocTime = %d",
                wasLoginSuccessful,
                user,
                ssid,
                loginTime,
                loginURL,
                loginSeqNo,
                loginScript,
                cfv,
                cfu,
                status,
                apmac,
                brand,
                scc,
                sigstr,
                assoctime);

        StringBuffer successLoginRecordBuffer = null;
        StringBuffer failureLoginRecordBuffer = null;
        StringBuffer loginRecordBuffer = null;

        // Only failure records carry reqtype=ERROR and the status code.
        if (wasLoginSuccessful) {
            String successURL = getFunctionControl(FCID_LOGIN_SUCCESS_URL);
            successLoginRecordBuffer = new StringBuffer(successURL.length() * 3);
            successLoginRecordBuffer.append(successURL);

            loginRecordBuffer = successLoginRecordBuffer;
        } else {
            String failureURL = getFunctionControl(FCID_LOGIN_FAILURE_URL);
            failureLoginRecordBuffer = new StringBuffer(failureURL.length() * 3);
            failureLoginRecordBuffer.append(failureURL);
            failureLoginRecordBuffer.append("&reqtype=ERROR");
            failureLoginRecordBuffer.append("&status=");
            failureLoginRecordBuffer.append(status);

            loginRecordBuffer = failureLoginRecordBuffer;
        }

        // Set parameters common to both success and failure cases.
        loginRecordBuffer.append("&event=NETLOGIN");
        loginRecordBuffer.append("&brand=");
        loginRecordBuffer.append(Conversions.urlEncode(brand, false));

        // Append partner code to login records.
        loginRecordBuffer.append("&scc=");
        loginRecordBuffer.append(Conversions.urlEncode(scc, false));

        // If reverse geocoded info is available, use it.
        LocationTracking.ReverseGeocodedLocation revGeoCodes = mEngine.getReverseGeocodedLocation();

        // Throwing here or below leaves nothing queued, because the record is stored only by the
        // final appendLoginRecord call.
        if (user != null) {
            appendMaxLenParam(loginRecordBuffer, "&user=", user, 254);
        } else {
            throw new NURExceptions.UserException();
        }

        if (ssid != null) {
            appendMaxLenParam(loginRecordBuffer, "&SSID=", ssid, 32);
        } else {
            throw new NURExceptions.SSIDException();
        }

        appendMaxLenParam(loginRecordBuffer, "&cardmac=", mDataManager.getDeviceCardMAC(), 17);

        String advid = mDataManager.getAdvertisingId();
        if (advid != null) {
            loginRecordBuffer.append("&adid=");
            loginRecordBuffer.append(Conversions.urlEncode(advid, false));
        }

        loginRecordBuffer.append("&logintime=");
        loginRecordBuffer.append(loginTime);

        loginRecordBuffer.append("&systemdate=");
        loginRecordBuffer.append(Conversions.urlEncode(mUtilInfo.getTimestampForPhonehome(), false));

        loginRecordBuffer.append("&cfv=");
        loginRecordBuffer.append(cfv);

        if (loginScript != null) {
            appendMaxLenParam(loginRecordBuffer, "&loginscript=", loginScript, 32);
        } else {
            throw new NURExceptions.LoginScriptException();
        }

        // Retrieve all DHCP data in one call and then store it locally.
        // We don't do null checking here because they can be null if there is a hotspot with no
        // connectivity past it.
        // Null values are skipped by appendMaxLenParam.
        DeviceInfo.IPDHCPInfo dhcpInfo = mDeviceInfo.getIPDHCPInfo();

        appendMaxLenParam(loginRecordBuffer, "&ipaddr=", dhcpInfo.mIpAddr, 15);
        appendMaxLenParam(loginRecordBuffer, "&ipmask=", dhcpInfo.mNetMask, 15);
        appendMaxLenParam(loginRecordBuffer, "&ipdhcp=", dhcpInfo.mDHCPAddr, 15);

        // DNS1 is preferred and DNS2 is the fallback. If both are null, ipdns is omitted.
        if (dhcpInfo.mDNS1 != null) {
            appendMaxLenParam(loginRecordBuffer, "&ipdns=", dhcpInfo.mDNS1, 64);
        } else {
            appendMaxLenParam(loginRecordBuffer, "&ipdns=", dhcpInfo.mDNS2, 64);
        }

        appendMaxLenParam(loginRecordBuffer, "&gwip=", dhcpInfo.mGateway, 15);

        // A null login URL only drops the parameter; it does not throw.
        appendMaxLenParam(loginRecordBuffer, "&login_url=", loginURL, 4000);

        if (cfu != null) {
            appendMaxLenParam(loginRecordBuffer, "&cfu=", cfu, 4000);
        } else {
            throw new NURExceptions.CFUException();
        }

        boolean doSendRadiusLinkage = mDataManager.getNURRadiusLinkage();
        if (doSendRadiusLinkage) {
            mLogger.writeInfoTrace("NUR", "Sending radius linkage seq no = %d", loginSeqNo);
            loginRecordBuffer.append("&login_seq=");
            loginRecordBuffer.append(loginSeqNo);
        }

        String safeApmac = apmac;
        // When no AP MAC is passed, the device's current AP MAC is used.
        if (safeApmac == null)
            safeApmac = mDeviceInfo.getAPMAC();

        appendMaxLenParam(loginRecordBuffer, "&apmac=", safeApmac, 17);

        loginRecordBuffer.append("&sigstr=");
        loginRecordBuffer.append(sigstr);

        loginRecordBuffer.append("&assoctime=");
        loginRecordBuffer.append(assoctime);

        if (revGeoCodes != null) {
            appendMaxLenParam(loginRecordBuffer, "&loc_status=", revGeoCodes.mLocStatus, 255);
            appendMaxLenParam(loginRecordBuffer, "&latitude=", revGeoCodes.mLatitude, 38);
            appendMaxLenParam(loginRecordBuffer, "&longitude=", revGeoCodes.mLongitude, 38);
            appendMaxLenParam(loginRecordBuffer, "&street=", revGeoCodes.mStreet, 255);
            appendMaxLenParam(loginRecordBuffer, "&city=", revGeoCodes.mCity, 50);
            appendMaxLenParam(loginRecordBuffer, "&state=", revGeoCodes.mState, 50);
            // The country code is never truncated.
            appendMaxLenParam(loginRecordBuffer, "&cntry=", revGeoCodes.mCntryCode, Integer.MAX_VALUE);
            appendMaxLenParam(loginRecordBuffer, "&zip=", revGeoCodes.mZip, 10);
            appendMaxLenParam(loginRecordBuffer, "&hpe=", revGeoCodes.mHPE, 38);
        }

        loginRecordBuffer.append("&carrier=");
        loginRecordBuffer.append(Conversions.urlEncode(carrier, false));
        // The success flag doubles as the send request. A new dispatcher started for a success
        // record stores it and then sends. One started for a failure record only stores it, and it
        // waits for a later success or sendPendingLoginRecords.
        appendLoginRecord(loginRecordBuffer.toString(), wasLoginSuccessful);
    }

    /**
     * Will attempt to send login records (successes and failures) that are in local storage.
     * @return The number of stored login records.
     */
    public synchronized int sendPendingLoginRecords() {
        // Test, if dispatcher thread is still running.
        if (mDispatcherThread == null || !mDispatcherThread.isAlive()) {
            // Passing a null record makes the thread only send what is already stored. If a
            // dispatcher is already alive, nothing new is started.
            final boolean sendRecords = true;
            
            // Dispatcher with no login record, but request to send records.
            mDispatcherThread = new Thread(new EventDispatcherThread(null, sendRecords));
            // Start the thread
            mDispatcherThread.start();
        }

        // Return number of stored login records.
        return mLoginRecords.size();
    }

    /**
     * Writes the NUR data to the datastore.
     */
    public void externalize()
            throws IOException {
        try {
            // Storage and argument errors are swallowed, so callers cannot tell whether the data
            // was written.
            if (mStore == null)
                return;
            mStore.externalizeEntity(ENTITY_NAME, mNUREntity);
            mLogger.writeInfoTrace("NUR", "Successfully externalized engine data.");
        } catch (IllegalArgumentException ignore) {
        } catch (DataStoreExceptions.DataStoreException ignore) {}
    }

    /**
     * Reads the NUR data from the datastore.
     * @return true if the data was read.
     */
    public boolean internalize() {
        boolean result = false;
        try {
            // This returns false on any exception, including a null store after shutdown.
            mStore.internalizeEntity(ENTITY_NAME, mNUREntity);
            result = true;
            mLogger.writeInfoTrace("NUR", "Successfully internalized engine data.");
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * @param buffer The URL buffer.
     * @param paramName The parameter name.
     * @param value The value for the parameter.
     * @param maxLength The maximum length of the parameter value.
     */
    private void appendMaxLenParam(StringBuffer buffer, String paramName, String value, int maxLength) {

        // append value only if it's not null
        if (value != null) {
            String actualValue = value;
            // Truncation counts characters before encoding, so the appended encoded text can be
            // longer than maxLength. A null value adds neither the name nor the value.
            if (actualValue.length() > maxLength)
                actualValue = actualValue.substring(0, maxLength);

            buffer.append(paramName);
            buffer.append(Conversions.urlEncode(actualValue, false));
        }
    }

    /**
     * Appends one login record to the existing ones.
     * The record, which is a URL for phonehome, will be kept in datastore
     * until it has been delivered.
     *
     * If the dispatcher thread is already running, the record is only stored;
     * otherwise a new dispatcher thread is started for it.
     *
     * @param loginRecord Is the entry that needs to be added to the list.
     * @param sendRecords Is s request, to send the records, flag goes into the thread, not checked here.
     */
    private synchronized void appendLoginRecord(String loginRecord, boolean sendRecords) {
        // If dispatcher thread running,
        if (mDispatcherThread != null && mDispatcherThread.isAlive()) {
            // only append records.
            appendLoginRecordToStorage(loginRecord);
        } else {
            // create thread and process.
            mDispatcherThread = new Thread(new EventDispatcherThread(loginRecord, sendRecords));
            mDispatcherThread.start();
        }
    }

    /**
     * After it's acquired, stores registration number.
     * If used again, it would not be gathered again, if not available,
     * will be obtained and stored for later use.
     *
     * @param regNum The registration number to set.
     */
    private synchronized void setRegNumber(String regNum) {
        // The old number is set to the same value, so after an upgrade this number is sent as
        // oldreg.
        mRegNumber = regNum;
        mOldRegNumber = regNum;
        mLogger.writeInfoTrace("NUR", "Setting Reg num  = %s", regNum);
        // This publishes the number to the DataManager before persisting, so the number is visible
        // even when externalizing fails.
        mEngine.getDataManager().setPhoneHomeRegNum(mRegNumber);
        // Externalize object.
        try {
            externalize();
        } catch (IOException e) {
            // NOP
        }
    }

    /**
     * This method persists the record to datastore, protected by object lock.
     * At most 100 records are kept; the oldest is dropped first.
     *
     * @param loginRecord The loginRecord that is persisted in the datastore.
     */
    private synchronized void appendLoginRecordToStorage(String loginRecord) {
        // load if externalized
        internalize();
        if (loginRecord != null) {
            int maxLoginRecords = 100;
            // The cap is 100 records. With 100 already stored, adding a 101st drops index 0, the
            // oldest, so the size stays 100.
            if (mLoginRecords.size() >= maxLoginRecords) {
                mLoginRecords.remove(0);
            }
            mLoginRecords.add(loginRecord);
        }

        // Latest record to datastore.
        try {
            externalize();
        } catch (IOException e) {
            // NOP
        }
    }

    /**
     * Looks up a function control setting, falling back to the built-in default URL.
     * @param key The value to lookup in the hash map of function controls.
     * @return The function control setting.
     */
    private synchronized String getFunctionControl(String key) {
        String retval = null;
        FunctionControls.FunctionControl fc = null;
        try {
            fc = (FunctionControls.FunctionControl) ConfigUpdater.instance().getFunctionControls().get(key);
        } catch (Exception ignore)
        {
        }

        // A missing control, or any exception while reading controls, falls back to the built-in
        // URL. A key other than the three FCIDs yields null.
        if (fc == null) {
            // No mode, use default.
            switch (key) {
                case FCID_REG_URL:
                    retval = REG_URL_DEFAULT;
                    break;
                case FCID_LOGIN_SUCCESS_URL:
                    retval = LOGIN_SUCCESS_URL_DEFAULT;
                    break;
                case FCID_LOGIN_FAILURE_URL:
                    retval = LOGIN_FAILURE_URL_DEFAULT;
                    break;
            }

        } else {
            // The control's mode string is used directly as the base URL.
            retval = fc.getMode();
        }
        
        return retval;
    }

    private class GetRegNumberThread extends Thread {
        private final int maxAttempts;
        private int currAttemptNo = 1;
        private final String mUrl;

        GetRegNumberThread(String urlPar, boolean firstStart) {
            mUrl = urlPar;
            maxAttempts = firstStart ? MAX_ATTEMPTS_FIRST_START : MAX_ATTEMPTS_GENERAL;
        }

        @Override
        public void run() {
            try {
                // Downloads the registration number, retrying up to maxAttempts times.
                mLogger.writeInfoTrace("NUR", "Thread reg no download run method.");
                HTTPParams paramsLoc = new HTTPParams();

                paramsLoc.mURL = mUrl;
                paramsLoc.mURLEncoded = true;
                paramsLoc.mUAS = mDataManager.getUserAgentString();

                // Loop Controlled by tests, limited with maxAttempts
                int statusCode = 0;
                do {
                    // Make this thread an interrupt point.
                    if (Misc.isThreadInterrupted())
                        return;

                    paramsLoc.mAuth = false;
                    // Redirects are not followed by the HTTP layer. A 302 stores the Location
                    // header as the URL for the next pass, so each redirect uses up one attempt.
                    paramsLoc.mObey302 = false;
                    paramsLoc.mTimeout = 20;
                    paramsLoc.mCheckcert = true;
                    paramsLoc.mUseCellularDataifAvailable = mDataManager.getPhoneHomeUseCellularData();

                    HTTPManager httpManagerLoc = new HTTPManager();
                    statusCode = 0;

                    try {
                        statusCode = httpManagerLoc.GetUrl(paramsLoc);
                    } catch (Exception e) {
                        mLogger.writeErrorTrace(e, "NUR", "Thread reg num download exception.");
                    }

                    mLogger.writeInfoTrace("NUR", "Thread Reg num http return code = %d", statusCode);

                    if (statusCode == HttpURLConnection.HTTP_OK) {

                        // The answer has been received, parse into a Long, and check the value.
                        // An invalid answer is retried.
                        String regNum = httpManagerLoc.getlastDocument();
                        // Unlike the synchronous path, a null, overlong or unparsable answer does
                        // not end the thread; it is retried.
                        if (regNum != null && regNum.length() <= 38) {
                            //  Test, if valid value.
                            try {
                                Long.parseLong(regNum);
                                // Persist registration number
                                setRegNumber(regNum);
                                return;
                            } catch (NumberFormatException e) {
                                mLogger.writeErrorTrace(e, "NUR", "Registration number parse failure.");
                            }
                        }
                    } else if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // Follow the redirect on the next attempt.
                        paramsLoc.mURL = httpManagerLoc.httpResponseData().getHeader("Location");
                    }

                    // Increase attempts number.
                } while (++currAttemptNo <= maxAttempts);

                mLogger.writeInfoTrace("NUR", "Thread, Max (%d) Reg no attempts reached.", maxAttempts);
                return;
            } catch (Exception ignore) {
                // No log
            }
        }
    }

    private class EventDispatcherThread implements Runnable {
        private final String mLoginRecord;
        private final boolean mSendRecords;

        EventDispatcherThread(String loginRecord, boolean sendRecords) {
            mLoginRecord = loginRecord;
            mSendRecords = sendRecords;
            mLogger.writeInfoTrace("NUR", "Appending login record: %s", loginRecord);
        }

        @Override
        public void run() {
            try {
                // The record is persisted before any network use, so it survives a failed send or
                // a shutdown. A null record only reloads and saves the list.
                appendLoginRecordToStorage(mLoginRecord);

                if (mSendRecords) {
                    // Number of records sent so far, used for logging.
                    int currSendIndex = 0;
                    String regNum = null;

                    // Send all events cumulated, oldest first.
                    while (mLoginRecords.size() > 0) {
                        // Make this thread an interrupt point.
                        if (Misc.isThreadInterrupted())
                            return;

                        StringBuilder currentEventLog = new StringBuilder();
                        // Define phonehome string.

                        String sentRecord;
                        synchronized (NetworkUsageReporter.this) {
                            // Always take the head record. It is removed only after an HTTP 200,
                            // so a failed record stays first for the next run.
                            sentRecord = (String) mLoginRecords.get(0);
                            currentEventLog.append(sentRecord);
                        }

                        mLogger.writeInfoTrace("NUR", "Sending login record %d", currSendIndex + 1);

                        // Get the registration number...
                        try {
                            // This runs on the dispatcher thread with firstStart false, so a
                            // missing number is downloaded synchronously here. It uses the user
                            // and brand remembered by the last getRegistrationNumber call, and the
                            // brand falls back to the default if that call never happened.
                            regNum = getRegistrationNumber(false, mUsername, mBrand);
                        } catch (NURExceptions.NURException e3) {
                            // Records stay in storage when sending stops here, and the next
                            // dispatcher run retries them.
                            return;
                        } catch (IOException e3) {
                            // NOP
                        }
                        if (regNum == null) {
                            return;
                        }
                        // The registration number is added only at send time and never stored in
                        // the record. A number acquired after the record was generated is still
                        // used.
                        currentEventLog.append("&reg=");
                        currentEventLog.append(Conversions.urlEncode(regNum, false));

                        // Send the event, 3 times at most.
                        int attemptSend = 0;
                        HTTPManager httpMgr = new HTTPManager();

                        // Define set of HTTP parameters.
                        HTTPParams paramsLogin = new HTTPParams();
                        paramsLogin.mURL = currentEventLog.toString();
                        paramsLogin.mURLEncoded = true;
                        paramsLogin.mAuth = false;
                        paramsLogin.mUAS = mDataManager.getUserAgentString();
                        paramsLogin.mCheckcert = true;
                        paramsLogin.mUseCellularDataifAvailable = mDataManager.getPhoneHomeUseCellularData();

                        // Loop Controlled by breaks
                        int statusCode = 0;
                        // At most 3 tries per record. An HTTPException is retried; an IOException
                        // or RuntimeException ends the tries at once.
                        do {
                            // Make this thread an interrupt point.
                            if (Misc.isThreadInterrupted())
                                return;

                            try {
                                statusCode = httpMgr.GetUrl(paramsLogin);
                            } catch (HTTPExceptions.HTTPException e1) {
                                mLogger.writeErrorTrace(e1, "NUR", "NUR HTTPException.");
                            } catch (IOException e2) {
                                mLogger.writeErrorTrace(e2, "NUR", "NUR IOException.");
                                break;
                            } catch (RuntimeException e3) {
                                mLogger.writeErrorTrace(e3, "NUR", "NUR RuntimeException.");
                                break;
                            }

                            mLogger.writeInfoTrace("NUR", "Login Record(%d) HTTP return code: %d", currSendIndex + 1, statusCode);

                            if (statusCode != HttpURLConnection.HTTP_OK) {
                                // increase attempt count.
                            } else {
                                // Acknowledge deletion of record.
                                synchronized (NetworkUsageReporter.this) {
                                    // remove notified record.
                                    if (mLoginRecords.size() > 0 && sentRecord.equals(mLoginRecords.get(0))) {
                                        mLoginRecords.remove(0);
                                    }
                                    try {
                                        externalize();
                                    } catch (IOException e) {
                                        // NOP
                                    }
                                }

                                break;
                            }
                        } while (++attemptSend < 3);

                        // Stop sending if the record could not be delivered.
                        if (statusCode != HttpURLConnection.HTTP_OK) {
                            return;
                        }

                        ++currSendIndex;
                    }
                }
            } catch (Exception ignore) { }
        }
    }

    /**
     * The NURStoreEntity -- for persistance of NUR related data.
     */
    private final class NURStoreEntity
            implements DataStoreEntity {

        @Override
        public void externalize(DataStoreAttribute.Writer writer)
                throws IOException {
            // A null registration number is written as an empty string, and internalize turns it
            // back into null.
            writer.write(mRegNumber == null ? "" : mRegNumber);
            int recordCount = mLoginRecords.size();
            writer.write(recordCount);
            for (int i = 0; i < recordCount; ++i) {
                String record = (String) mLoginRecords.get(i);
                // Null records are written as empty strings. These are skipped on reading, so
                // fewer records can come back than the count written.
                if (record == null) {record = "";}
                writer.write(record);
            }
        }

        @Override
        public void internalize(DataStoreAttribute.Reader reader)
                throws IOException {
            String regNum = reader.readString();
            // This replaces any in-memory number with the stored one and publishes it to the
            // DataManager, including null.
            mRegNumber = "".compareTo(regNum) == 0 ? null : regNum;
            mEngine.getDataManager().setPhoneHomeRegNum(mRegNumber);

            // Emptied here, as result of deserialization of data
            mLoginRecords.clear();
            int recordCount = reader.readInt();
            for (int i = 0; i < recordCount; ++i) {
                String record = reader.readString();
                if ("".compareTo(record) != 0) {
                    mLoginRecords.add(record);
                }
            }
        }

        /**
         * Version is fixed at 1, and setVersion ignores the stored version.
         */
        final private static long VERSION = 1;

        @Override
        public void setVersion(long version)
                throws DataStoreExceptions.IncompatibleVersionException {
            // Ignore for now.
        }

        @Override
        public long getVersion() {
            return VERSION;
        }

    }
}
