/*
 * Exposes the Wi-Fi network management API by handing each call to a NetworkControl, a
 * NetworkSettingsMgr and a NetworkEventManager, and also receives the engine's script, credential,
 * location and progress callbacks. start launches a CheckNetwork thread, starts the engine with
 * the NetworkControl, then starts the control and event manager; stop tears these down. The
 * connect, login and disconnect paths first cancel any pending network check, then turn engine and
 * Wi-Fi exceptions into the app-layer exceptions of the same names. connect and login may arm a
 * Timer that interrupts the calling thread and sets the shared mTimedOut flag. That lets an
 * InterruptedException be reported as a timeout or as a cancel. Call start before doConnect,
 * doLogin, disconnect or setRadioPowerState, since these use mCheckNetwork with no null check.
 */
package com.telnedex.bal.wifi.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.AdapterAssociateException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.AdapterNotConnectedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.TelnedexAppLayerException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.CaptchaProxyException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.CaptchaRequiredException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.CheckNetworkScriptFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.InflightConnectionFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.InvalidConfigurationException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.NetworkDynamicallyExcludedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.NetworkNotConnectedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.NetworkNotFoundException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.OperationCanceledException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.OperationFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.PreBMSRequestFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.PreBMSResponseException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ProbeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.RadiusRejectException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.RatingsExternalizeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.RatingsInternalizeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.RequestInProgressException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ScriptFatalException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.TimedOutException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.UserInputRequiredException;
import com.telnedex.bal.base.internal.DeviceEventHelpers;
import com.telnedex.bal.base.internal.ThreadManager;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.NetworkEvents;
import com.telnedex.bal.wifi.external.NetworkEventsAuto;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWEngineEvents;
import com.telnedex.lib.engine.Credentials;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.wifi.WiFiExceptions;
import com.telnedex.pal.util.Misc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves both as the public NetworkMgmt facade and as the receiver of BWEngineEvents callbacks
 * such as onScriptAsk and onNewLocation.
 */
public final class NetworkMgr implements NetworkMgmt, BWEngineEvents
{
	private static final TraceLogging LOGGER = TraceLogger.instance();
	private static final String MODULE = "NMG";
	/**
	 * getIsConnectedToPasspoint compares the associated SSID against this string exactly, so case
	 * and spacing must match.
	 */
	private static final String PASSPOINT_SECURE = "Passpoint Secure";
	
	private final BAL mBAL;
	private final NetworkSettingsMgr mNetworkSettings;
	private final NetworkEventManager mNetworkEventManager;
	/**
	 * Not final because stop sets it to null, so it can only be used between construction and
	 * stop.
	 */
	private NetworkControl mNetworkControl;
	/**
	 * Last reported location, passed as the previous location when onNewLocation builds the device
	 * event, then replaced with the new one.
	 */
	private Location mLocation;
	private final ThreadManager mThreadManager = ThreadManager.instance();
	/**
	 * Non-null only between start and stop, so start and stop also use it as the running flag,
	 * which makes repeated calls to either one do nothing.
	 */
	private CheckNetwork mCheckNetwork = null;
	/**
	 * Set by a timer thread and read by the operation thread after it is interrupted; connect and
	 * login share it, so each resets it on entry before arming its own timer.
	 */
	private boolean mTimedOut = false;
	private final DeviceInfo mDeviceInfo;
	
	/**
	 * Only builds the helpers; no thread or engine work begins until start, and clearPrefs is
	 * passed only to the settings manager.
	 */
	NetworkMgr(BAL bal, boolean clearPrefs) throws RatingsInternalizeFailedException
	{
		mBAL = bal;
		mNetworkSettings = new NetworkSettingsMgr(mBAL, this, clearPrefs);
		mNetworkEventManager = new NetworkEventManager(mBAL);
		mNetworkControl = new NetworkControl(mBAL);
		mDeviceInfo = BWCommonEngine.instance().getDeviceInfo();
	}

	/**
	 * Order matters: the check thread is launched and the engine is started with the
	 * NetworkControl before the control and event manager are started; a second call while running
	 * does nothing.
	 */
	public void start()
	{
		if (mCheckNetwork == null)
		{
			mCheckNetwork = new CheckNetwork(mNetworkControl);
			mThreadManager.run(mCheckNetwork, "CheckNetwork");
			
			mBAL.getEngine().start(mNetworkControl);
			
			mNetworkControl.start();
			mNetworkEventManager.start();
		}
	}

