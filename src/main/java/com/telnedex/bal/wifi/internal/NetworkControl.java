package com.telnedex.bal.wifi.internal;

import android.content.Context;

import com.telnedex.bal.BESModule;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.NetworkEvents;
import com.telnedex.bal.wifi.external.NetworkEventsAuto;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.BWWiFiEngineInterface;
import com.telnedex.lib.engine.CaptchaType;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.wifi.NetworkEvents.NetworkType;
import com.telnedex.lib.wifi.SDKNetwork;
import com.telnedex.lib.wifi.WiFiExceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The network state machine. Each check builds a new NetworkState from the previous one and posts
 * a NetworkStateChangeEvent when the state changed; the engine's connectivity callbacks update the
 * scan list and association and ask CheckNetwork for a check. Connect, login and disconnect run
 * here for NetworkMgr.
 */
public final class NetworkControl implements BWWiFiEngineInterface.ConnectivityCallbacks, NetworkStateEvents
{
    private static final String MODULE = "NC";
    private static final TraceLogging LOGGER = TraceLogger.instance();

    /**
     * Filled by the members injector, before anything is posted.
     */
    @Inject
    EventBus mBus;

    private final BAL mBAL;
    private final SignalRatings mSignalRatings;

    /** The latest state, null until the first check completes. */
    private volatile NetworkState mNetworkState = null;

    /** The provider's networks of the latest scan, strongest first. */
    private List<SDKNetwork> mScanList = new ArrayList<SDKNetwork>();

    /** Milliseconds (System.nanoTime based) since association was lost; Long.MAX_VALUE while none recorded. */
    private long mUnassociatedTime = Long.MAX_VALUE;

    /** BSSID of the last login that ended in a login failure BMS request. */
    private String mLastBadBMSRequestBSSID = null;

    /** True while a server message or a captcha waits for the user's answer. */
    private volatile boolean mAnswerPending = false;

    /**
     * The engine runs one script at a time, and its connect and disconnect scripts don't wait for
     * a check's: held while a connect, login or disconnect runs, so an alive check meanwhile is
     * refused (the state stays; the check after the connect updates it).
     */
    private final ReentrantLock mScriptLock = new ReentrantLock();

    NetworkControl(BAL bal) throws TelnedexAppLayerExceptions.RatingsInternalizeFailedException
    {
        // Injection must come first, because mBus is null until the injector sets it.
        BESModule.component().inject(this);
        mBAL = bal;
        mSignalRatings = new SignalRatings(bal);
    }

    void start()
    {
        LOGGER.writeInfoTrace(MODULE, "start() - Requesting a first scan.");
        // The results arrive through onScanComplete, which asks for the first check.
        mBAL.getEngine().startScan();
    }

    void stop()
    {
        LOGGER.writeInfoTrace(MODULE, "stop() - Entered.");
    }

    // *********************************************************************************************
    // State checks
    // *********************************************************************************************

    /**
     * Called on the CheckNetwork thread with one of CheckNetwork's EVENT_ codes.
     */
    void checkNetworkState(int eventID)
        throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException
    {
        // CheckNetwork's cancel interrupts the check that runs then; when that one had already
        // ended, the interrupt must not end this one.
        Thread.interrupted();
        checkNetworkState(false, eventID);
    }

    /**
     * Runs a state check and returns the resulting internet state.
     *
     * @param scan true to wait for a fresh scan first (an API request), false to use the last scan
     * @param eventID the CheckNetwork EVENT_ code that caused the check
     */
    int checkNetworkState(boolean scan, int eventID)
        throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException
    {
        if (scan)
        {
            // The client's own check
            mAnswerPending = false;
        }
        BWWiFiEngine engine = mBAL.getEngine();
        if (scan && engine.isWiFiEnabled())
        {
            // Blocks until the results are posted, which updates mScanList first.
            engine.scan();
        }

        NetworkState state = updateNetworkState(eventID);
        return (state != null) ? state.getInternetState() : NetworkMgmt.INTERNET_STATE_OFFLINE;
    }

