/*
 * Declares the engine calls that BWEngineInterface extends with login, logout, probe and captcha
 * login: connectivity and network lookup, version and URL queries, the cellular and trace-logging
 * switches, event callback registration, device info and captcha challenges. Most calls are plain
 * getters and setters, while a few declare checked engine exceptions that callers must handle.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.engine.EngineExceptions.*;
import com.telnedex.lib.util.DeviceInfo;

/**
 * 
 * Common interface definition for the BW engine
 * 
 */
public interface BWCommonEngineInterface
{

	boolean isConnectedToInternet() throws ScriptFatalException, RequestInProgressException, InvalidConfigurationException, InterruptedException;

	String getSDKVersion();

	String getConfigVersion();

	String getLogoutURL();

	String getPostAuthURL() throws NetworkNotConnectedException;

	String getBMSExtendedParameters();

	BWUpdaterInterface getBWUpdaterInterface();

	boolean useCellularForBackgroundTasks();

	void setUseCellularForBackgroundTasks(boolean useCellList);

	/**
	 * Registration takes a BWEngineEvents, but unRegisterEventCallback accepts any Object.
	 */
	void registerEventCallback(BWEngineEvents eventCb) throws EventRegisterException;

	void unRegisterEventCallback(Object eventCb);

	void setTraceLoggingEnabled(boolean enabled);

	boolean isTraceLoggingEnabled();

	DeviceInfo getDeviceInfo();

	BWNetworkInterface getNetwork(String SSID) throws NetworkNotFoundException;

	String getCaptchaChallenge(CaptchaType captchaType);

	String getCaptchaChallengeRefresh(CaptchaType captchaType);
}