	/**
	 * Stops the check thread first (this path can throw InterruptedException), then the control
	 * and event manager, and finally drops the NetworkControl reference.
	 */
	public void stop()
		throws InterruptedException
	{
		if (mCheckNetwork != null)
		{
			mThreadManager.stop(mCheckNetwork);
			mCheckNetwork = null;
			mNetworkControl.stop();
			mNetworkEventManager.stop();
			mNetworkControl = null;
		}
	}

	// Ask the network check thread to run a network check.
	public void signalNetworkCheck()
	{
		if (mCheckNetwork != null)
		{
			mCheckNetwork.signalNetworkCheck();
		}
	}
	
	// Ask the network check thread to run a network check, passing along the reason for it.
	void signalNetworkCheck(int reason)
	{
		if (mCheckNetwork != null)
		{
			mCheckNetwork.signalNetworkCheck(reason);
		}
	}
	
	/**
	 * Unlike the no-argument override, the caller picks the check category; both pass true as the
	 * first argument.
	 */
	public int checkNetworkState(int checkCategory)
		throws ProbeCacheInternalizeFailedException, IOException, InterruptedException
	{
		return mNetworkControl.checkNetworkState(true, checkCategory);
	}

	// Cancel the pending network check
	void cancelNetworkCheck()
	{
		if (mCheckNetwork != null)
		{
			mCheckNetwork.cancelNetworkCheck();
		}
	}
	
	/**
	 * Ignored while stopped, since there is no checker to take the interval.
	 */
	void setNetworkCheckAlarmInterval(long alarmInterval)
	{
		if (mCheckNetwork != null)
		{
			mCheckNetwork.setAlarmInterval(alarmInterval);
		}
	}
	
	/**
	 * Cancels any pending check so it does not run alongside the connect, then maps each known
	 * engine or Wi-Fi exception to the app-layer class of the same name. Messages are dropped
	 * except for CaptchaProxy, and UserInputRequired keeps its multipleFields value; any other
	 * exception passes through unchanged.
	 */
	ConnectInfo doConnect(Signal signal, NetworkEvents events, int retries)
		throws RadiusRejectException,
		       CaptchaRequiredException, CaptchaProxyException, RequestInProgressException, TimedOutException,
		       InvalidConfigurationException, NetworkNotFoundException, ScriptFatalException, AdapterAssociateException,
		       AdapterNotConnectedException, RequestInProgressException, UserInputRequiredException,
		       CheckNetworkScriptFailedException, ProbeCacheExternalizeFailedException, ProbeCacheInternalizeFailedException,
		       RatingsExternalizeFailedException, LoginFailureBMSRequestFailedException,
		       OperationFailedException, ProbeFailedException, NetworkDynamicallyExcludedException, PreBMSResponseException, PreBMSRequestFailedException,
		       IllegalStateException, IllegalArgumentException, InterruptedException, IOException, Exception
	{
		mCheckNetwork.cancelNetworkCheck();
		try
		{
			return mNetworkControl.connect(signal, events, retries);
		}
		catch (EngineExceptions.RadiusRejectException e)
		{
			throw new RadiusRejectException();
		}
		catch (EngineExceptions.CaptchaRequiredException e)
		{
			throw new CaptchaRequiredException();
		}
		catch (EngineExceptions.CaptchaProxyException e)
		{
			// requireNonNull throws NullPointerException here if the engine exception carries no
			// message.
			throw new CaptchaProxyException(Objects.requireNonNull(e.getMessage()));
		}
		catch (EngineExceptions.RequestInProgressException e)
		{
			throw new RequestInProgressException();
		}
		catch (EngineExceptions.TimeoutException e)
		{
			throw new TimedOutException();
		}
		catch (EngineExceptions.InvalidConfigurationException e)
		{
			throw new InvalidConfigurationException();
		}
		catch (EngineExceptions.NetworkNotFoundException e)
		{
			throw new NetworkNotFoundException();
		}
		catch (EngineExceptions.ScriptFatalException e)
		{
			throw new ScriptFatalException();
		}
		catch (WiFiExceptions.AdapterAssociateException e)
		{
			throw new AdapterAssociateException();
		}
		catch (WiFiExceptions.AdapterNotConnectedException e)
		{
			throw new AdapterNotConnectedException();
		}
		catch (EngineExceptions.UserInputRequiredException e)
		{
			throw new UserInputRequiredException(e.multipleFields());
		}
	}
	