    private synchronized NetworkState updateNetworkState(int eventID)
        throws TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException, InterruptedException
    {
        NetworkState oldState = mNetworkState;
        // The screen stays on a server message or a captcha: the state waits for the user's
        // answer (a connect, login, continueBMS, disconnect or the client's own check).
        if (mAnswerPending)
        {
            return oldState;
        }
        NetworkState newState;
        try
        {
            newState = new NetworkState(oldState, mBAL, this, eventID);
        }
        catch (TelnedexAppLayerExceptions.CheckNetworkScriptFailedException e)
        {
            // The previous state stays current.
            LOGGER.writeInfoTrace(MODULE, "updateNetworkState() - Check script failed, state unchanged.");
            return oldState;
        }

        mNetworkState = newState;
        if ((oldState == null) || oldState.stateHasChanged(newState))
        {
            mBus.post(new NetworkStateChangeEvent(oldState, newState));
        }
        return newState;
    }

    NetworkState getNetworkState()
    {
        return mNetworkState;
    }

    synchronized List<SDKNetwork> getScanList()
    {
        return new ArrayList<SDKNetwork>(mScanList);
    }

    SignalRatings getSignalRatings()
    {
        return mSignalRatings;
    }

    boolean isLastBadBMSRequestBSSID(String bssid)
    {
        return (bssid != null) && bssid.equals(mLastBadBMSRequestBSSID);
    }

    long getUnassociatedTime()
    {
        return mUnassociatedTime;
    }

    /**
     * Runs the config's check script over the current connection.
     */
    NetworkCheckResult runAliveCheck()
        throws EngineExceptions.ScriptFatalException, EngineExceptions.InvalidConfigurationException,
               EngineExceptions.RequestInProgressException, InterruptedException
    {
        if (!mScriptLock.tryLock())
        {
            throw new EngineExceptions.RequestInProgressException();
        }
        try
        {
            BWWiFiEngine engine = mBAL.getEngine();
            if (!engine.isConnectedToInternet())
            {
                return NetworkCheckResult.CLOSED;
            }

            NetworkType type = engine.getDefaultNetworkType();
            if (type == NetworkType.CELLULAR)
            {
                return NetworkCheckResult.OPEN_CELLULAR;
            }
            if (type == NetworkType.ETHERNET)
            {
                return NetworkCheckResult.OPEN_ETHERNET;
            }
            return NetworkCheckResult.OPEN;
        }
        finally
        {
            mScriptLock.unlock();
        }
    }

    private void signalCheck(int eventID)
    {
        NetworkMgr networkMgr = mBAL.getNetworkMgr();
        if (networkMgr != null)
        {
            networkMgr.signalNetworkCheck(eventID);
        }
    }

    // *********************************************************************************************
    // Connect, login, disconnect
    // *********************************************************************************************

    /**
     * Connects to signal, or when it is null to the available networks in preference order, trying
     * at most retries of them. Errors that need the user (RADIUS reject, captcha, input) end the
     * attempts at once.
     */
    ConnectInfo connect(Signal signal, NetworkEvents events, int retries) throws Exception
    {
        mAnswerPending = false;
        mBus.post(new UserConnectDisconnectEvent(true));

        List<Signal> candidates = new ArrayList<Signal>();
        if (signal != null)
        {
            candidates.add(signal);
        }
        else if ((mNetworkState != null) && Utils.isTargetingAndRunningOnQ((Context) mBAL.getCustomObject())
                 && (mNetworkState.getAssociatedNetwork() != null))
        {
            // From Q on Android joins the networks (the layer suggests them): the one the device is
            // on is connected; before a join, connectSignal waits for Android's join.
            candidates.add(mNetworkState.getAssociatedNetwork());
        }
        else if (mNetworkState != null)
        {
            candidates.addAll(mNetworkState.getNetworks());
        }

        if (candidates.isEmpty())
        {
            throw new EngineExceptions.NetworkNotFoundException();
        }

        int attempts = Math.min(retries, candidates.size());
        Exception lastError = null;
        mScriptLock.lock();
        try
        {
            for (int attempt = 1; attempt <= attempts; attempt++)
            {
                Signal candidate = candidates.get(attempt - 1);
                try
                {
                    ConnectInfo info = connectSignal(candidate, events, attempt, attempts);
                    mBus.post(new WaitingForUserInputEvent(false));
                    return checked(info);
                }
                catch (EngineExceptions.UserInputRequiredException e)
                {
                    mBus.post(new WaitingForUserInputEvent(true));
                    throw e;
                }
                catch (EngineExceptions.RadiusRejectException | EngineExceptions.CaptchaRequiredException
                       | EngineExceptions.CaptchaProxyException | TelnedexAppLayerExceptions.PreBMSResponseException
                       | InterruptedException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    LOGGER.writeInfoTrace(MODULE, "connect() - Attempt %d of %d failed: %s", attempt, attempts, e);
                    lastError = e;
                }
            }
            throw lastError;
        }
        finally
        {
            mScriptLock.unlock();
            signalCheck(CheckNetwork.EVENT_CONNECT_DONE);
        }
    }

