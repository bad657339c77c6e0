/*
 * Declares the Wi-Fi management operations reached through TelnedexAppLayer.getNetworkMgmt(). They
 * cover reading internet state and associated or available networks, connecting, logging in,
 * continuing a BMS exchange, disconnecting, answering captchas and switching the radio. Operations
 * that report progress take a NetworkEvents listener, and connect, login and respondToCaptcha
 * return a ConnectInfo. It also defines the int codes for connectivity, internet state, network
 * quality and captcha response kinds.
 */
package com.telnedex.bal.wifi.external;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;

import java.io.IOException;
import java.util.List;

public interface NetworkMgmt {

    /**
     * Every constant group starts at 0, so values overlap across groups; an int alone does not say
     * which group it came from.
     */
    public static final int CONNECTIVITY_WIFI          = 0x0;
    public static final int CONNECTIVITY_MOBILE        = 0x1;
    public static final int CONNECTIVITY_NOT_CONNECTED = 0x2;

    /**
     * The internet-state codes run from 0 to 7 with no gaps.
     */
    public static final int INTERNET_STATE_ONLINE_FREE      = 0x0;
    public static final int INTERNET_STATE_ONLINE_TELNEDEX    = 0x1;
    public static final int INTERNET_STATE_OFFLINE          = 0x2;
    public static final int INTERNET_STATE_NO_NETWORKS      = 0x3;
    public static final int INTERNET_STATE_WIFI_OFF         = 0x4;
    public static final int INTERNET_STATE_WIFI_ON          = 0x5;
    public static final int INTERNET_STATE_ONLINE_CELLULAR  = 0x6;
    public static final int INTERNET_STATE_ONLINE_ETHERNET  = 0x7;

    /**
     * Signal treats both CERTIFIED and POSSIBLE_CERTIFIED as Telnedex signals subject to BMS. NONE
     * is neither.
     */
    public static final int NETWORK_QUALITY_NONE               = 0x0;
    public static final int NETWORK_QUALITY_CERTIFIED          = 0x1;
    public static final int NETWORK_QUALITY_POSSIBLE_CERTIFIED = 0x2;

    /**
     * The captcha response codes run from 0 to 2, the same range as the network-quality and
     * connectivity codes.
     */
    public static final int CAPTCHA_RESPONSE_IMAGE = 0x0;
    public static final int CAPTCHA_RESPONSE_AUDIO = 0x1;
    public static final int CAPTCHA_RESPONSE_TEXT  = 0x2;

    public int getInternetState();

    public String getLogoutURL();

    public Signal getAvailableNetwork();

    public Signal getAssociatedNetwork();

    public int getAvailableNetworkQuality();

    public abstract List<Signal> getAvailableNetworks();

    /**
     * This overload takes no Signal, while the next one names the network to use; both report
     * through the listener and may throw any Exception.
     */
    public abstract ConnectInfo connect(NetworkEvents listener) throws Exception;

    public abstract ConnectInfo connect(Signal network, NetworkEvents listener) throws Exception;

    public ConnectInfo login(NetworkEvents listener) throws Exception;

    /**
     * Unlike connect and login, this declares only the two pre-BMS exception types, so callers can
     * catch those specifically.
     */
    public void continueBMS(String serverResponse, String scriptType, NetworkEvents listener)
        throws TelnedexAppLayerExceptions.PreBMSRequestFailedException,
               TelnedexAppLayerExceptions.PreBMSResponseException;

    /**
     * Declares six exception types, including InterruptedException, so a caller must handle
     * interruption as well as each app-layer failure.
     */
    public void disconnect(NetworkEvents listener) throws IllegalStateException,
        InterruptedException, TelnedexAppLayerExceptions.NetworkNotConnectedException,
        TelnedexAppLayerExceptions.ScriptFatalException, TelnedexAppLayerExceptions.RequestInProgressException,
        TelnedexAppLayerExceptions.NetworkNotFoundException;

    public abstract ConnectInfo respondToCaptcha(NetworkEvents net, int responseType, String payload) throws Exception;

    public int checkNetworkState() throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException,
        IOException, InterruptedException;

    public void cancelAutoConnect();

    public String getAssociatedBSSID();

    public String getAssociatedSSID();

    public boolean getIsConnectedViaMobile();

    public boolean getIsConnectedViaWiFi();

    public boolean getIsConnectedToPasspoint();

    public boolean getIsConnectedToTelnedex();

    public int getAssociatedRSSI();

    public boolean getRadioPowerState();

    public boolean setRadioPowerState(boolean on);

    public boolean isMostPreferredNetworkInflight();

    public int getWiFiSuggestionsStatus();

    /**
     * Returns the NetworkSettings interface for the auto-connect and cellular-background flags.
     */
    public NetworkSettings getSettings();
}
