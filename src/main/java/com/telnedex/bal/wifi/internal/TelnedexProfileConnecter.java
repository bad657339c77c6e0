package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.PreBMSRequestFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.wifi.external.BMSResponseLoadTag;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.lib.engine.EngineExceptions.CaptchaProxyException;
import com.telnedex.lib.engine.EngineExceptions.CaptchaRequiredException;
import com.telnedex.lib.engine.EngineExceptions.InvalidConfigurationException;
import com.telnedex.lib.engine.EngineExceptions.NetworkNotConnectedException;
import com.telnedex.lib.engine.EngineExceptions.NetworkNotFoundException;
import com.telnedex.lib.engine.EngineExceptions.RadiusRejectException;
import com.telnedex.lib.engine.EngineExceptions.RequestInProgressException;
import com.telnedex.lib.engine.EngineExceptions.ScriptFatalException;
import com.telnedex.lib.engine.EngineExceptions.TimeoutException;
import com.telnedex.lib.engine.EngineExceptions.UserInputRequiredException;

/**
 * Telnedex Profile connecter class.
 */
final class TelnedexProfileConnecter extends Connecter
{
	private static final String MODULE = "NC";

	/**
	 * Matched exactly and case-sensitively against the RADIUS reject message. Any other wording,
	 * or a null message, falls through to the regular BMS path.
	 */
	private static final String DEVICE_LIMIT_REPLY_MESSAGE = "Maximum number of devices has been reached for this account";

    
	/**
	 * Constructor.
	 * 
	 * @param bal reference to the BAL
	 * @param signal signal for which to connect
	 */
	TelnedexProfileConnecter(BAL bal, Signal signal)
	{
		super(bal, signal);
	}
	
	/**
	 * Do a probe on the signal, if we have not already done so.
	 * 
	 * @return result of the probe, or true if no probe was needed or the probe cache failed
	 */
	@Override
	boolean probe()
	{
		// Only Telnedex signals not already cached as positive without a probe are probed. Every
		// other signal counts as a pass.
		if (mSignal.getIsTelnedexSignal() && (mSignal.getCachePosNonProbe() == false))
		{
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.probe() - Probe required.");

 			// Doing probe.
			try
			{
				// Only a completed probe can return false. Cache externalize and internalize
				// failures are swallowed and end in the final return true.
				return mBAL.getProbeMgr().isProbePositive(this.getSSID(), this.getBSSID(), mBAL);
			}
			catch (ProbeCacheExternalizeFailedException ignore)
			{
				// Ignore cache failure and move on.
			}
			catch (ProbeCacheInternalizeFailedException ignore)
			{
				// Ignore cache failure and move on.
			}
		}
		
		return true;
	}
	
	/**
	 * Do pre-BMS, if necessary.
	 * 
	 * @return BMS response/load tag, or null
	 *  
	 * @throws PreBMSRequestFailedException
	 */
	@Override
	BMSResponseLoadTag preBMS() throws PreBMSRequestFailedException
	{
		// Stays null when BMS is disabled, when the signal is not subject to BMS, or when the
		// request fails for any service type other than inflight.
		BMSResponseLoadTag preBMSResponse = null;
		
		// Is this network subject to BMS?
		if (mBAL.getBMSEnabled() && mSignal.getIsSubjectToBMS())
		{
			boolean preBMSSuccessful = false;
			
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMS() - Subject to BMS, BMS enabled, doing pre-BMS.");
			Credentials credentials = mBAL.getCredentials();
			
			try
			{
				preBMSResponse = mBAL.getNetworkServicesMgr().getPreBMSResponse(mSignal.getServiceType(), getSSID(), getBSSID(), 
																				credentials.getUsername(), credentials.getPassword());
				// Set only after the request returns, so the finally log reports false whenever
				// the request threw.
				preBMSSuccessful = true;
			}
			catch (PreBMSRequestFailedException preBMSReqFailedEx)
			{
				// For inflight, the failure is passed on to the caller.
				if ("inflight".equals(mSignal.getServiceType()))
				{
					LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMS() - Pre-BMS failed for inflight.");
					throw preBMSReqFailedEx;
				}

				// If BMS failed for some reason, continue with the connection process.
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMS() - Pre-BMS failed, ignoring.");
			}
			finally
			{
				// Runs on success and on the inflight rethrow alike. The got/no text is joined
				// into the format string, and only the success flag is a format argument.
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMS() - Operation success = %b, " + (preBMSResponse == null ? "no" : "got") + " response.", preBMSSuccessful);
			}
		}
		
		return preBMSResponse;
	}
	