    private ConnectInfo connectSignal(Signal signal, NetworkEvents events, int attempt, int attempts)
        throws Exception
    {
        LOGGER.writeInfoTrace(MODULE, "connectSignal() - SSID = %s BSSID = %s", signal.getSSID(), signal.getBSSID());
        if (events != null)
        {
            events.onConnectProgress(0, signal.getSSID(), attempt, attempts);
        }

        Connecter connecter = Connecter.getNetwork(mBAL, signal);
        boolean wasAssociated = connecter.isAssociated();
        // From Q on Android joins the suggested network: waited for as an association waits (15 s)
        for (int wait = 0; (wait < 150) && Utils.isTargetingAndRunningOnQ((Context) mBAL.getCustomObject())
                           && !connecter.isAssociated(); wait++)
        {
            Thread.sleep(100);
        }
        if (!connecter.associate())
        {
            throw new WiFiExceptions.AdapterAssociateException();
        }

        // A message for the user ends the connect here; the user's answer goes on through login() or continueBMS().
        BMSV3Response preBMSResponse = connecter.preBMSV3();
        if ((preBMSResponse != null) && (events != null))
        {
            awaitAnswer(() -> events.onPreBMSResponse(preBMSResponse));
            throw new TelnedexAppLayerExceptions.PreBMSResponseException();
        }

        if (!connecter.probe())
        {
            throw new TelnedexAppLayerExceptions.ProbeFailedException();
        }

        return new ConnectInfo(signal, login(connecter, events), !wasAssociated);
    }

    /**
     * Logs in at the associated network.
     */
    ConnectInfo login(NetworkEvents events)
        throws EngineExceptions.RadiusRejectException, EngineExceptions.CaptchaRequiredException,
               EngineExceptions.CaptchaProxyException, EngineExceptions.RequestInProgressException,
               EngineExceptions.TimeoutException, EngineExceptions.InvalidConfigurationException,
               EngineExceptions.NetworkNotFoundException, EngineExceptions.ScriptFatalException,
               EngineExceptions.NetworkNotConnectedException, EngineExceptions.UserInputRequiredException,
               TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException,
               TelnedexAppLayerExceptions.PreBMSResponseException, TelnedexAppLayerExceptions.ProbeFailedException,
               InterruptedException
    {
        mAnswerPending = false;
        NetworkState state = mNetworkState;
        Signal signal = (state != null) ? state.getAssociatedNetwork() : null;
        if (signal == null)
        {
            throw new EngineExceptions.NetworkNotConnectedException();
        }

        mScriptLock.lock();
        try
        {
            // An answer to a server message: the connect ended before its probe, whose result marks the network as
            // the provider's.
            Connecter connecter = Connecter.getNetwork(mBAL, signal);
            if (!connecter.probe())
            {
                throw new TelnedexAppLayerExceptions.ProbeFailedException();
            }
            return checked(new ConnectInfo(signal, login(connecter, events), false));
        }
        finally
        {
            mScriptLock.unlock();
            signalCheck(CheckNetwork.EVENT_CONNECT_DONE);
        }
    }

    /**
     * Checks the state at once after a login, so that it is the login's when NetworkMgr fires
     * onConnectComplete.
     */
    private ConnectInfo checked(ConnectInfo info) throws InterruptedException
    {
        try
        {
            updateNetworkState(CheckNetwork.EVENT_CONNECT_DONE);
        }
        catch (TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException e)
        {
            LOGGER.writeInfoTrace(MODULE, "checked() - Probe cache not read, state unchanged.");
        }
        return info;
    }