	/**
	 * Same mapping pattern as doConnect, but covers login's set of failures, including
	 * NetworkNotConnected rather than the adapter exceptions.
	 */
	private ConnectInfo doLogin(NetworkEvents events)
		throws RadiusRejectException, CaptchaRequiredException, CaptchaProxyException, RequestInProgressException,
		       TimedOutException, InvalidConfigurationException, NetworkNotFoundException, ScriptFatalException,
		       NetworkNotConnectedException, UserInputRequiredException, LoginFailureBMSRequestFailedException, PreBMSResponseException, ProbeFailedException, InterruptedException, IllegalArgumentException
	{
		mCheckNetwork.cancelNetworkCheck();
		try
		{
			return mNetworkControl.login(events);
		}
		catch (EngineExceptions.RadiusRejectException e)
		{
			throw new RadiusRejectException();
		}
		catch (EngineExceptions.CaptchaRequiredException e)
		{
			throw new CaptchaRequiredException();
		}
		catch (EngineExceptions.CaptchaProxyException e)
		{
			throw new CaptchaProxyException(Objects.requireNonNull(e.getMessage()));
		}
		catch (EngineExceptions.RequestInProgressException e)
		{
			throw new RequestInProgressException();
		}
		catch (EngineExceptions.TimeoutException e)
		{
			throw new TimedOutException();
		}
		catch (EngineExceptions.InvalidConfigurationException e)
		{
			throw new InvalidConfigurationException();
		}
		catch (EngineExceptions.NetworkNotFoundException e)
		{
			throw new NetworkNotFoundException();
		}
		catch (EngineExceptions.ScriptFatalException e)
		{
			throw new ScriptFatalException();
		}
		catch (EngineExceptions.NetworkNotConnectedException e)
		{
			throw new NetworkNotConnectedException();
		}
		catch (EngineExceptions.UserInputRequiredException e)
		{
			throw new UserInputRequiredException(e.multipleFields());
		}
	}

	//
	// BEGIN NetworkMgmt INTERFACE
	//

	@Override
	public NetworkSettings getSettings()
	{
		return mNetworkSettings;
	}

	@Override
	public boolean getRadioPowerState()
	{
		return mBAL.getEngine().isWiFiEnabled();
	}

	/**
	 * Calls the engine only when the requested state differs from the current one, and returns
	 * true at once if it is already in that state.
	 */
	@Override
	public boolean setRadioPowerState(boolean state)
	{
		if (mBAL.getEngine().isWiFiEnabled() != state)
		{
			boolean toggleSuccess = mBAL.getEngine().setWiFiEnabled(state);
			// Queues a check with reason 6 after every toggle attempt, whether or not the toggle
			// succeeded.
			mCheckNetwork.signalNetworkCheck(6);
			return toggleSuccess;
		}
		
		return true;
	}

	@Override
	public int checkNetworkState()
		throws ProbeCacheInternalizeFailedException, InterruptedException
	{
		return mNetworkControl.checkNetworkState(true, CheckNetwork.EVENT_EXTERNAL_API_REQUEST);
	}

	/**
	 * Before any network state exists, this reports INTERNET_STATE_NO_NETWORKS rather than
	 * failing.
	 */
	@Override
	public int getInternetState()
	{
		NetworkState networkState = mNetworkControl.getNetworkState();
		if (networkState == null)
		{
			return NetworkMgmt.INTERNET_STATE_NO_NETWORKS;
		}
		
		return networkState.getInternetState();
	}
	
	/**
	 * Takes the quality of the first available network, or 0 when the list is empty.
	 */
	@Override
	public int getAvailableNetworkQuality()
	{
		Signal network = getAvailableNetwork();
		return network != null ? network.getNetworkQuality() : 0;
	}

	/**
	 * Returns whatever sits first in the list from NetworkState; it does no ranking of its own.
	 */
	@Override
	public Signal getAvailableNetwork()
	{
		List<Signal> list = getAvailableNetworks();
		
		if (list.isEmpty())
		{
			return null;
		}
		
		return list.get(0);
	}

	/**
	 * With no network state, returns a new empty list, so callers such as getAvailableNetwork and
	 * getIsConnectedToTelnedex can iterate without a null check.
	 */
	@Override
	public List<Signal> getAvailableNetworks()
	{
		NetworkState networkState = mNetworkControl.getNetworkState();
		if (networkState == null)
		{
			return new ArrayList<Signal>();
		}

		return networkState.getNetworks();
	}
	
