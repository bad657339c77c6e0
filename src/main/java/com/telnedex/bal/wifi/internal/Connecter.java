package com.telnedex.bal.wifi.internal;

import android.content.Context;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.BMSResponseLoadTag;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWErrorCodes;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;

/**
 * This class provides functionality to connect to a Wi-Fi network, perform BMS and login type operations on that
 * connected network and disconnect from the network.
 */
class Connecter {

    // Constants
    protected static final String MODULE = "NC";

    // Members
    protected final Signal mSignal;
    protected final BAL mBAL;
    final BWWiFiEngine mEngine;
    private final DeviceInfo mDeviceInfo;
    protected final TraceLogging LOGGER = TraceLogger.instance();

    /**
     * Initialize a new instance of Connecter
     *
     * @param bal
     * @param signal
     */
    Connecter(BAL bal, Signal signal) {
        mBAL = bal;
        mSignal = signal;
        mEngine = bal.getEngine();
        mDeviceInfo = BWCommonEngine.instance().getDeviceInfo();

        // Runs on every construction, so each new Connecter resets the time values of the engine
        // it shares with bal.
        mEngine.clearTimevalues();
    }

    /**
     * Create the Connecter instance for the provided Signal
     *
     * @param bal
     * @param signal
     * @return
     */
    static Connecter getNetwork(BAL bal, Signal signal) {
        // Always a TelnedexProfileConnecter, whatever the signal.
        return new TelnedexProfileConnecter(bal, signal);
    }


    Signal getSignal()
    {
        return mSignal;
    }

    String getSSID()
    {
        return mSignal.getSSID();
    }

    String getBSSID()
    {
        String bssid = mSignal.getBSSID();
        // A null BSSID becomes an empty string, so callers and the equals() check in
        // isAssociated() never see null here.
        if(null == bssid)
        {
            bssid = "";
        }
        return bssid;
    }

    /**
     * Property for the Network Quality
     * @return
     */
    int getNetworkQuality()
    {
        return mSignal.getNetworkQuality();
    }

    /**
     * Defines what it means to be "associated" for this type of profile/signal
     * @return
     */
    boolean isAssociated()
    {
        // The engine's current SSID and BSSID must be non-null, or the equals() calls below throw.
        String ssid = mEngine.getCurrentSSID();
        String bssid = mEngine.getCurrentBSSID();

        // Both conditions must hold: the device reports Wi-Fi connectivity, and both the SSID and
        // BSSID match this signal.
        boolean isWifiAssoc = mDeviceInfo.getIsConnectedViaWiFi();
        // this will catch the case when we are associated to a closed network in transition
        // (associated to ssid but not bssid)
        boolean isSignalAssoc = (ssid.equals(this.getSSID()) && bssid.equals(this.getBSSID()));
        return (isWifiAssoc && isSignalAssoc);
    }

    /**
     * Associates to the specified Wi-Fi network
     * @return
     */
    boolean associate() throws InterruptedException
    {
        LOGGER.writeInfoTrace(MODULE,"Connecter.associate() - Entered for SSID = %s, BSSID = %s",this.getSSID(),this.getBSSID());
        // Stays false when targeting and running on Q. No association is attempted there, so
        // callers get false without an engine call.
        boolean isAssociated = false;

        // If we are already associated to this network then no need to disconnect and take down the wlan iface,
        // reuse the existing connection
        if(isAssociated())
        {
            isAssociated = true;
            LOGGER.writeInfoTrace(MODULE,"Connecter.associate() - Exiting, already associated to this signal.");
        }
        else if(!Utils.isTargetingAndRunningOnQ((Context) mBAL.getCustomObject()))
        {
            LOGGER.writeInfoTrace(MODULE, "Connecter.associate() - Not associated to this signal, associating...");
            try {
                isAssociated = mEngine.associate(mSignal.getNetwork());
            } catch (Throwable e) {
                // The failure is only logged; the same Throwable is rethrown unchanged, so
                // InterruptedException still reaches the caller.
                LOGGER.writeInfoTrace(MODULE, "Connecter.associate() - Exiting, association failed!");
                throw e;
            }
            if (isAssociated) {
                LOGGER.writeInfoTrace(MODULE, "Connecter.associate() - Exiting, association successful.");
            } else {
                LOGGER.writeInfoTrace(MODULE, "Connecter.associate() - Exiting, association failed!");
            }
        }

        return isAssociated;
    }

    /**
     * disassociate from the current hotspot
     */
    void disassociate()
    {
        mEngine.disassociate();
    }

    /**
     * Hook for actions after the BMS exchange; does nothing here
     */
    void postBMS()
    {

    }

    // Methods
    // -- preBMS: Executed once at the start of the NetworkConnecter, for any required actions once we have
    //            been associated to the hotspot
    // -- login: Executed at any time where the handling is the same whether it is for reassociation or retrying a
    //           connection

