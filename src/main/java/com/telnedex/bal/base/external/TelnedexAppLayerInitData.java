package com.telnedex.bal.base.external;

import com.telnedex.bal.wifi.external.NetworkEventsAuto;

/**
 * This class wraps the data needed to initialize the SDK.
 * 
 */

public class TelnedexAppLayerInitData
{
    /**
     * Every argument is stored as passed, with no null check or copy, so the SDK sees exactly what
     * the caller supplied.
     */
    public TelnedexAppLayerInitData(
            final String dataDirectory,
            final String logDirectory,
            final String clientName,
            final String clientVersion,
            final String clientLanguage,
            final String clientCountry,
            final String appInstallUniqueId,
            final String appPackageName,
            final BALFeatures balFeatures,
            final Object customObj,
            final String wifinderAPIKey,
            final CredentialsEvents credentialsEventHandler,
            final NetworkEventsAuto networkEventHandler)
    {
        mDataDirectory = dataDirectory;
        mLogDirectory = logDirectory;
        mClientName = clientName;
        mClientVersion = clientVersion;
        mClientLanguage = clientLanguage;
        mClientCountry = clientCountry;
        mAppInstallUniqueId = appInstallUniqueId;
        mAppPackageName = appPackageName;
        mBALFeatures = balFeatures;
        mWifinderAPIKey = wifinderAPIKey;
        // There is no parameter for the device ID and the field is final, so every instance built
        // here carries null.
        mDeviceId = null;
        // Optional; null is stored as given and is what each event receives.
        mCustomObj = customObj;
        mCredentialsEventHandler = credentialsEventHandler;
        mNetworkMgmtEventHandler = networkEventHandler;
    }


    /// Directory where the SDK will put data such as the configuration XML and crawl results.
    public final String mDataDirectory;
    /// Directory where the SDK will put log files.
    public final String mLogDirectory;
    /// Client name
    public final String mClientName;
    /// Version of the client. 
    public final String mClientVersion;
    /// The language the client sorfware is using. 
    public final String mClientLanguage;
    /// The country the client sorfware is using. 
    public final String mClientCountry;
    /// The ID for this instance of the client.  This should be a GUID that will uniquely identify a single install of the software on a device.
    public final String mAppInstallUniqueId;
    /// The application package name.
    public final String mAppPackageName;
    /// Bit fields detailing which of the optional BAL features are in use
    public final BALFeatures mBALFeatures;
    /// The provided Wifinder API Key.
    public final String mWifinderAPIKey; 
    /// The ID for this device as used for back end authentication
    public final String mDeviceId;

    /// An object supplied by the SDK client which will be passed to each event.  Optional; may be null.
    public final Object mCustomObj;
    /// Object which will be used to send credentail requests (Device ID or Username+Password)
    public final CredentialsEvents mCredentialsEventHandler;
    /// Object which will recieve network management events and be called when the SDK needs network operations to happen.
    public final NetworkEventsAuto mNetworkMgmtEventHandler;
}
