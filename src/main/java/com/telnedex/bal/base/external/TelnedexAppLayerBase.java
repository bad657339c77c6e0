package com.telnedex.bal.base.external;

/**
 * The TelnedexAppLayerBase is the base interface class for all other interfaces of the Telnedex Android client.
 */
public interface TelnedexAppLayerBase
{
	/**
	 * Returns a reference to the BaseServicesMgmt API.
	 * 
	 * @return the BaseServicesMgmt API
	 */
	BaseServicesMgmt getBaseServicesMgmt();

	/**
	 * Returns a reference to the ConfigUpdateMgmt API.
	 * 
	 * @return the ConfigUpdateMgmt API
	 */
	ConfigUpdateMgmt getConfigUpdateMgmt();

	/**
	 * Returns a reference to the DeviceEventClient API.
	 * 
	 * @return the DeviceEventClient API
	 */
	DeviceEventClient getDeviceEventClient();

	/**
	 * Returns a reference to the SpeedTestMgmt API.
	 *
	 * @param speedTestEventHandler the handler for callbacks.
	 * @return the SpeedTestMgmt API
	 */
	SpeedTestMgmt getSpeedTestMgmt(SpeedTestEventHandler speedTestEventHandler);
}