	/**
	 * Do pre-BMS, if necessary.
	 * 
	 * @return BMS V3 response/load tag, or null
	 *  
	 * @throws PreBMSRequestFailedException
	 */
	@Override
	BMSV3Response preBMSV3() throws PreBMSRequestFailedException
	{
		// Same flow as preBMS() but requests the V3 response. Failures are swallowed and null is
		// returned unless the service type is inflight.
		BMSV3Response preBMSV3Response = null;
		
		// Is this network subject to BMS?
		if (mBAL.getBMSEnabled() && mSignal.getIsSubjectToBMS())
		{
			boolean preBMSSuccessful = false;
			
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Subject to BMS, BMS enabled, doing pre-BMS.");
			Credentials credentials = mBAL.getCredentials();
			
			try
			{
				preBMSV3Response = mBAL.getNetworkServicesMgr().getPreBMSV3Response(mSignal.getServiceType(), getSSID(), getBSSID(), 
																				credentials.getUsername(), credentials.getPassword());
				preBMSSuccessful = true;
			}
			catch (PreBMSRequestFailedException preBMSReqFailedEx)
			{
				// For inflight, the failure is passed on to the caller.
				if ("inflight".equals(mSignal.getServiceType()))
				{
					LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Pre-BMS failed for inflight.");
					throw preBMSReqFailedEx;
				}

				// If BMS failed for some reason, continue with the connection process.
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Pre-BMS failed, ignoring.");
			}
			finally
			{
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Operation success = %b, " + (preBMSV3Response == null ? "no" : "got") + " response.", preBMSSuccessful);
			}
		}
		
		return preBMSV3Response;
	}
	
	/**
	 * Do pre-BMS, if necessary.
	 * 
	 * @return BMS V3 response/load tag, or null
	 *  
	 * @throws PreBMSRequestFailedException
	 */
	@Override
	BMSV3Response preBMSV3(String psn, String mdn) throws PreBMSRequestFailedException
	{
		// psn and mdn are passed to the V3 request as given. Apart from that this matches the
		// no-argument overload.
		BMSV3Response preBMSV3Response = null;
		
		// Is this network subject to BMS?
		if (mBAL.getBMSEnabled() && mSignal.getIsSubjectToBMS())
		{
			boolean preBMSSuccessful = false;
			
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Subject to BMS, BMS enabled, doing pre-BMS.");
			Credentials credentials = mBAL.getCredentials();
			
			try
			{
				preBMSV3Response = mBAL.getNetworkServicesMgr().getPreBMSV3Response(mSignal.getServiceType(), getSSID(), getBSSID(), 
																				credentials.getUsername(), credentials.getPassword(),
																				psn, mdn);
				preBMSSuccessful = true;
			}
			catch (PreBMSRequestFailedException preBMSReqFailedEx)
			{
				// For inflight, the failure is passed on to the caller.
				if ("inflight".equals(mSignal.getServiceType()))
				{
					LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Pre-BMS failed for inflight.");
					throw preBMSReqFailedEx;
				}

				// If BMS failed for some reason, continue with the connection process.
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Pre-BMS failed, ignoring.");
			}
			finally
			{
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.preBMSV3() - Operation success = %b, " + (preBMSV3Response == null ? "no" : "got") + " response.", preBMSSuccessful);
			}
		}
		
		return preBMSV3Response;
	}
	