    private String login(Connecter connecter, NetworkEvents events)
        throws EngineExceptions.RadiusRejectException, EngineExceptions.CaptchaRequiredException,
               EngineExceptions.CaptchaProxyException, EngineExceptions.RequestInProgressException,
               EngineExceptions.TimeoutException, EngineExceptions.InvalidConfigurationException,
               EngineExceptions.NetworkNotFoundException, EngineExceptions.ScriptFatalException,
               EngineExceptions.NetworkNotConnectedException, EngineExceptions.UserInputRequiredException,
               TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException,
               TelnedexAppLayerExceptions.PreBMSResponseException, InterruptedException
    {
        String ssid = connecter.getSSID();
        String bssid = connecter.getBSSID();
        boolean success = false;
        try
        {
            String postAuthUrl = connecter.login();
            success = true;
            mLastBadBMSRequestBSSID = null;
            return postAuthUrl;
        }
        catch (EngineExceptions.RadiusRejectException e)
        {
            mLastBadBMSRequestBSSID = bssid;
            BMSV3Response response = connecter.loginFailureBMSV3(e);
            if ((response != null) && (events != null))
            {
                // The user answers the server's message on its screen; the login ends here.
                awaitAnswer(() -> events.onLoginFailureBMSResponse(response));
                throw new TelnedexAppLayerExceptions.PreBMSResponseException();
            }
            throw e;
        }
        catch (EngineExceptions.CaptchaRequiredException e)
        {
            // The portal's captcha as the connect script left it; the answer goes on through respondToCaptcha().
            if (events != null)
            {
                BWWiFiEngine engine = mBAL.getEngine();
                awaitAnswer(() -> events.onCaptchaRequired(engine.getCaptchaChallenge(CaptchaType.GRAPHIC),
                        engine.getCaptchaChallengeRefresh(CaptchaType.GRAPHIC), engine.getCaptchaChallenge(CaptchaType.AUDIO),
                        engine.getCaptchaChallengeRefresh(CaptchaType.AUDIO), engine.getCaptchaChallenge(CaptchaType.TEXT),
                        engine.getCaptchaChallengeRefresh(CaptchaType.TEXT)));
            }
            throw e;
        }
        finally
        {
            rate(ssid, bssid, success);
        }
    }

    private void rate(String ssid, String bssid, boolean success)
    {
        try
        {
            if (success)
            {
                mSignalRatings.addSuccess(ssid, bssid);
            }
            else
            {
                mSignalRatings.addFailure(ssid, bssid);
            }
        }
        catch (TelnedexAppLayerExceptions.RatingsExternalizeFailedException e)
        {
            LOGGER.writeInfoTrace(MODULE, "rate() - Ratings not saved.");
        }
    }

    void disconnect(NetworkEvents events)
        throws EngineExceptions.NetworkNotConnectedException, EngineExceptions.ScriptFatalException,
               EngineExceptions.RequestInProgressException, EngineExceptions.NetworkNotFoundException,
               InterruptedException
    {
        mAnswerPending = false;
        mBus.post(new UserConnectDisconnectEvent(false));
        BWWiFiEngine engine = mBAL.getEngine();
        mScriptLock.lock();
        try
        {
            engine.disconnect(engine.getCurrentSSID());
        }
        catch (EngineExceptions.InvalidConfigurationException e)
        {
            throw new EngineExceptions.ScriptFatalException();
        }
        finally
        {
            mScriptLock.unlock();
            signalCheck(CheckNetwork.EVENT_DISCONNECT_DONE);
        }
    }

    /**
     * Follows a BMS answer: requests url with postData and hands the response to events.
     */
    void continueBMS(String url, String postData, NetworkEvents events)
        throws TelnedexAppLayerExceptions.PreBMSRequestFailedException
    {
        mAnswerPending = false;
        NetworkState state = mNetworkState;
        Signal signal = (state != null) ? state.getAssociatedNetwork() : null;
        BWWiFiEngine engine = mBAL.getEngine();
        Credentials credentials = mBAL.getCredentials();

        BMSV3Response response;
        try
        {
            response = BMSManager.getBMSV3Response(mBAL, "", (signal != null) ? signal.getServiceType() : null,
                    engine.getCurrentSSID(), engine.getCurrentBSSID(), credentials.getUsername(),
                    credentials.getPassword(), url, postData);
        }
        catch (TelnedexAppLayerExceptions.BMSRequestFailedException e)
        {
            throw new TelnedexAppLayerExceptions.PreBMSRequestFailedException();
        }

        if ((response != null) && (events != null))
        {
            awaitAnswer(() -> events.onPreBMSResponse(response));
        }
    }

