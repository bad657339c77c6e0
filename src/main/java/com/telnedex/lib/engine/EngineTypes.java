package com.telnedex.lib.engine;

/**
 * <pre>
 * This class is used to encapsulate all of the types used by the engine
 * module.
 *     <b>EngineTypes::InitData</b>: the structure that provides values with which the engine can self-initialize.
 * </pre>
 */
public final class EngineTypes {

	/**
	 * <pre>
	 * This class is the data structure to be passed to the Engine prior to
	 * initialization. It contains various informational items used by the
	 * Engine.
	 * </pre>
	 */
	public static final class InitData
	{
		/**
		 * <pre>
		 * Default directory to be used by the engine for temporary storage of
		 * request/response files, XML files, and the like.
		 * </pre>
		 */
		public final String mDataDir;
		/**
		 * Default directory to place the log file in.
		 */
		public final String mLogDir;
		/**
		 * <pre>
		 * Client Version string.
		 * Example: "9.0.2"
		 * </pre>
		 */
		public final String mClientVer;
		/**
		 * <pre>
		 * Client Name string.
		 * Example: "iPad"
		 * </pre>
		 */
		public final String mClientName;
		/**
		 * Flag as to whether Trace Level logging is enabled.
		 */
		public final boolean mTraceLogEnabled;
		/**
		 * Preferred language
		 */
		public final String mLanguage;
		/**
		 * Preferred country
		 */
		public final String mCountry;
		/**
		 * <pre>
		 * Unique identifier of this application install.
		 * Example: "8E89AF1E-D7EB-4540-86FF-2E09A741ECD"
		 * </pre>
		 */
		public final String mAppInstallUniqueId;
		/**
		 * Optional data for custom engine implementation.
		 */
		public final Object mCustomObj;

		/**
		 * <pre>
		 * Constructor
		 * #EXAMPLE# mData = new InitData("data", "log", "9.0.2", "iPad", false, "eng", "US", "8E89AF1E-D7EB-4540-86FF-2E09A741ECD", null);
		 * </pre>
		 */
		public InitData(String dataDir, String logDir, String clientVer, String clientName, boolean traceLogEnabled, String language, String country, String appInstallUniqueIdentifier, Object customObj) {
			// Values are stored exactly as passed, with no null or format checks; any of them may
			// be null, as customObj is in the example above. The fields are final, so an InitData
			// cannot change after construction, but customObj is shared by reference.
			this.mDataDir = dataDir;
			this.mLogDir = logDir;
			this.mClientVer = clientVer;
			this.mClientName = clientName;
			this.mTraceLogEnabled = traceLogEnabled;
			this.mLanguage = language;
			this.mCountry = country;
			this.mAppInstallUniqueId = appInstallUniqueIdentifier;
			this.mCustomObj = customObj;
		}

	} //  InitData
}