    BMSResponseLoadTag preBMS() throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        // The base hooks below return null. Callers must treat null as "no response" unless a
        // subclass overrides them.
        return null;
    }
    BMSV3Response preBMSV3() throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        return null;
    }
    String login() throws EngineExceptions.TimeoutException, EngineExceptions.ScriptFatalException,
            EngineExceptions.NetworkNotFoundException, EngineExceptions.InvalidConfigurationException,
            EngineExceptions.RequestInProgressException, IllegalArgumentException, InterruptedException,
            EngineExceptions.NetworkNotConnectedException, EngineExceptions.RadiusRejectException, EngineExceptions.CaptchaRequiredException, EngineExceptions.CaptchaProxyException, EngineExceptions.UserInputRequiredException
    {
        return null;
    }

    BMSResponseLoadTag loginFailureBMS() throws TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException
    {
        return null;
    }
    BMSV3Response loginFailureBMSV3(EngineExceptions.RadiusRejectException e) throws TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException
    {
        return null;
    }

    BMSV3Response preBMSV3(String logreq, String logResp) throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        return null;
    }

    NetworkCheckResult mapConnectStatusCode(int code)
    {
        // Any code not listed below keeps this CLOSED default.
        NetworkCheckResult result = NetworkCheckResult.CLOSED;
        // Wi-Fi state is read once before the switch, so every success case below is judged
        // against this single reading.
        boolean isConnectedViaWiFi = mDeviceInfo.getIsConnectedViaWiFi();

        switch (code)
        {
            // Both codes map to the same result.
            case BWErrorCodes.OPERATION_SUCCESS:
            case BWErrorCodes.LOGIN_SUCCESS:
                // Only report success while still connected over Wi-Fi
                result = isConnectedViaWiFi ? NetworkCheckResult.OPEN : NetworkCheckResult.CLOSED;
                LOGGER.writeInfoTrace(MODULE, "Connecter.mapConnectStatusCode() - Result OPEN.");
                break;
            case BWErrorCodes.NOT_RESPONDING:
                result = NetworkCheckResult.NOT_RESPONDING;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result NOT_RESPONDING.");
                break;
            case BWErrorCodes.CLICK_THROUGH_FAILED:
                result = NetworkCheckResult.CLICK_THROUGH_FAILED;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result CLICK_THROUGH_FAILED.");
                break;
            // Like 50 and 150, this success downgrades to CLOSED when Wi-Fi is not connected.
            case BWErrorCodes.CLICK_THROUGH_SUCCESS:
                // Only report success while still connected over Wi-Fi
                result = isConnectedViaWiFi ? NetworkCheckResult.CLICK_THROUGH_SUCCESS : NetworkCheckResult.CLOSED;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result CLICK_THROUGH_SUCCESS.");
                break;
            // Gives the same result as the default, but logs it as an expected code.
            case BWErrorCodes.CLOSED:
                result = NetworkCheckResult.CLOSED;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result CLOSED.");
                break;
            case BWErrorCodes.NET_EXCLUDED_SSID:
                result = NetworkCheckResult.EXCLUDED_BY_SSID;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result EXCLUDED_BY_SSID.");
                break;
            case BWErrorCodes.NET_EXCLUDED_BSSID:
                result = NetworkCheckResult.EXCLUDED_BY_BSSID;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result EXCLUDED_BY_BSSID.");
                break;
            case BWErrorCodes.NET_EXCLUDED_XML:
                result = NetworkCheckResult.EXCLUDED_BY_XML;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result EXCLUDED_BY_XML.");
                break;
            case BWErrorCodes.NET_EXCLUDED_IPDNS:
                result = NetworkCheckResult.EXCLUDED_BY_IPDNS;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result EXCLUDED_BY_IPDNS.");
                break;
            case BWErrorCodes.INPUT_SINGLEFIELD_REQUIRED:
                result = NetworkCheckResult.INPUT_SINGLEFIELD_REQUIRED;
                LOGGER.writeInfoTrace(MODULE, "Connecter.mapConnectStatusCode() - Result INPUT_SINGLEFIELD_REQUIRED.");
                break;
            case BWErrorCodes.INPUT_MULTIPLEFIELDS_REQUIRED:
                result = NetworkCheckResult.INPUT_MULTIPLEFIELDS_REQUIRED;
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Result INPUT_MULTIPLEFIELDS_REQUIRED.");
                break;
            default:
                LOGGER.writeInfoTrace(MODULE,"Connecter.mapConnectStatusCode() - Unexpected result!");
                break;
        }

        return result;
    }

    /**
     * Reports internet connectivity over Wi-Fi; always true here
     * @return
     */
    boolean probe()
    {
        // Never false here, so callers using the base class always see connectivity.
        return true;
    }
}
