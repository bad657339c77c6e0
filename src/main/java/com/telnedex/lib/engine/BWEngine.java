package com.telnedex.lib.engine;

import com.telnedex.lib.engine.EngineExceptions.*;
import com.telnedex.lib.engine.EngineTypes.InitData;

import java.io.IOException;

/**
 * 
 * BWEngine class that extends from BWCommonEngine. This is BW Engine that has all public features.
 * Any new exposed API can be added here.
 * 
 */
public final class BWEngine extends BWCommonEngine implements BWEngineInterface
{

	/**
	 * Shared by login, logout and continueCaptchaLogin so that only one of them runs at a time.
	 */
	private volatile boolean mOperationInProgress = false;

	// constructor
	protected BWEngine(final InitData initData)
	{
		super(initData);
	}

	// static create instance
	public static synchronized BWEngine createInstance(final InitData initData) throws DefaultXmlNotFoundException,
			InvalidConfigurationException, IOException
	{
		// The instance is built only on the first successful call; later calls ignore initData and
		// return the existing engine.
		if (sInstance == null)
		{
			sInstance = new BWEngine(initData);
			try
			{
				sInstance.initialize();
			}
			catch (DefaultXmlNotFoundException | InvalidConfigurationException | IOException e)
			{
				// A failed initialize clears the singleton, so a later createInstance call tries
				// again from scratch.
				sInstance = null;
				throw e;
			}
		}

		return (BWEngine) sInstance;
	}

	/**
	 * Returns null until createInstance has succeeded.
	 */
	public static BWEngine getInstance()
	{
		return (BWEngine) sInstance;
	}

	/**
	 * Login API
	 * 
	 * @param networkName user input
	 * @param userName user name
	 * @param password
	 * @return
	 * @throws TimeoutException
	 * @throws RadiusRejectException
	 * @throws CaptchaRequiredException
	 * @throws CaptchaProxyException
	 * @throws ScriptFatalException
	 * @throws NetworkNotFoundException
	 * @throws InvalidConfigurationException
	 * @throws InterruptedException
	 * @throws RequestInProgressException
	 * @throws IllegalArgumentException
	 * @throws UserInputRequiredException
	 */
	@Override
	public int login(final String networkName, final String userName, final String password) throws TimeoutException, RadiusRejectException,
			CaptchaRequiredException, CaptchaProxyException, ScriptFatalException, NetworkNotFoundException, InvalidConfigurationException,
			InterruptedException, RequestInProgressException, IllegalArgumentException, UserInputRequiredException
	{

		synchronized (this)
		{
			// check the state
			if (mOperationInProgress)
			{
				// A second call made while one is running fails at once rather than waiting.
				throw new RequestInProgressException();
			}

			// The flag is set before the script runs, and the finally block clears it on every exit
			// path, including exceptions.
			mOperationInProgress = true;
		}

		try
		{
			// Login passes an empty string as the second script argument.
			return super.executeConnectScript(networkName, "", userName, password);
		}
		finally
		{
			mOperationInProgress = false;
		}

	}

	/**
	 * Logout API
	 * 
	 * @param networkName
	 * @throws NetworkNotFoundException
	 * @throws ScriptFatalException
	 * @throws InterruptedException
	 * @throws InvalidConfigurationException
	 * @throws NetworkNotConnectedException
	 * @throws RequestInProgressException
	 */
	@Override
	public void logout(final String networkName) throws NetworkNotFoundException, ScriptFatalException, InterruptedException,
			InvalidConfigurationException, NetworkNotConnectedException, RequestInProgressException
	{
		synchronized (this)
		{
			if (mOperationInProgress)
			{
				throw new RequestInProgressException();
			}

			mOperationInProgress = true;
		}

		try
		{
			super.executeDisconnectScript(networkName);
		}
		finally
		{
			mOperationInProgress = false;
		}
	}

	/**
	 * probe API execute the probe script of given network.
	 * 
	 * @param networkName
	 * @return
	 * @throws ScriptFatalException
	 * @throws InvalidConfigurationException
	 * @throws InterruptedException
	 * @throws ProbeInconclusiveException
	 * @throws ProbeInconclusiveNegativeException
	 * @throws NetworkNotFoundException
	 * @throws RequestInProgressException
	 */
	@Override
	public boolean probe(final String networkName) throws ScriptFatalException, InvalidConfigurationException, InterruptedException,
			ProbeInconclusiveException, ProbeInconclusiveNegativeException, NetworkNotFoundException, RequestInProgressException
	{
		// Unlike the other calls, probe neither checks nor sets mOperationInProgress.
		return super.executeProbeScript(networkName, "");
	}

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
	 * @throws RadiusRejectException
	 * @throws TimeoutException
	 */
	@Override
	public int continueCaptchaLogin(final int captchaIndex, final String captchaText) throws TimeoutException, RadiusRejectException,
			ScriptFatalException, InvalidConfigurationException, InterruptedException, RequestInProgressException
	{
		synchronized (this)
		{
			if (mOperationInProgress)
			{
				throw new RequestInProgressException();
			}

			mOperationInProgress = true;
		}

		try
		{
			// The finally block clears the flag even when the captcha step throws.
			return super.continueCaptchaExecuteScript(captchaIndex, captchaText);
		}
		finally
		{
			mOperationInProgress = false;
		}
	}
}
