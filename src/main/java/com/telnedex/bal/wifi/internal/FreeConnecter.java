package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.wifi.WiFiExceptions;

/**
 * A connecter for free HotSpots, such as open and click-through HotSpots.
 * 
 */
final class FreeConnecter extends Connecter {
	/** Time window in which a non-responding free connect attempt is retried. */
	private static final long CONNECT_TIMEOUT = 1000L;
	
	/**
	 * Creates a new connecter.
	 * 
	 * @param _bal Owner's reference
	 * @param _sgl Signal that triggered the login operation
	 */
	FreeConnecter(BAL _bal, Signal _sgl) 
	throws WiFiExceptions.WiFiException {
		super(_bal, _sgl);
	}

	/**
	 * Runs the free connect script within the engine to connect to a free or 
	 * click-through HotSpot..
	 * 
	 * @param _ssid SSID of the HotSpot
	 * @param _bssid BSSID of the HotSpot
	 * @param _creds Credentials to be provided when needed
	 * 
	 * @return Status of the login attempt
	 * 
	 * @throws TimeoutException Engine timed out getting to a state where it could run the script.
	 * @throws ScriptFatalException Some  type of engine exception.
	 * @throws RequestInProgressException Another script is running.
	 * @throws InterruptedException Interrupted while waiting for the script to complete.
	 */
	private NetworkCheckResult runFreeConnect(String _ssid, String _bssid, 
			Credentials _creds)
	throws EngineExceptions.TimeoutException, EngineExceptions.ScriptFatalException,
			EngineExceptions.RequestInProgressException,
			InterruptedException, EngineExceptions.UserInputRequiredException {
		// _creds must be non-null, since its fields are read directly.
		return mapConnectStatusCode(mBAL.getEngine().freeConnect(_ssid, _bssid, _creds.getUsername(), _creds.getPassword()));
	}

	/**
	 * Updates the dynamic exclusions list based on the given login result.
	 * 
	 * @param _ssid SSID of the network
	 * @param _bssid BSSID of the network.
	 * @param _code Status code
	 */
	private void updateDynamicExclusionsList(String _ssid, String _bssid,
			NetworkCheckResult _code) {
		// Determine what to add to the exclusion
		String ex = null;
		// An SSID code excludes every access point with that SSID. The BSSID, XML and IPDNS codes
		// exclude only this access point, and any other code adds nothing.
		if (_code == NetworkCheckResult.EXCLUDED_BY_SSID)
			ex = _ssid;
		if (_code == NetworkCheckResult.EXCLUDED_BY_BSSID)
			ex = _bssid;
		if (_code == NetworkCheckResult.EXCLUDED_BY_XML)
			ex = _bssid;
		if (_code == NetworkCheckResult.EXCLUDED_BY_IPDNS)
			ex = _bssid;

		// Add to the exclusions list
		if (ex != null)
			try {
				LOGGER
						.writeInfoTrace(
								"NC",
								"FreeConnecter.updateExclusionsList() - Adding exclusion, SSID = %s BSSID = %s reason = %s",
								new Object[] { _ssid, _bssid, _code.toString() });
				// Save failures are ignored. addDynamicExclusion puts the entry in memory before
				// saving, so it still applies for this session.
				mBAL.getExclusionsManager().addDynamicExclusion(ex, _code);
			} catch (TelnedexAppLayerExceptions.FreeExclusionsExternalizeFailedException e) {
			}
	}

	/**
	 * Attempts to login to the given HotSpot.
	 * 
	 * @throws TimeoutException Engine timed out getting to a state where it could run the script.
	 * @throws ScriptFatalException Some  type of engine exception.
	 * @throws RequestInProgressException Another script is running.
	 * @throws InterruptedException Interrupted while waiting for the script to complete.
	 * @throws NetworkDynamicallyExcludedException HotSpot has been dynamically excluded for some 
	 * reason. Exclusions list has been updated already.
	 * @throws OperationFailedException The login attempt failed for some other reason.
	 * @throws UserInputRequiredException
	 * @return Always returns null.
	 */
	@Override
	String login() throws EngineExceptions.TimeoutException, EngineExceptions.ScriptFatalException,
			EngineExceptions.RequestInProgressException, InterruptedException,
			TelnedexAppLayerExceptions.NetworkDynamicallyExcludedException,
			TelnedexAppLayerExceptions.OperationFailedException, EngineExceptions.UserInputRequiredException {
		LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Logging in...");
		
		// The deadline is in milliseconds, for example 5000 + 1000 = 6000, so retries stop about
		// one second after the first attempt began.
		final long deadline = System.nanoTime() / 1000000L + CONNECT_TIMEOUT;
		
		boolean successful = false;
		NetworkCheckResult code = NetworkCheckResult.CLOSED;
		try {
			startTiming(4);
			boolean loop = true;
			while (loop) {
				// One attempt is always made. Only NOT_RESPONDING is retried, and only until the
				// deadline passes. A final NOT_RESPONDING then falls through as a generic failure.
				code = runFreeConnect(mSSID, mBSSID, mCreds);

				if (code == NetworkCheckResult.OPEN
						|| code == NetworkCheckResult.CLICK_THROUGH_SUCCESS) {
					
					LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Free connect result OPEN or CLICK_THROUGH_SUCCESS.");
					loop = false;
					successful = true;
				} else if (code == NetworkCheckResult.NOT_RESPONDING) {
					LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Free connect result NOT_RESPONDING.");
					// If not responding, retry
					loop = System.nanoTime() / 1000000L < deadline;
				} else {
					LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Stopping retry loop.");
					loop = false;
				}
			}
			// Login has finished
		} finally {
			// This sits in finally so the timer started with the same id is stopped even when the
			// engine throws.
			stopTiming(4);
			LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Login done, successful = %b", successful);
		}

		if (!successful) {
			// Logged failed - update exclusions list if necessary
			LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Updating exclusions.");
			// The exclusions list is updated before either exception is thrown, so a caller
			// catching NetworkDynamicallyExcludedException already sees the new entry.
			updateDynamicExclusionsList(mSSID, mBSSID, code);

			// The test relies on enum constant names: every code starting with "EXCLUDED_BY" is
			// reported as a dynamic exclusion. A new exclusion code must keep that prefix and also
			// be mapped in updateDynamicExclusionsList.
			if (code.toString().startsWith("EXCLUDED_BY")) {
				// Exceptional case
				LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Throwing NetworkDynamicallyExcludedException.");
				throw new TelnedexAppLayerExceptions.NetworkDynamicallyExcludedException();
			} else {
				// Generic failure
				LOGGER.writeInfoTrace("NC", "FreeConnecter.login() - Throwing OperationFailedException.");
				throw new TelnedexAppLayerExceptions.OperationFailedException();
			}
		}

		// Success is signalled by returning normally.
		return null;
	}
}