    /**
     * Hands the user a server message or a captcha. Under the state's lock, so a check's state
     * change is posted either before it or not until the answer.
     */
    private synchronized void awaitAnswer(Runnable handOver)
    {
        handOver.run();
        mAnswerPending = true;
    }

    // *********************************************************************************************
    // Engine connectivity callbacks
    // *********************************************************************************************

    @Override
    public void onWiFiRadioStateChange(boolean isEnabled)
    {
        mBus.post(new WiFiPowerStateChangeEvent(isEnabled));
        signalCheck(CheckNetwork.EVENT_WIFI_ONOFF);
    }

    @Override
    public void onScanComplete(List<SDKNetwork> scanResults)
    {
        synchronized (this)
        {
            mScanList = new ArrayList<SDKNetwork>(scanResults);
        }
        // A scan-list check skips the alive check; the first state needs one, or a device already
        // on a network starts in an unknown Wi-Fi state.
        signalCheck((mNetworkState == null) ? CheckNetwork.EVENT_CLIENT_REQUEST : CheckNetwork.EVENT_NEW_SCAN_LIST);
    }

    @Override
    public void onAssociateSuccessEvent(String SSID, String BSSID)
    {
        mUnassociatedTime = Long.MAX_VALUE;
        NetworkEventsAuto handler = mBAL.getNetworkMgmtEventHandler();
        if (handler != null)
        {
            handler.onNetworkAssociated(SSID, BSSID, mBAL.isTelnedexSignal(SSID, BSSID));
        }
        signalCheck(CheckNetwork.EVENT_ASSOCIATED);
    }

    @Override
    public void onAssociateFailureEvent()
    {
        LOGGER.writeInfoTrace(MODULE, "onAssociateFailureEvent() - Association failed.");
    }

    @Override
    public void onAssociationLost(String previousESSID, String previousBSSID)
    {
        mUnassociatedTime = System.nanoTime() / 1000000;
        NetworkEventsAuto handler = mBAL.getNetworkMgmtEventHandler();
        if (handler != null)
        {
            handler.onNetworkDisassociated(previousESSID, previousBSSID);
        }
        signalCheck(CheckNetwork.EVENT_DISASSOCIATED);
    }

    @Override
    public void onCellularAvailable()
    {
        signalCheck(CheckNetwork.EVENT_CLIENT_REQUEST);
    }

    @Override
    public void onCellularLost()
    {
        signalCheck(CheckNetwork.EVENT_CLIENT_REQUEST);
    }

    @Override
    public void onDefaultNetworkAvailable(NetworkType networkType)
    {
        if (networkType == NetworkType.WIFI)
        {
            mBus.post(new ConnectivityChangeEvent(NetworkMgmt.CONNECTIVITY_WIFI));
        }
        else if (networkType == NetworkType.CELLULAR)
        {
            mBus.post(new ConnectivityChangeEvent(NetworkMgmt.CONNECTIVITY_MOBILE));
        }
    }

    @Override
    public void onDefaultNetworkLost(NetworkType networkType)
    {
        mBus.post(new ConnectivityChangeEvent(NetworkMgmt.CONNECTIVITY_NOT_CONNECTED));
    }

    @Override
    public void onScreenStateChange(boolean isOn)
    {
        NetworkMgr networkMgr = mBAL.getNetworkMgr();
        if (networkMgr != null)
        {
            networkMgr.setNetworkCheckAlarmInterval(isOn ? mBAL.getStateCheckFreqScreenOn() : mBAL.getStateCheckFreqScreenOff());
        }
        mBus.post(new ScreenStateChangeEvent(isOn));
    }

    @Override
    public void onDevicePowerChange(boolean isPowered)
    {
        LOGGER.writeInfoTrace(MODULE, "onDevicePowerChange() - powered = %b", isPowered);
    }
}