	/**
	 * With no network state, reports the success status. The lint suppression covers the
	 * WifiManager constant from a newer API level.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public int getWiFiSuggestionsStatus()
	{
		NetworkState networkState = mNetworkControl.getNetworkState();
		if (networkState == null)
		{
			return WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS;
		}

		return networkState.wiFiSuggestionsStatus();
	}

	@Override
	public Signal getAssociatedNetwork()
	{
		NetworkState networkState = mNetworkControl.getNetworkState();
		if (networkState == null)
		{
			return null;
		}

		return networkState.getAssociatedNetwork();
	}

	@Override
	public String getAssociatedSSID()
	{
		return mBAL.getEngine().getCurrentSSID();
	}

	@Override
	public String getAssociatedBSSID()
	{
		return mBAL.getEngine().getCurrentBSSID();
	}

	@Override
	public int getAssociatedRSSI()
	{
		return mBAL.getEngine().getCurrentRSSI();
	}

	@Override
	public boolean getIsConnectedViaWiFi()
	{
		return mDeviceInfo.getIsConnectedViaWiFi();
	}

	@Override
	public boolean getIsConnectedViaMobile()
	{
		return mDeviceInfo.getIsConnectedViaMobile();
	}

	/**
	 * A match needs both the SSID and the BSSID to equal one available network; a matching SSID on
	 * another access point returns false.
	 */
	@Override
	public boolean getIsConnectedToTelnedex()
	{
		// Check the associated network to see if it is part of the available network list.
		String connectedSSID = mBAL.getEngine().getCurrentSSID();
		String connectedBSSID = mBAL.getEngine().getCurrentBSSID();
		
		for (Signal signal : getAvailableNetworks())
		{
			if (connectedSSID.equals(signal.getSSID()) && connectedBSSID.equals(signal.getBSSID()))
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean getIsConnectedToPasspoint()
	{
		return this.getIsConnectedViaWiFi() && PASSPOINT_SECURE.equals(getAssociatedSSID());
	}

	/**
	 * Returns false when there is no state, no most-preferred network, or that network is not
	 * in-flight.
	 */
	@Override
	public boolean isMostPreferredNetworkInflight()
	{
		NetworkState networkState = mNetworkControl.getNetworkState();
		if (networkState != null)
		{
			Signal mostPreferredNetwork = networkState.getMostPreferredNetwork();
			if (mostPreferredNetwork != null && mostPreferredNetwork.isInFlightNetwork())
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public String getLogoutURL()
	{
		return mBAL.getEngine().getLogoutURL();
	}

	@Override
	public ConnectInfo connect(NetworkEvents events)
		throws Exception
	{
		return connect(null, events);
	}

	/**
	 * Arms a timeout only for the two certified qualities, runs doConnect on the calling thread,
	 * and always fires onConnectComplete from finally. The callback gets a null exception on
	 * success, the mapped exception on failure, or OperationFailedException for unmapped errors.
	 * The thrown exception and the callback argument come from the same variable.
	 */
	@Override
	public ConnectInfo connect(Signal signal, NetworkEvents events)
	    throws Exception
	{
		LOGGER.writeInfoTrace(MODULE, "connect(%s, %s, %d) - Entered, timeout = %d",  (signal == null ? "null" : signal.getSSID()),
		                                                                              (signal == null ? "null" : signal.getBSSID()),
		                                                                              (signal == null ? 0      : signal.getNetworkQuality()),
		                                                                              mBAL.getUserConnectTimeout());
		
		mTimedOut = false;
		final Thread opThread = Thread.currentThread();
		ConnectInfo connectInfo = null;
		// Starts as OperationFailedException so that any error not mapped to a
		// TelnedexAppLayerException still reaches events as a failure. It is set to null only after
		// doConnect returns.
		TelnedexAppLayerException exception = new OperationFailedException();
		Timer timer = null;

		try
		{
			// The connect operation is only timed for network qualities 1 and 2.
			int quality = (signal == null) ? getAvailableNetworkQuality() : signal.getNetworkQuality();
			if (quality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED || quality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED)
			{
				timer = new Timer("BALConnectTimer");
				timer.schedule(new TimerTask()
				{
					public void run()
					{
						LOGGER.writeInfoTrace(MODULE, "connect(%s, %s, %d) - Operation timeout detected.", (signal == null ? "null" : signal.getSSID()),
						                                                                                   (signal == null ? "null" : signal.getBSSID()),
						                                                                                   (signal == null ? 0      : signal.getNetworkQuality()));
						mTimedOut = true;
						Misc.interruptThread(opThread);
					}
				}, mBAL.getUserConnectTimeout());
			}
			
			// Retries are 1 when a specific signal is requested or the app is targeting and
			// running on Q, otherwise Integer.MAX_VALUE. For example, connect(null, events) off Q
			// retries with Integer.MAX_VALUE, while connect(signal, events) uses 1. The custom
			// object is cast to Context, so it must be one.
			connectInfo = doConnect(signal, events, (Utils.isTargetingAndRunningOnQ((Context)mBAL.getCustomObject()) || signal != null) ? 1 : Integer.MAX_VALUE);
			exception = null;
		}
		catch (InterruptedException e)
		{
			LOGGER.writeInfoTrace(MODULE, "connect(%s, %s, %d) - Interrupted.", (signal == null ? "null" : signal.getSSID()),
			                                                                     (signal == null ? "null" : signal.getBSSID()),
			                                                                     (signal == null ? 0      : signal.getNetworkQuality()));
			// The flag tells a timer interrupt apart from an interrupt from elsewhere: a timer
			// interrupt becomes TimedOutException, and any other becomes
			// OperationCanceledException.
			if (mTimedOut)
			{
				LOGGER.writeInfoTrace(MODULE, "Operation timed out.");
				exception = new TimedOutException();
			}
			else
			{
				LOGGER.writeInfoTrace(MODULE, "Operation canceled.");
				exception = new OperationCanceledException();
			}
			
			throw exception;
		}
		catch (TelnedexAppLayerException e)
		{
			// Assigning before rethrowing lets the finally block report the same exception to
			// events.
			throw (exception = e);
		}
		finally
		{
			// cancel stops the timer thread, so the task cannot interrupt this thread after the
			// method returns; purge drops the cancelled task.
			if (timer != null)
			{
				timer.cancel();
				timer.purge();
			}
			if (events != null)
			{
				LOGGER.writeInfoTrace(MODULE, "connect(%s, %s, %d) - Firing onConnectComplete(), exception = %s", (signal == null ? "null" : signal.getSSID()),
				                                                                                                  (signal == null ? "null" : signal.getBSSID()),
				                                                                                                  (signal == null ? 0      : signal.getNetworkQuality()),
				                                                                                                  exception);
				// For an in-flight signal, the callback always gets an
				// InflightConnectionFailedException in place of the recorded exception, even when
				// connectInfo is non-null.
				events.onConnectComplete((signal != null && signal.isInFlightNetwork()) ? new InflightConnectionFailedException() : exception, connectInfo);
			}
		}
		
		LOGGER.writeInfoTrace(MODULE, "connect(%s, %s, %d) - Exiting.", (signal == null ? "null" : signal.getSSID()),
		                                                                (signal == null ? "null" : signal.getBSSID()),
		                                                                (signal == null ? 0      : signal.getNetworkQuality()));
		return connectInfo;
	}
	
	/**
	 * Maps only four engine exceptions; any other declared or runtime exception from the control
	 * propagates as it is.
	 */
	@Override
	public void disconnect(NetworkEvents events)
		throws IllegalStateException, InterruptedException, NetworkNotConnectedException, ScriptFatalException,
		       RequestInProgressException, NetworkNotFoundException
	{
		mCheckNetwork.cancelNetworkCheck();
		try
		{
			mNetworkControl.disconnect(events);
		}
		catch (EngineExceptions.NetworkNotConnectedException e)
		{
			throw new NetworkNotConnectedException();
		}
		catch (EngineExceptions.ScriptFatalException e)
		{
			throw new ScriptFatalException();
		}
		catch (EngineExceptions.RequestInProgressException e)
		{
			throw new RequestInProgressException();
		}
		catch (EngineExceptions.NetworkNotFoundException e)
		{
			throw new NetworkNotFoundException();
		}
	}

	/**
	 * Same timeout-and-callback pattern as connect, but the timer is always armed whatever the
	 * network quality, and the callback gets the recorded exception with no in-flight
	 * substitution.
	 */
	@Override
	public ConnectInfo login(NetworkEvents events)
		throws Exception
	{
		LOGGER.writeInfoTrace(MODULE, "login() - Entered, timeout = %d", mBAL.getUserConnectTimeout());
		mTimedOut = false;
		
		final Thread opThread = Thread.currentThread();
		ConnectInfo connectInfo = null;
		Timer timer = null;
		TelnedexAppLayerException exception = new OperationFailedException();
		
		try
		{
			timer = new Timer("BALLoginTimer");
			timer.schedule(new TimerTask()
			{
				public void run()
				{
					LOGGER.writeInfoTrace(MODULE, "login() - Operation timeout detected.");
					mTimedOut = true;
					Misc.interruptThread(opThread);
				}
			}, mBAL.getUserConnectTimeout());

			connectInfo = doLogin(events);
			exception = null;
		}
		catch (InterruptedException e)
		{
			if (mTimedOut)
			{
				LOGGER.writeInfoTrace(MODULE, "login() - Operation timed out.");
				exception = new TimedOutException();
			}
			else
			{
				LOGGER.writeInfoTrace(MODULE, "login() - Operation interrupted.");
				exception = new OperationCanceledException();
			}
			throw exception;
		}
		catch (TelnedexAppLayerException e)
		{
			throw (exception = e);
		}
		finally
		{
			if (timer != null)
			{
				timer.cancel();
				timer.purge();
			}
			
			if (events != null)
			{
				LOGGER.writeInfoTrace(MODULE, "login() - Firing onConnectComplete(), exception = %s", exception);
				events.onConnectComplete(exception, connectInfo);
			}
		}
		
		LOGGER.writeInfoTrace(MODULE, "login() - Exiting.");
		return connectInfo;
	}
	
	@Override
	public void continueBMS(String sid, String userToken, NetworkEvents events)
		throws PreBMSRequestFailedException
	{
		mNetworkControl.continueBMS(sid, userToken, events);
	}

	/**
	 * Sets the captcha response in the engine for the length of a normal login, which itself fires
	 * onConnectComplete.
	 */
	@Override
	public ConnectInfo respondToCaptcha(NetworkEvents events, int responseType, String responseText)
		throws Exception
	{
		LOGGER.writeInfoTrace(MODULE, "respondToCaptcha() - Entered, responseType = %d responseText = %s", responseType, responseText);
		BWCommonEngine engine = mBAL.getEngine();
		
		engine.setCaptchaEnvironment(responseType, responseText);
		ConnectInfo connectInfo;
		try
		{
			connectInfo = login(events);
		}
		finally
		{
			// Cleared even when login throws, so a later login does not run with a stale captcha
			// response.
			engine.clearCaptchaEnvironment();
		}
		LOGGER.writeInfoTrace(MODULE, "respondToCaptcha() - Exiting.");
		return connectInfo;
	}
	
	@Override
	public void cancelAutoConnect()
	{
		mNetworkEventManager.cancelAutoConnect();
	}

	/**
	 * With no handler registered, onScriptAsk answers null and onScriptTell answers 0.
	 */
	@Override
	public String onScriptAsk(int code, String text, int callbackToken)
	{
		NetworkEventsAuto networkMgmtEventHandler = mBAL.getNetworkMgmtEventHandler();
		return (networkMgmtEventHandler != null) ? networkMgmtEventHandler.onAsk(code, text, callbackToken) : null;
	}

	@Override
	public int onScriptTell(int code, String text, int callbackToken)
	{
		NetworkEventsAuto networkMgmtEventHandler = mBAL.getNetworkMgmtEventHandler();
		return (networkMgmtEventHandler != null) ? networkMgmtEventHandler.onTell(code, text, callbackToken) : 0;
	}

	/**
	 * Copies the username and password from the BAL credentials into the engine's own Credentials
	 * type on each request.
	 */
	@Override
	public Credentials onGetCredentials()
	{
		com.telnedex.bal.base.external.Credentials balCredentials = mBAL.getCredentials();
		return new Credentials(balCredentials.getUsername(), balCredentials.getPassword());
	}

	@Override
	public void onNewLocation(Location location)
	{
		// The event is built from the new location and the previous one, so it must be posted
		// before mLocation is replaced.
		mBAL.getDeviceEventClient().post(DeviceEventHelpers.makeDeviceEventLocationUpdate(location, mLocation));
		mLocation = location;
		mNetworkEventManager.onNewLocation(location);
	}

	/**
	 * Both progress callbacks are empty, so operation and probe progress reports are discarded
	 * here.
	 */
	@Override
	public void onOperationStatus(int progress)
	{
		
	}

	@Override
	public void onProbeStatus(int progress)
	{
		
	}
}
