package com.telnedex.bal.base.external;

import com.telnedex.lib.util.DeviceInfo;

/**
 * The BaseServicesMgmt interface provides basic services by the Telnedex Android client.
 */
public interface BaseServicesMgmt
{

	// BaseServices::LoggingData
	final class LoggingData
	{
		/**
		 * Immutable holder returned by toggleTraceLogging. The three fields are set once in the
		 * constructor and read directly, with no getters.
		 */
		public final String mLogDir;
		/**
		 * Stored exactly as given. The constructor does not combine this or mLogFileBak with
		 * mLogDir.
		 */
		public final String mLogFile;
		public final String mLogFileBak;

		/**
		 * No argument is checked, so a null or empty value passes straight through to the public
		 * fields, and readers must handle both.
		 */
		public LoggingData( String logDir, String logFile, String logFileBak )
		{
			mLogDir = logDir;
			mLogFile = logFile;
			mLogFileBak = logFileBak;
		}
	}

	/**
	 * Retrieve the data directory for the application.
	 */
	String getDataDir();

	/**
	 * Returns information about the capabilities of the device.
	 */
	DeviceInfo getDeviceInfo();

	/**
	 * Retrieve the device support information.
	 */
	DeviceSupportInfo getDeviceSupportInfo();

	/**
	 * Retrieve the remote logging file.
	 */
	String getRemoteLoggingFile();

	/**
	 * Retrieve the SDK support information.
	 */
	SDKSupportInfo getSDKSupportInfo();

	/**
	 * Enable/disable trace logging.
	 * 
	 * @param enable
	 *            true to enable, false to disable trace logging.
	 */
	void setTraceLoggingEnabled(boolean enable);

	/**
	 * Writes the tag, message, and arguments to the tracing log. If intended to support type logging, the tag could
	 * represent the class or logging type. This method should be thread safe.
	 * 
	 * @param tag
	 *            the tag for the trace.
	 * @param message
	 *            the message to write.
	 * @param args
	 *            the arguments to format within the message.
	 */
	void writeTrace(String tag, String message, Object... args);

	/**
	 * Writes the tag, error, message, and arguments to the tracing log. If intended to support type logging, the tag
	 * could represent the class or logging type. This method should be thread safe.
	 * 
	 * @param error
	 *            the error associated with the trace.
	 * @param tag
	 *            the tag for the trace.
	 * @param message
	 *            the message to write.
	 * @param args
	 *            the arguments to format within the message.
	 */
	void writeErrorTrace(Exception error, String tag, String message, Object... args);

	/**
	 * Determines whether the SDK was compiled with credential generation support.
	 * 
	 * @return 'true' if credential generation is supported, 'false' if it is not.
	 */
	boolean credentialsGenerationSupported();

	/**
	 * Generates sets of user credentials which allow devices to extend their Telnedex accounts.
	 * 
	 * @return a credential object.
	 */
	Credentials generateCredentials();


	/**
	 * Cycle the trace logging data, and return a block of information about log information.
	 * 
	 * @return trace logging info.
	 */
	LoggingData toggleTraceLogging();

	/**
	 * Is trace-level logging enabled.
	 */
	boolean getTraceLoggingEnabled();

	/**
	 * Returns the 'User-Agent' string to be used in all HTTP headers.
	 * 
	 * @return a string literal of the UAS header.
	 */
	String getUAS();
}
