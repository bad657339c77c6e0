package com.telnedex.lib.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.EnginePreferences;
import com.telnedex.lib.util.EngineStoreEntity;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.UtilInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Holds engine configuration and session state. Fields here live only in memory, while values
 * passed through mEnginePrefs persist across restarts.
 */
@SuppressWarnings({"ReturnOfNull", "UnusedDeclaration"})
public class DataManager {
    // Entity name in the old DataStore, read only when moving its contents into preferences.
    private static final String ENGINE_STORE_NAME = "engine";
    private static final String PHONE_HOME_REGISTRATION_URL =
            "https://c01.client.telnedex.com/?proxy=BW_PhoneHomeReg";
    private static final String PHONE_HOME_LOGIN_SUCCESS_URL =
            "https://c01.client.telnedex.com/?proxy=BW_PhoneHomeLoginRep";
    private static final String PHONE_HOME_LOGIN_FAILURE_URL =
            "https://c01.client.telnedex.com/?proxy=BW_PhoneHomeLoginErr";
    // Function-control names that have a built-in fallback URL in getFunctionControlValue; all
    // other names return null when unset.
    private static final String FCID_PHONE_HOME_REG_URL = "/client/phone-home-reg/url/";
    private static final String FCID_LOGIN_SUCCESS_URL = "/client/phone-home-login-success/url/";
    private static final String FCID_LOGIN_FAILURE_URL = "/client/phone-home-login-failure/url/";

    // Stands in for the registration number in session IDs until one has been stored.
    private static final String REGNUM_PLACEHOLDER = "regNo";
    // Init with data passed to engine
    private final EngineTypes.InitData mEngineInitData;
    private final UtilInfo mUtilInfo;
    private final DeviceInfo mDeviceInfo;

    // Engine preferences - this replaces the data store mechanism used to store engine and other
    // data persistently
    private final EnginePreferences mEnginePrefs;

    // Configuration and characteristic data
    private String mBrand = "";
    private String mBrandFriendly = "";
    private String mDefaultPrefix = null;
    private int mDefaultUpdateProtocol;
    private String mDefaultUpdateUrl;
    private String mDefaultUERUrl = null;
    // Null until set; updateUserAgentString calls indexOf on it, so it must be set first.
    private String mSDKVersion;
    private String mSCC = "";
    private int mIgnoreCheckCert;
    private boolean mUsernameHashing = false;
    private boolean mHttpWiFiOnlySupport = false;
    private boolean mConfigUpdateUseCellularData = false;
    private boolean mUERUseCellularData = false;
    private boolean mPhoneHomeUseCellularData = false;
    // The only cellular-data flag that defaults to true.
    private boolean mMapPinsUseCellularData = true;
    private boolean mNURRadiusLinkage = false;
    private boolean mNURRadiusLinkageHS20 = false;
    private boolean mRadiusDeviceHashing = false;
    // Defaults apply until configuration sets them. The setters take any value without a range
    // check.
    private int mUERBundleCount = 10;
    private int mUERRolloverCount = 100;

    // Operational data
    private String mUsername = null;
    // Credentials are held only in memory, never passed to mEnginePrefs, and stay null until set.
    private String mPassword = null;
    private String mUserAgentString = null;
    private boolean mBackgroundTasksUseCellularData = false;
    private int mLastError = 0;
    private boolean mLoginFailed = false;
    private long mProbeTime = 0;
    private long mLoginTime = 0;
    private String mConnectUUID = "";

    public DataManager(@NonNull final EngineTypes.InitData initData,
                       @NonNull final EnginePreferences enginePrefs,
                       @NonNull final UtilInfo utilInfo,
                       @NonNull final DeviceInfo deviceInfo) {
        mEngineInitData = initData;
        mUtilInfo = utilInfo;
        mDeviceInfo = deviceInfo;

        mEnginePrefs = enginePrefs;
        // Transfer the engine store to preferences (if necessary)
        if (mEnginePrefs.getEngineStoreTransferred() != true) {
            transferEngineStore(initData.mDataDir);
        }
    }

