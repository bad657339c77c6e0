package com.telnedex.bal.base.external;

import java.io.IOException;

/**
 * This interface exposes management functionality for the network configuration object used by
 * all BAL components.
 * APIs in this interface call into the underlying Telnedex Core Library objects to perform config update requests.
 * @see ConfigUpdateEvents
 *
 * 
 *
 */
public interface ConfigUpdateMgmt 
{
	/**
	 * Check the config server for a new config file, and if there is one, download it.
	 * Note that this function may return immediately depending on such factors as the time
	 * elapsed since our last update, whether or not another update request is in progress,
	 * and if we're on a mobile device, whether we're on a mobile network.
	 * This funciton is not valid in standalone mode.
	 * 
	 * @param configUpdateEvents To receive progress and status.
	 * @return True if the update is done, false if the update will continue in the background.
	 * @throws EventRegistrationFailure if an event handler registration fails
	 * @throws InvalidCredentialsException if the credentials we have do not allow us to download this config file
	 * @throws DownloadFailedException if the config file download from the server fails.
	 * @throws TelnedexAppLayerExceptions.InvalidConfigurationException if the config file server has a newer
	 * version, but we still can't download it.
	 * @throws ProbeCacheInternalizeFailedException.
	 * @throws ProbeCacheExternalizeFailedException.
	 * @throws RequestInProgressException if the update request is already in progress when this function is called.
	 * @throws IOException if attempting to write to the file system fails
	 * @throws IllegalArgumentException if about events are null
	 * @throws InterruptedException if app termiantion is detected during the update process.
	 */
	public boolean updateConfiguration(final ConfigUpdateEvents configUpdateEvents) throws 
		TelnedexAppLayerExceptions.EventRegistrationFailureException, TelnedexAppLayerExceptions.InvalidCredentialsException, TelnedexAppLayerExceptions.DownloadFailedException, TelnedexAppLayerExceptions.InvalidConfigurationException,
		TelnedexAppLayerExceptions.RequestInProgressException, IllegalArgumentException, TelnedexAppLayerExceptions.ProbeCacheExternalizeFailedException, IOException, InterruptedException, TelnedexAppLayerExceptions.ProbeCacheInternalizeFailedException;
	
	/**
	 * Cancel the update request.  Note that the cancel may not be immediate; the event handler will recieve the CANCELLED
	 * result type when the cancel is complete.
	 * Note this call does not apply in standalone mode.
	 * @throws IllegalStateException if there is no update to cancel.
	 */
	public void cancelUpdate()
		throws IllegalStateException;

	/**
	 * Resets the Telnedex configuration file from the factory default configuration
	 * @param configUpdateEvents to receive update progress and status
	 * @throws InvalidConfigurationException if the default config file or default XML is not found
	 * @throws RequestInProgressException if there is an active config update taking place
	 * @throws EventRegistrationFailureException if an event handler registration fails
	 */
	public void restoreDefaultConfiguration(final ConfigUpdateEvents configUpdateEvents)
	        throws java.io.IOException,
	               TelnedexAppLayerExceptions.DefaultXmlNotFoundException,
                   TelnedexAppLayerExceptions.InvalidConfigurationException,
                   TelnedexAppLayerExceptions.RequestInProgressException,
			       TelnedexAppLayerExceptions.EventRegistrationFailureException; 

    /**
     * Gets specific values from the loaded configuration XML based on a function name sent from native.
     * @param functionString The query the script will search for values in the configuration XML
     * @return The value of the requested piece of data.
     */
    public String functionControl(String functionString);
}
