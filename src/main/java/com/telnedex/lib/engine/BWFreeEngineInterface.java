package com.telnedex.lib.engine;

/**

 *  Free engine sdk interface

 */
public interface BWFreeEngineInterface {

	/**
	 * Connect to or operate on a Free network.
	 * 
	 * @param networkName The network name
	 * @param deviceID The device universal id
	 * @param hybridccID The HybridCC account id
	 * @param hybridccPassword The HybridCC account password
	 * @throws TimeoutException
	 * @throws ScriptFatalException
	 * @throws InterruptedException
	 * @throws RequestInProgressException
	 * @throws UserInputRequiredException
	 */
	public abstract int freeConnect( final String networkName, final String deviceID, final String hybridccID, final String hybridccPassword) throws EngineExceptions.TimeoutException, EngineExceptions.ScriptFatalException,
						InterruptedException, EngineExceptions.RequestInProgressException, EngineExceptions.UserInputRequiredException;

	/**
	 * Disconnect to a free network.
	 * 
	 * @param networkName The network name.
	 * @throws NetworkNotConnectedException
	 * @throws ScriptFatalException
	 * @throws InterruptedException
	 * @throws InvalidConfigurationException
	 * @throws RequestInProgressException
	 * @throws NetworkNotFoundException
	 */
	public abstract void freeDisconnect( final String networkName ) throws EngineExceptions.NetworkNotConnectedException, EngineExceptions.ScriptFatalException, InterruptedException, 
						EngineExceptions.InvalidConfigurationException, EngineExceptions.RequestInProgressException, EngineExceptions.NetworkNotFoundException;


}