    // Copies to preferences before removing the old entity, so a failure partway through never
    // loses the data. All other store errors are ignored and left for a later attempt.
    private void transferEngineStore(@NonNull final String dataDir) {
        try {
            DataStore engineStore = new DataStore(dataDir);
            EngineStoreEntity engineStoreEntity = new EngineStoreEntity();

            engineStore.internalizeEntity(ENGINE_STORE_NAME, engineStoreEntity);
            engineStoreEntity.transferToPrefs(mEnginePrefs);
            engineStore.removeEntity(ENGINE_STORE_NAME);
        } catch (DataStoreExceptions.FileDoesntExistException e) {
            // No engine store left, so remember that the transfer has been done
            mEnginePrefs.setEngineStoreTransferred(true);
        } catch (DataStoreExceptions.CouldntCreateStoreException e) { } catch (IOException e) {
        } catch (DataStoreExceptions.IncompatibleVersionException e) {
        } catch (DataStoreExceptions.FileNotReadableException e) { } catch (DataStoreExceptions.CouldntClearEntityException e) {
        }
    }

    // Method to set the current user agent string
    public void setUserAgentString(@NonNull final String uAgent) {
        mUserAgentString = uAgent;
    }

    // Method to retrieve the current user agent string
    public String getUserAgentString() {
        return mUserAgentString;
    }

    // Method to update the current user agent string based on profile or parameter values
    public void updateUserAgentString() {
        final StringBuilder sb = new StringBuilder();

        String sdkVer = getSDKVersion();
        // Finds the second dot so only major.minor is kept. For "3.4.12", the dots are at 1 and 3,
        // giving "3.4". "3.4" and "3" have no second dot and are used whole.
        int firstDot = sdkVer.indexOf('.');

        if (firstDot != -1) {
            firstDot = sdkVer.indexOf('.', firstDot + 1);
        }

        // Major and minor version only
        String shortSdkVer = sdkVer;

        if (firstDot != -1) {
            shortSdkVer = sdkVer.substring(0, firstDot);
        }

        sb.append("Telnedex Client/")
                .append(shortSdkVer).append(" ");
        // The full version is still included inside the parentheses. The result is shaped like
        // "…/3.4 (platform firmware; 3.4.12; SCC; groupId)".
        sb.append("(")
                .append(mUtilInfo.platformNameForUAS()).append(" ")
                .append(mDeviceInfo.getFirmwareVersion()).append(";")
                .append(" ")
                .append(sdkVer).append(";")
                .append(" ")
                .append(getSCC()).append(";");

        String groupId = getConfigurationGroupId();

        // A missing group ID is written as the literal NULL so the string always has the same
        // fields.
        if (groupId == null) {
            groupId = "NULL";
        }

        sb.append(" ")
                .append(groupId).append(")");

        setUserAgentString(sb.toString());

        TraceLogger.instance().writeInfoTrace("ENG", "Constructed UAS: %s", getUserAgentString());
    }

    // Method to set whether background tasks are allowed to use cellular data
    public void setBackgroundTasksUseCellularData(final boolean useCellularData) {
        mBackgroundTasksUseCellularData = useCellularData;
    }

    // Method to retrieve whether background tasks are allowed to use cellular data
    public boolean getBackgroundTasksUseCellularData() {
        return mBackgroundTasksUseCellularData;
    }

    // Method to set the last error
    public void setLastError(final int error) {
        mLastError = error;
    }

    // Method to retrieve the last error
    public int getLastError() {
        return mLastError;
    }

    // Method to set whether authentication has failed
    public void setLoginFailed(final boolean loginFailed) {
        mLoginFailed = loginFailed;
    }

    // Method to retrieve whether authentication has failed
    public boolean getLoginFailed() {
        return mLoginFailed;
    }

    // Method to set the time of the last probe
    public void setProbeTime(final long probeTime) {
        mProbeTime = probeTime;
    }

