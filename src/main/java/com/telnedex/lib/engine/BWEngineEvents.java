package com.telnedex.lib.engine;

import android.location.Location;

/**
 * 
 * Callback interface class required to registered to BWEngine object
 * 
 */
public interface BWEngineEvents
{
	/**
	 * This interface is called to provide credentials for a given network.
	 */
	Credentials onGetCredentials();

	/**
	 * Get notified of the location change of the device.
	 * 
	 * @param coord: the new location coordinates
	 */
	void onNewLocation(final Location coord);

	/**
	 * This interface is called to provide updates to the application about 
	 * server communications when connecting and disconnecting.
	 * These status values are expected to be used to provide textual 
	 * status in the GUI.
	 * 
	 */
	public void onOperationStatus(int statusCode);

	/**
	 * This interface is called to provide updates to the application about 
	 * server communications when executing tests. 
	 * These status values are expected to be used to provide textual status
	 * in the GUI.
	 * 
	 */
	public void onProbeStatus(int statusCode);

	/**
	 * This interface is called to get one of the inputs from a popup dialog based 
	 * on the inputs provided by user (in scripts)
	 * 
	 * @param scriptId Id of the currently running script
	 * @param prompt Popup dialog text
	 * @param butIds Bit field containing combination of values of Result type
	 * @return Server provided return value
	 */
	String onScriptAsk(final int scriptId, final String prompt, final int butIds);

	/**
	 * This interface is called to display a Message box based 
	 * on the inputs provided by user (in scripts)
	 * 
	 * @param scriptId Id of the currently running script
	 * @param text Popup dialog text
	 * @param butIds Bit field containing combination of values of Result type
	 * @return Result of the user 
	 */
	int onScriptTell(final int scriptId, final String text, final int butIds);

}