	/**
	 * Do login.
	 * 
	 * @return post-authentication URL
	 * 
	 * @throws TimeoutException
	 * @throws ScriptFatalException
	 * @throws NetworkNotFoundException
	 * @throws InvalidConfigurationException
	 * @throws RequestInProgressException
	 * @throws IllegalArgumentException
	 * @throws InterruptedException
	 * @throws NetworkNotConnectedException
	 */
	@Override
	String login() throws TimeoutException, ScriptFatalException, NetworkNotFoundException, 
							InvalidConfigurationException, RequestInProgressException, IllegalArgumentException, InterruptedException,
							NetworkNotConnectedException, RadiusRejectException, CaptchaRequiredException, CaptchaProxyException, UserInputRequiredException
	{
		LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.login() - Logging in...");
		Credentials credentials = mBAL.getCredentials();
		boolean loginSuccessful = false;
		
		try
		{
			/**
			 * Do the connect.
			 */
			NetworkCheckResult connectResult = mapConnectStatusCode(mEngine.connect(getSSID(), getBSSID(), credentials.getUsername(), credentials.getPassword()));
			
			// Only OPEN and CLICK_THROUGH_SUCCESS count as logged in. Every other mapped result
			// becomes a plain ScriptFatalException, and the post-auth URL is read only after
			// success.
			if ((connectResult == NetworkCheckResult.OPEN) || (connectResult == NetworkCheckResult.CLICK_THROUGH_SUCCESS))
			{
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.login() - Telnedex connect result OPEN or CLICK_THROUGH_SUCCESS.");
				loginSuccessful = true;
			}
			else
				throw new ScriptFatalException();
			
			/**
			 * Return the post-authentication URL.
			 */
			return mEngine.getPostAuthURL();
		}
		finally
		{
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.login() - Login done, successful = %b", loginSuccessful);
		}
	}
	
	/**
	 * Process a login failure BMS.
	 * 
	 * @return BMS load tag, or null if we are not subject to BMS or do not have BMS enabled.
	 * 
	 * @throws LoginFailureBMSRequestFailedException 
	 */
	@Override
	BMSResponseLoadTag loginFailureBMS() throws LoginFailureBMSRequestFailedException
	{
		// Is this network subject to BMS?
		if (mBAL.getBMSEnabled() && mSignal.getIsSubjectToBMS())
		{
			// Unlike pre-BMS, a failure here is not swallowed.
			// LoginFailureBMSRequestFailedException reaches the caller after the finally log.
			Credentials credentials = mBAL.getCredentials();
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.loginFailureBMS() - BMS enabled, doing login failure BMS.");
			
			try
			{
				/**
				 * Do the login failure BMS request.
				 */
				return mBAL.getNetworkServicesMgr().getLoginFailureBMSResponse(mSignal.getServiceType(), getSSID(), getBSSID(), 
																				credentials.getUsername(), credentials.getPassword());
			}
			finally
			{
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.loginFailureBMS() - Done with login failure BMS.");
			}
		}
		
		return null;
	}
	
	/**
	 * Process a login failure BMS.
	 * 
	 * @param radiusEx the RADIUS reject that caused the login failure
	 * @return BMS V3 response, or null if we are not subject to BMS or do not have BMS enabled.
	 * 
	 * @throws LoginFailureBMSRequestFailedException 
	 */
	@Override
	BMSV3Response loginFailureBMSV3(RadiusRejectException radiusEx) throws LoginFailureBMSRequestFailedException
	{
		// Checked before the BMS-enabled test, so the device-limit response is returned even when
		// BMS is off or the signal is not subject to BMS. radiusEx must not be null.
		if (DEVICE_LIMIT_REPLY_MESSAGE.equals(radiusEx.getMessage()))
			return BMSManager.getDeviceLimitBMSV3Response(); 
		// Is this network subject to BMS?
		else if (mBAL.getBMSEnabled() && mSignal.getIsSubjectToBMS())
		{
			LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.loginFailureBMSV3() - BMS enabled, doing login failure BMS.");
			Credentials credentials = mBAL.getCredentials();
			
			try
			{
				/**
				 * Do the login failure BMS request.
				 */
				return mBAL.getNetworkServicesMgr().getLoginFailureBMSV3Response(mSignal.getServiceType(), getSSID(), getBSSID(), 
																				credentials.getUsername(), credentials.getPassword());
			}
			finally
			{
				LOGGER.writeInfoTrace(MODULE, "TelnedexProfileConnecter.loginFailureBMSV3() - Done with login failure BMS.");
			}
		}
		
		return null;
	}
}