    // Method to retrieve the time of the last probe
    public long getProbeTime() {
        return mProbeTime;
    }

    // Method to set the time of the last login
    public void setLoginTime(final long loginTime) {
        mLoginTime = loginTime;
    }

    // Method to retrieve the time of the last login
    public long getLoginTime() {
        return mLoginTime;
    }

    // Method to set the username
    public void setUsername(@NonNull final String username) {
        mUsername = username;
    }

    // Method to retrieve the username
    public String getUsername() {
        return mUsername;
    }

    // Method to set the password
    public void setPassword(@NonNull final String password) {
        mPassword = password;
    }

    // Method to retrieve the password
    public String getPassword() {
        return mPassword;
    }

    // Method to retrieve the access point MAC address
    public final String getAPMAC() {
        return mDeviceInfo.getAPMAC();
    }

    // Utility method that unquotes a quoted SSID
    private String unquote(@NonNull final String name) {
        // Strips one pair of surrounding double quotes: "\"Lobby\"" becomes "Lobby". A lone '"' or
        // one-sided quotes are returned unchanged. The argument must not be null.
        int nameLen = name.length();

        if (nameLen == 0) {
            return name;
        }

        if ((nameLen > 1) &&
                (name.charAt(0) == '"') &&
                (name.charAt(nameLen - 1) == '"')) {
            return name.substring(1, nameLen - 1);
        }

        return name;
    }

    // Method to set the SSID we are attempting to connect to
    public void setConnectingSSID(@NonNull final String ssid) {
        // Stored unquoted and unquoted again on read, so a quoted value written any other way
        // still comes back bare.
        mEnginePrefs.setConnectingSSID(unquote(ssid));
    }

    // Method to retrieve the SSID we are attempting to connect to
    public String getConnectingSSID() {
        // The stored value must be non-null, or unquote throws.
        return unquote(mEnginePrefs.getConnectingSSID());
    }

    // Method to set the BSSID we are attempting to connect to
    public void setConnectingBSSID(@NonNull final String bssid) {
        mEnginePrefs.setConnectingBSSID(bssid);
    }

    // Method to retrieve the BSSID we are attempting to connect to
    public String getConnectingBSSID() {
        return mEnginePrefs.getConnectingBSSID();
    }

    // Method to set the authentication type we are attempting to connect with
    public void setConnectingAssocMode(final int assocMode) {
        mEnginePrefs.setConnectingAssocMode(assocMode);
    }

    // Method to retrieve the authentication type we are attempting to connect with
    public int getConnectingAssocMode() {
        return mEnginePrefs.getConnectingAssocMode();
    }

    // Method to set the encryption type we are attempting to connect with
    public void setConnectingEncType(final int encType) {
        mEnginePrefs.setConnectingEncType(encType);
    }

    // Method to retrieve the encryption type we are attempting to connect with
    public int getConnectingEncType() {
        return mEnginePrefs.getConnectingEncType();
    }

    // Method to set the device card MAC address
    public void setDeviceCardMAC(@NonNull final String deviceCardMAC) {
        mEnginePrefs.setDeviceCardMAC(deviceCardMAC);
    }

    // Method to retrieve the device card MAC address
    @SuppressLint("HardwareIds")
    public String getDeviceCardMAC() {
        String deviceCardMAC;

        // From API 23 (M) the MAC comes only from what setDeviceCardMAC stored; older releases ask
        // DeviceInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deviceCardMAC = mEnginePrefs.getDeviceCardMAC();
        } else {
            deviceCardMAC = mDeviceInfo.getDeviceCardMAC();
        }

        // Never returns null. A missing MAC becomes the all-ff placeholder.
        if (deviceCardMAC == null) {
            deviceCardMAC = "ff:ff:ff:ff:ff:ff";
        }

