package com.telnedex.lib.engine;

import com.telnedex.lib.engine.EngineExceptions.*;

/**
 * 
 * BW Engine public interface
 * 
 */
public interface BWEngineInterface extends BWCommonEngineInterface
{
	/**
	 * This API logs into the network.
	 * 
	 * @param networkName name of the network
	 * @param userName
	 * @param password
	 * @return Result of the script execution
	 * @throws TimeoutException
	 * @throws RadiusRejectException
	 * @throws CaptchaRequiredException
	 * @throws ScriptFatalException
	 * @throws NetworkNotFoundException
	 * @throws InvalidConfigurationException
	 * @throws NetworkNotConnectedException
	 * @throws InterruptedException
	 * @throws RequestInProgressException
	 * @throws IllegalArgumentException
	 * @throws UserInputRequiredException
	 * @throws CaptchaProxyException 
	 */
	int login(final String networkName, final String userName, final String password) throws TimeoutException, RadiusRejectException,
			CaptchaRequiredException, CaptchaProxyException, ScriptFatalException, NetworkNotFoundException, InvalidConfigurationException,
			InterruptedException, NetworkNotConnectedException, RequestInProgressException, IllegalArgumentException,
			UserInputRequiredException;

	/**
	 * this method disconnects from the given network.
	 * 
	 * @param networkName
	 * @throws NetworkNotFoundException
	 * @throws ScriptFatalException
	 * @throws InterruptedException
	 * @throws InvalidConfigurationException
	 * @throws NetworkNotConnectedException
	 * @throws RequestInProgressException
	 */
	void logout(final String networkName) throws NetworkNotFoundException, ScriptFatalException, InterruptedException,
			InvalidConfigurationException, NetworkNotConnectedException, RequestInProgressException;

	/**
	 * Executes the probe script of the given network. This is a synchronous API.
	 * 
	 * @param networkName
	 * @return result of the probe
	 * @throws ScriptFatalException
	 * @throws InvalidConfigurationException
	 * @throws InterruptedException
	 * @throws ProbeInconclusiveException
	 * @throws ProbeInconclusiveNegativeException
	 * @throws NetworkNotFoundException
	 * @throws RequestInProgressException
	 */
	boolean probe(final String networkName) throws ScriptFatalException, InvalidConfigurationException, InterruptedException,
			ProbeInconclusiveException, ProbeInconclusiveNegativeException, NetworkNotFoundException, RequestInProgressException;

	/**
	 * 
	 * this method is called to complete dual-factor authentication by providing the captchaText.
	 * 
	 * @param captchaIndex Index of the captcha
	 * @param captchaText text provided by user for the captcha
	 * @return
	 * @throws ScriptFatalException
	 * @throws InvalidConfigurationException
	 * @throws InterruptedException
	 * @throws RequestInProgressException
	 * @throws InvalidRequestException
	 * @throws RadiusRejectException
	 * @throws TimeoutException
	 */
	int continueCaptchaLogin(final int captchaIndex, final String captchaText) throws TimeoutException, RadiusRejectException, ScriptFatalException,
			InvalidConfigurationException, InterruptedException, InvalidRequestException, RequestInProgressException;

}
