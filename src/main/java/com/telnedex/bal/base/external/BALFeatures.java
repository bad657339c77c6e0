package com.telnedex.bal.base.external;

/**
 * The BALFeatures class encapsulates the features supported by the Telnedex Android client.
 */
public final class BALFeatures
{
	/**
	 * Trace-level logging.
	 */
	public static final int FEATURE_TRACE_LOGGING = 0x00000001;

	/**
	 * Autoconnect service for Telnedex networks.
	 */
	public static final int FEATURE_AUTOCONNECT_TELNEDEX = 0x00000002;

	/**
	 * Client reporting of device events.
	 */
	public static final int FEATURE_DEVICE_EVENT_REPORTING = 0x00000004;

	private final int mEnabledFeatures;

	/**
	 * Sole constructor.
	 *
	 * @param enabledFeatures a bitwise OR of FEATURE_* constants.
	 */
	public BALFeatures(int enabledFeatures)
	{
		mEnabledFeatures = enabledFeatures;
	}

	public boolean isEnabled(int feature)
	{
		// True if any bit of feature is set in the mask. With enabled 0x5, isEnabled(0x2) is false
		// and isEnabled(0x6) is true. isEnabled(0) is always false.
		return (feature & mEnabledFeatures) != 0;
	}
}