        return deviceCardMAC;
    }

    // Method to clear the connection target information
    public void clearConnectingInfo() {
        // Resets SSID, BSSID and association mode only; the encryption type keeps its last value.
        setConnectingSSID("");
        setConnectingBSSID("");
        setConnectingAssocMode(AuthenticationType.UNKNOWN.getValue());

        TraceLogger.instance().writeInfoTrace("ENG", "clearConnectingInfo() - Entered/exiting.");
    }

    // Method to set the connection target information
    public void setConnectingInfo(@NonNull final String ssid,
                                  @NonNull final String bssid,
                                  @NonNull final AuthenticationType authType) {
        TraceLogger.instance().writeInfoTrace("ENG",
                "setConnectingInfo() - SSID = %s, BSSID = %s.", ssid, bssid);

        setConnectingSSID(ssid);
        setConnectingBSSID(bssid);
        setConnectingAssocMode(authType.getValue());
    }

    // Method to set the logout URL
    public void setLogoutURL(@NonNull final String logoutURL) {
        mEnginePrefs.setLogoutURL(logoutURL);
    }

    // Method to retrieve the logout URL
    public String getLogoutURL() {
        return mEnginePrefs.getLogoutURL();
    }

    // Method to set the post-authentication URL
    public void setPostAuthURL(@NonNull final String postAuthURL) {
        mEnginePrefs.setPostAuthURL(postAuthURL);
    }

    // Method to retrieve the post-authentication URL
    public String getPostAuthURL() {
        return mEnginePrefs.getPostAuthURL();
    }

    // Method to increment and retrieve the authentication sequence number
    public int incrementLoginSequenceNumber() {
        // The counter is kept in mEnginePrefs, so it continues across restarts.
        return mEnginePrefs.incrementLoginSequenceNumber();
    }

    // Method to retrieve the current authentication sequence number
    public int getLoginSequenceNumber() {
        return mEnginePrefs.getLoginSequenceNumber();
    }

    // Method to set the connection UUID
    public void setConnectUUID(@NonNull final String uuidStr) {
        mConnectUUID = uuidStr;
    }

    // Method to retrieve the connection UUID
    public String getConnectUUID() {
        return mConnectUUID;
    }

    // Method to increment and retrieve the Connected UER session sequence number
    public int incrementConnectUERSequenceNumber() {
        return mEnginePrefs.incrementConnectUERSequenceNumber();
    }

    // Method to retrieve the current Connected UER session sequence number
    public int getConnectUERSequenceNumber() {
        return mEnginePrefs.getConnectUERSequenceNumber();
    }

    // Method to set the phone home registration number
    public void setPhoneHomeRegNum(final String phoneHomeRegNum) {
        mEnginePrefs.setPhoneHomeRegNum(phoneHomeRegNum);
    }

    // Method to retrieve the phone home registration number
    public String getPhoneHomeRegNum() {
        return mEnginePrefs.getPhoneHomeRegNum();
    }

    // Method to increment and retrieve the UER sequence number
    public int incrementUERCounter() {
        return mEnginePrefs.incrementUERCounter();
    }

    // Method to retrieve the current UER sequence number
    public int getUERCounter() {
        return mEnginePrefs.getUERCounter();
    }

    // Method to generate the Connected UER session ID string
    public String getUERSessionId() {
        // Reads the counter without incrementing it. Registration "12345" with sequence 7 gives
        // "12345-7"; with no registration number it gives "regNo-7".
        String phoneHomeRegNum = mEnginePrefs.getPhoneHomeRegNum();

        if (phoneHomeRegNum == null) {
            phoneHomeRegNum = REGNUM_PLACEHOLDER;
        }

        StringBuilder uerSessionIdSB = new StringBuilder();

        uerSessionIdSB.append(phoneHomeRegNum).append("-").
                append(mEnginePrefs.getConnectUERSequenceNumber());

        return uerSessionIdSB.toString();
    }

    // Method that returns a formatted timestamp suitable for use in a UER message
    public String getTimestampForReporting() {
        return mUtilInfo.getTimestampForReporting();
    }

    // Methods to set and get the UER bundle count
    public void setUERBundleCount(final int bundleCount) {
        mUERBundleCount = bundleCount;
    }

    public int getUERBundleCount() {
        return mUERBundleCount;
    }

    // Methods to set and get UER rollover count
    public void setUERRolloverCount(final int rolloverCount) {
        mUERRolloverCount = rolloverCount;
    }

    public int getUERRolloverCount() {
        return mUERRolloverCount;
    }

    // Methods to set and get configuration parameters
    public void setBrand(@NonNull final String brand) {
        mBrand = brand;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrandFriendly(@NonNull final String brandFriendly) {
        mBrandFriendly = brandFriendly;
    }

    public String getBrandFriendly() {
        return mBrandFriendly;
    }

    public void setDefaultPrefix(final String defaultPrefix) {
        mDefaultPrefix = defaultPrefix;
    }

    public String getDefaultPrefix() {
        return mDefaultPrefix;
    }

    public void setDefaultUpdateProtocol(final int defaultUpdateProtocol) {
        mDefaultUpdateProtocol = defaultUpdateProtocol;
    }

    public int getDefaultUpdateProtocol() {
        return mDefaultUpdateProtocol;
    }

    public void setDefaultUpdateUrl(@NonNull final String defaultUpdateUrl) {
        mDefaultUpdateUrl = defaultUpdateUrl;
    }

    public String getDefaultUpdateUrl() {
        return mDefaultUpdateUrl;
    }

    public void setDefaultUERUrl(@NonNull final String defaultUERUrl) {
        mDefaultUERUrl = defaultUERUrl;
    }

    public String getDefaultUERUrl() {
        return mDefaultUERUrl;
    }

    public void setSDKVersion(@NonNull final String sdkVersion) {
        mSDKVersion = sdkVersion;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    public void setSCC(@NonNull final String scc) {
        mSCC = scc;
    }

    public String getSCC() {
        return mSCC;
    }

    public void setIgnoreCheckCert(final int ignoreCheckCert) {
        mIgnoreCheckCert = ignoreCheckCert;
    }

    public int getIgnoreCheckCert() {
        return mIgnoreCheckCert;
    }

    public void setUsernameHashing(final boolean usernameHashing) {
        mUsernameHashing = usernameHashing;
    }

    public boolean getUsernameHashing() {
        return mUsernameHashing;
    }

    public void setHttpWiFiOnlySupport(final boolean supported) {
        mHttpWiFiOnlySupport = supported;
    }

    public boolean getHttpWiFiOnlySupport() {
        return mHttpWiFiOnlySupport;
    }

    public void setConfigUpdateUseCellularData(final boolean configUpdateUseCellularData) {
        mConfigUpdateUseCellularData = configUpdateUseCellularData;
    }

    public boolean getConfigUpdateUseCellularData() {
        return mConfigUpdateUseCellularData;
    }

    public void setUERUseCellularData(final boolean uerUseCellularData) {
        mUERUseCellularData = uerUseCellularData;
    }

    public boolean getUERUseCellularData() {
        return mUERUseCellularData;
    }

    public void setPhoneHomeUseCellularData(final boolean phoneHomeUseCellularData) {
        mPhoneHomeUseCellularData = phoneHomeUseCellularData;
    }

    public boolean getPhoneHomeUseCellularData() {
        return mPhoneHomeUseCellularData;
    }

    public void setMapPinsUseCellularData(final boolean mapPinsUseCellularData) {
        mMapPinsUseCellularData = mapPinsUseCellularData;
    }

    public boolean getMapPinsUseCellularData() {
        return mMapPinsUseCellularData;
    }

    public void setNURRadiusLinkage(final boolean radiusLinkageEnabled) {
        mNURRadiusLinkage = radiusLinkageEnabled;
    }

    public boolean getNURRadiusLinkage() {
        return mNURRadiusLinkage;
    }

    public void setNURRadiusLinkageHS20(final boolean radiusLinkageHS20Enabled) {
        mNURRadiusLinkageHS20 = radiusLinkageHS20Enabled;
    }

    public boolean getNURRadiusLinkageHS20() {
        return mNURRadiusLinkageHS20;
    }

    public void setRadiusDeviceHashing(final boolean radiusDeviceHashing) {
        mRadiusDeviceHashing = radiusDeviceHashing;
    }

    public boolean getRadiusDeviceHashing() {
        return mRadiusDeviceHashing;
    }

    // Methods to retrieve initialization data
    public String getDataDir() {
        return mEngineInitData.mDataDir;
    }

    public String getLogDir() {
        return mEngineInitData.mLogDir;
    }

    public String getClientVersion() {
        return mEngineInitData.mClientVer;
    }

    public String getClientName() {
        return mEngineInitData.mClientName;
    }

    public boolean getTraceLogEnabled() {
        return mEngineInitData.mTraceLogEnabled;
    }

    public String getLanguage() {
        // Only null is replaced. An empty string is returned as is.
        String language = mEngineInitData.mLanguage;

        if (language == null) {
            language = "en";
        }

        return language;
    }

    public String getCountry() {
        String country = mEngineInitData.mCountry;

        // Null becomes "", so callers can append without a null check.
        if (country == null) {
            country = "";
        }

        return country;
    }

    public String getAppInstallUniqueid() {
        return mEngineInitData.mAppInstallUniqueId;
    }

    // getAdvertisingId casts this to Context, so it must be one whenever that method is called.
    public Object getCustomObj() {
        return mEngineInitData.mCustomObj;
    }

    // Method to retrieve values of function control parameters with specified names
    public String getFunctionControlValue(@NonNull final String name_) {
        // The updater's value wins. Only the three phone-home names have fallbacks, and a name
        // that is unset and unlisted yields null. name_ must be non-null, since a switch on a null
        // String throws.
        String fcString = BWUpdater.instance().functionControl(name_);

        if (fcString == null) {
            switch (name_) {
                case FCID_PHONE_HOME_REG_URL:
                    fcString = PHONE_HOME_REGISTRATION_URL;
                    break;

                case FCID_LOGIN_SUCCESS_URL:
                    fcString = PHONE_HOME_LOGIN_SUCCESS_URL;
                    break;

                case FCID_LOGIN_FAILURE_URL:
                    fcString = PHONE_HOME_LOGIN_FAILURE_URL;
                    break;
            }
        }

        return fcString;
    }

    // Method to determine if function control parameters with specified names have values
    // that indicate that the described functionality is enabled
    public boolean getFunctionControlEnabled(@NonNull final String name_) {
        final String fcString = getFunctionControlValue(name_);
        boolean enabled = true;

        // Unset means enabled. Any other value except "Enable" (case ignored) means disabled:
        // "ENABLE" gives true, while "Disable" or "" give false. The three URL names always have a
        // URL value, so they report false.
        if ((fcString != null) && !fcString.equalsIgnoreCase("Enable")) {
            enabled = false;
        }

        return enabled;
    }

    // Method to retrieve the configuration version
    public String getConfigurationVersion() {
        return BWUpdater.instance().getConfigVersion();
    }

    // Method to retrieve the configuration group ID
    public String getConfigurationGroupId() {
        String groupId = null;

        // Any exception from ConfigUpdater is swallowed and reported as null;
        // updateUserAgentString then writes NULL.
        try {
            groupId = ConfigUpdater.instance().getGroupId();
        } catch (Exception e) { }

        return groupId;
    }

    /**
     * Retrieve the advertising ID from Google Play
     *
     * This MUST NOT be called directly on the UI thread, or an exception will be thrown.
     */
    public String getAdvertisingId() {
        String advId = null;
        AdvertisingIdClient.Info adInfo = null;

        // Play services failures yield null instead of throwing. The Context cast happens inside
        // the try but is not among the caught types, so a non-Context custom object still throws
        // ClassCastException.
        try {
            // This must not be called on the UI thread
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context)getCustomObj());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
        }

        if (adInfo != null) {
            advId = adInfo.getId();
        }

        return advId;
    }
}
