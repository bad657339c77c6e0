/*
 * Answers base-service queries by delegating to the BALBase engine, its data manager and the trace
 * logger singleton, keeping no state beyond the BAL reference and a UtilInfoImp.
 * getDeviceSupportInfo merges the current SSID, BSSID and provider check from getSignalIds with IP
 * and gateway data, a platform name and the device card MAC. getSDKSupportInfo gathers version,
 * locale and error fields into one object. toggleTraceLogging flips the engine's logging state and
 * hands back the log directory and file names only when turning logging off.
 */
package com.telnedex.bal.base.internal;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.CredentialsGenerator;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.UtilInfo;
import com.telnedex.pal.util.UtilInfoImp;

import java.io.File;

public final class BaseServicesMgr implements BaseServicesMgmt {

    /**
     * Holds the current SSID and BSSID together with whether isTelnedexSignal accepted that same
     * pair.
     */
    private static class SignalIds {

        private final String mSSID;
        private final String mBSSID;
        private final boolean mAssociatedToTelnedex;

        public SignalIds(final String ssid, final String bssid,
            final boolean associatedToTelnedex) {
            mSSID = ssid;
            mBSSID = bssid;
            mAssociatedToTelnedex = associatedToTelnedex;
        }

        public String getSSID() {
            return mSSID;
        }

        public String getBSSID() {
            return mBSSID;
        }

        public boolean getAssociatedToTelnedex() {
            return mAssociatedToTelnedex;
        }

    }

    private final BALBase mBAL;
    private final UtilInfo mUtilInfo;

    public BaseServicesMgr(final BALBase bal) {
        mBAL = bal;
        mUtilInfo = new UtilInfoImp();
    }

    @Override
    public String getDataDir() {
        // The engine is fetched from mBAL on every call, so a replaced engine is seen at once and
        // a null engine throws NullPointerException.
        DataManager dataMgr = mBAL.getEngine().getDataManager();
        return dataMgr.getDataDir();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mBAL.getEngine().getDeviceInfo();
    }

    @Override
    public DeviceSupportInfo getDeviceSupportInfo() {
        // The SSID, BSSID and association flag come from one getSignalIds snapshot, so the flag
        // refers to exactly the pair reported.
        final SignalIds signalIds = getSignalIds();

        final DeviceInfo devInfo = getDeviceInfo();
        final DeviceInfo.IPDHCPInfo ipDhcpInfo = devInfo.getIPDHCPInfo();

        String platformName = mUtilInfo.platformNameForUAS();
        final DeviceSupportInfo devSupportInfo = new DeviceSupportInfo(signalIds.getSSID(),
            signalIds.getBSSID(), ipDhcpInfo.mIpAddr, ipDhcpInfo.mGateway, platformName,
            signalIds.getAssociatedToTelnedex(), mBAL.getEngine().getDataManager()
                .getDeviceCardMAC());

        return devSupportInfo;
    }

    @Override
    public SDKSupportInfo getSDKSupportInfo() {
        // getEngine returns a BWWiFiEngine, held here as its BWCommonEngine supertype.
        BWCommonEngine engine = mBAL.getEngine();

        final DataManager dateManager = engine.getDataManager();
        final ConfigUpdater configUpdater = engine.getConfigUpdater();
        // getCredentials never returns null, so this yields an empty username when no credentials
        // are available.
        final String username = mBAL.getCredentials().getUsername();
        final String scc = dateManager.getSCC();
        final String configVersion = dateManager.getConfigurationVersion();
        final String sdkVersion = dateManager.getSDKVersion();
        final String cliVersion = dateManager.getClientVersion();
        // Null when the engine has no ConfigUpdater; the other fields come straight from the data
        // manager or the engine.
        final String serialNumber = configUpdater == null ? null
            : configUpdater.getSerialNumber();
        final String brandName = dateManager.getBrand();
        final String language = dateManager.getLanguage();
        final String country = dateManager.getCountry();
        final int lastErrorInfo = dateManager.getLastError();
        // The reboot flag is taken from the engine's isUpgrade.
        final boolean bReboot = engine.isUpgrade();

        final SDKSupportInfo sdkSupportInfo = new SDKSupportInfo(username, scc, configVersion,
            sdkVersion, cliVersion, serialNumber, brandName, language, country, lastErrorInfo,
            bReboot);

        return sdkSupportInfo;
    }

    @Override
    public String getUAS() {
        return mBAL.getEngine().getDataManager().getUserAgentString();
    }

    @Override
    public boolean credentialsGenerationSupported() {
        return CredentialsGenerator.isSupported();
    }

    @Override
    public Credentials generateCredentials() {
        Credentials credentials = null;

        // Returns null when generation is unsupported, so callers must check for null or call
        // credentialsGenerationSupported first.
        if (CredentialsGenerator.isSupported()) {
            final CredentialsGenerator credGen = new CredentialsGenerator();
            credentials = new Credentials(credGen.getUsername(), credGen.getPassword(), false);
        }

        return credentials;
    }

    @Override
    public void setTraceLoggingEnabled(final boolean enabled) {
        mBAL.getEngine().setTraceLoggingEnabled(enabled);
    }

    @Override
    public boolean getTraceLoggingEnabled() {
        return mBAL.getEngine().isTraceLoggingEnabled();
    }

    @Override
    public String getRemoteLoggingFile() {
        return TraceLogger.instance().getRemoteLoggingFile();
    }

    @Override
    public LoggingData toggleTraceLogging() {
        LoggingData loggingData = null;

        File logDir = new File(mBAL.getEngine().getDataManager().getLogDir());
        // The current engine state decides the direction, so each call reverses the previous one.
        if (mBAL.getEngine().isTraceLoggingEnabled()) {
            /**
             * Disabling trace logging. Cache the files and build a LoggingData to expose to the
             * client. The client is responsible for file handling at that point in time.
             */
            final TraceLogging traceLog = TraceLogger.instance();
            String logFile = traceLog.getLogFile();
            String bakLogFile = traceLog.getLogFileBak();

            // The file names are read before logging is disabled, so they name the files that were
            // just being written.
            loggingData = new LoggingData(logDir.getAbsolutePath(), logFile, bakLogFile);

            mBAL.getEngine().setTraceLoggingEnabled(false);
        } else {
            /**
             * Enabling trace logging. Make sure the directory exists before enabling
             */
            logDir.mkdirs();
            // This branch leaves loggingData null.
            mBAL.getEngine().setTraceLoggingEnabled(true);
        }

        // Non-null only when this call disabled logging.
        return loggingData;
    }

    @Override
    public void writeTrace(String moduleName, String format, Object... args) {
        TraceLogging logger = TraceLogger.instance();
        logger.writeInfoTrace(moduleName, format, args);
    }

    @Override
    public void writeErrorTrace(Exception exception, String moduleName, String format,
        Object... args) {
        TraceLogging logger = TraceLogger.instance();
        logger.writeErrorTrace(exception, moduleName, format, args);
    }

    /**
     * Reads the SSID and BSSID with two separate engine calls, then checks that pair through
     * isTelnedexSignal.
     */
    private SignalIds getSignalIds() {
        final BWWiFiEngine wifiEngine = mBAL.getEngine();
        final String ssid = wifiEngine.getCurrentSSID();
        final String bssid = wifiEngine.getCurrentBSSID();

        // isTelnedexSignal returns false instead of throwing, so a failed lookup still yields a
        // support info object.
        final boolean associatedToTelnedex = mBAL.isTelnedexSignal(ssid, bssid);

        return new SignalIds(ssid, bssid, associatedToTelnedex);
    }

}
