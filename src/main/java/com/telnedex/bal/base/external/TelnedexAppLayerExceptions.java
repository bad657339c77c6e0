/*
 * Defines the engine's integer status codes and a checked exception hierarchy built on them. Each
 * subclass passes a fixed message to the base constructor, then overwrites the inherited error
 * code with its own STATUS_* value, so getErrCode tells callers which failure occurred. Every
 * negative code except STATUS_FAILED has exactly one subclass. STATUS_FAILED is what the
 * one-argument base constructor falls back to, and STATUS_SUCCESS has no exception.
 */
package com.telnedex.bal.base.external;

/**
 * The TelnedexAppLayerExceptions class holds any exceptions thrown by the Telnedex Android client.
 */
public final class TelnedexAppLayerExceptions
{
	/**
	 * The private constructor keeps this class a holder for constants and nested types; it is
	 * never instantiated.
	 */
	private TelnedexAppLayerExceptions()
	{
	}

	// TelnedexAppEngine return code values
	public static final int STATUS_SUCCESS = 0;
	/**
	 * These are compile-time constants, so Java inlines them into callers, and changing a value
	 * here needs callers recompiled. Numbering skips -11 to -13, -43 and -45, so code that maps a
	 * number back to a constant must not assume a dense range.
	 */
	public static final int STATUS_FAILED = -1;
	public static final int STATUS_ENGINE_INSTANTIATION_FAILED = -2;
	public static final int STATUS_EVENT_REGISTRATION_FAILED = -3;
	public static final int STATUS_EVENT_HANDLER_ALREADY_EXISTS = -4;
	public static final int STATUS_EVENT_HANDLER_DOESNT_EXIST = -5;
	public static final int STATUS_PROBE_CACHE_EXTERNALIZE_FAILED = -6;
	public static final int STATUS_PROBE_CACHE_INTERNALIZE_FAILED = -7;
	public static final int STATUS_CHECK_NETWORK_SCRIPT_FAILED = -8;
	public static final int STATUS_RATINGS_EXTERNALIZE_FAILED = -9;
	public static final int STATUS_RATINGS_INTERNALIZE_FAILED = -10;
	public static final int STATUS_BMS_REQUEST_FAILED = -14;
	public static final int STATUS_FREE_EXCLUSIONS_EXTERNALIZE_FAILED = -15;
	public static final int STATUS_FREE_EXCLUSIONS_INTERNALIZE_FAILED = -16;
	public static final int STATUS_GET_FREE_EXCLUSIONS_FAILED = -17;
	public static final int STATUS_INVALID_CREDENTIALS = -18;
	public static final int STATUS_DOWNLOAD_FAILED = -19;
	public static final int STATUS_INVALID_CONFIGURATION = -20;
	public static final int STATUS_REQUEST_IN_PROGRESS = -21;
	public static final int STATUS_DEFAULT_XML_NOT_FOUND = -22;
	public static final int STATUS_TIMED_OUT = -23;
	public static final int STATUS_RADIUS_REJECT = -24;
	public static final int STATUS_SCRIPT_FATAL_ERROR = -25;
	public static final int STATUS_NETWORK_NOT_FOUND = -26;
	public static final int STATUS_ADAPTER_NOT_CONNECTED = -27;
	public static final int STATUS_NETWORK_NOT_CONNECTED = -28;
	public static final int STATUS_ADAPTER_ASSOCIATE = -29;
	public static final int STATUS_OPERATION_CANCELED = -30;
	public static final int STATUS_OPERATION_FAILED = -31;
	public static final int STATUS_PROBE_FAILED = -32;
	public static final int STATUS_NETWORK_DYNAMICALLY_EXCLUDED = -33;
	public static final int STATUS_TIMESTAMP_READ_FAILED = -34;
	public static final int STATUS_TIMESTAMP_WRITE_FAILED = -35;
	public static final int STATUS_PRE_BMS_RESPONSE = -36;
	public static final int STATUS_LOGIN_FAILURE_BMS_REQUEST_FAILED = -37;
	public static final int STATUS_CAPTCHA_REQUIRED = -38;
	public static final int STATUS_PRE_BMS_REQUEST_FAILED = -39;
	public static final int STATUS_GET_OFFLINE_CONTENT_FAILED = -40;
	public static final int STATUS_READ_DATA_FROM_FILE_FAILED = -41;
	public static final int STATUS_WRITE_DATA_TO_FILE_FAILED = -42;
	public static final int STATUS_CREDENTIALS_STORAGE_ERROR = -44;
	public static final int STATUS_EXTERNAL_STORAGE_ERROR = -46;
	public static final int STATUS_USERINPUT_REQUIRED = -47;
	public static final int STATUS_NO_SIGNALS_TRIED = -48;
	public static final int STATUS_ENGINE_SHUTDOWN_FAILED = -49;
	public static final int STATUS_CAPTCHA_PROXY = -50;
	public static final int STATUS_INFLIGHT_CONNECTION_FAILED = -51;
	
	/**
	 * Base of every exception below; it extends Exception, so all of them are checked and must be
	 * declared or caught.
	 */
	public static class TelnedexAppLayerException extends Exception
	{
		/**
		 * Exception is Serializable, so each class pins serialVersionUID to 1L to keep the
		 * serialized form's version id stable across recompiles.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Protected and not final because subclass constructors assign it after super returns. It
		 * is the only state the hierarchy adds beyond the message, apart from the flag in
		 * UserInputRequiredException.
		 */
		protected int mErrCode;

		/**
		 * Protected, so only subclasses and classes in this package can create one. This form
		 * starts every subclass at STATUS_FAILED until the subclass overwrites it.
		 */
		protected TelnedexAppLayerException(String errMsg)
		{
			super(errMsg);
			mErrCode = TelnedexAppLayerExceptions.STATUS_FAILED;
		}

		/**
		 * Stores errCode as given without checking it against the STATUS_* constants, so any int,
		 * including 0, can come back from getErrCode.
		 */
		protected TelnedexAppLayerException(String errMsg, int errCode)
		{
			super(errMsg);
			mErrCode = errCode;
		}

		/**
		 * Returns whatever the last assignment left: for subclasses that is their own STATUS_*
		 * value, and for the base class either STATUS_FAILED or the code passed in.
		 */
		public int getErrCode()
		{
			return mErrCode;
		}

		/**
		 * The prefix is fixed and the code is left out, so a subclass prints as, for example,
		 * "TelnedexAppLayerException: Engine instantiation failed". Use getClass or getErrCode to
		 * tell the kinds apart in logs.
		 */
		@Override
		public String toString()
		{
			return "TelnedexAppLayerException: " + getMessage();
		}

	}

	/**
	 * Pattern for all subclasses: super(message) first sets mErrCode to STATUS_FAILED and the next
	 * line replaces it, so new EngineInstantiationFailedException().getErrCode() returns -2.
	 */
	public static final class EngineInstantiationFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public EngineInstantiationFailedException()
		{
			super("Engine instantiation failed");
			mErrCode = STATUS_ENGINE_INSTANTIATION_FAILED;
		}
	}

	/**
	 * Event handler codes -3 to -5 each get their own class, so catching one leaves the other two
	 * to propagate unless the base type is caught.
	 */
	public static final class EventRegistrationFailureException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public EventRegistrationFailureException()
		{
			super("Registration of event handler failed");
			mErrCode = STATUS_EVENT_REGISTRATION_FAILED;
		}
	}

	public static final class EventHandlerAlreadyExistsException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public EventHandlerAlreadyExistsException()
		{
			super("Event handler already exists");
			mErrCode = STATUS_EVENT_HANDLER_ALREADY_EXISTS;
		}
	}

	public static final class EventHandlerNotExistException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public EventHandlerNotExistException()
		{
			super("Event handler doesn't exist");
			mErrCode = STATUS_EVENT_HANDLER_DOESNT_EXIST;
		}
	}

	/**
	 * Externalize and internalize failures come in pairs with adjacent codes: probe cache -6/-7,
	 * ratings -9/-10 and free exclusions -15/-16. Time stamp read and write follow the same scheme
	 * at -34/-35.
	 */
	public static final class ProbeCacheExternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public ProbeCacheExternalizeFailedException()
		{
			super("Externalize of probe cache failed");
			mErrCode = STATUS_PROBE_CACHE_EXTERNALIZE_FAILED;
		}
	}

	public static final class ProbeCacheInternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public ProbeCacheInternalizeFailedException()
		{
			super("Internalize of probe cache failed");
			mErrCode = STATUS_PROBE_CACHE_INTERNALIZE_FAILED;
		}
	}

	public static final class CheckNetworkScriptFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public CheckNetworkScriptFailedException()
		{
			super("Check network script failed");
			mErrCode = STATUS_CHECK_NETWORK_SCRIPT_FAILED;
		}
	}

	public static final class RatingsExternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public RatingsExternalizeFailedException()
		{
			super("Externalize of signal ratings failed");
			mErrCode = STATUS_RATINGS_EXTERNALIZE_FAILED;
		}
	}

	public static final class RatingsInternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public RatingsInternalizeFailedException()
		{
			super("Internalize of signal ratings failed");
			mErrCode = STATUS_RATINGS_INTERNALIZE_FAILED;
		}
	}

	/**
	 * BMS failures have separate codes by stage: -14 here, -36 for a pre-BMS response, -37 for the
	 * login-failure request and -39 for a failed pre-BMS request. A switch on getErrCode therefore
	 * needs each case.
	 */
	public static final class BMSRequestFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public BMSRequestFailedException()
		{
			super("BMS request failed");
			mErrCode = STATUS_BMS_REQUEST_FAILED;
		}
	}

	public static final class FreeExclusionsExternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public FreeExclusionsExternalizeFailedException()
		{
			super("Externalize of free exclusions failed");
			mErrCode = STATUS_FREE_EXCLUSIONS_EXTERNALIZE_FAILED;
		}
	}

	public static final class FreeExclusionsInternalizeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public FreeExclusionsInternalizeFailedException()
		{
			super("Internalize of free exclusions failed");
			mErrCode = STATUS_FREE_EXCLUSIONS_INTERNALIZE_FAILED;
		}
	}

	public static final class GetFreeExclusionsFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public GetFreeExclusionsFailedException()
		{
			super("Get of free exclusions failed");
			mErrCode = STATUS_GET_FREE_EXCLUSIONS_FAILED;
		}
	}

	/**
	 * Code -18 covers invalid credentials in general, while a RADIUS reject has its own -24, so a
	 * handler checking only -18 misses those.
	 */
	public static final class InvalidCredentialsException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public InvalidCredentialsException()
		{
			super("Invalid credentials");
			mErrCode = STATUS_INVALID_CREDENTIALS;
		}
	}

	public static final class DownloadFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public DownloadFailedException()
		{
			super("Download failed");
			mErrCode = STATUS_DOWNLOAD_FAILED;
		}
	}

	/**
	 * One of only two subclasses with a message overload, the other being CaptchaProxyException.
	 * Both forms report STATUS_INVALID_CONFIGURATION (-20).
	 */
	public static final class InvalidConfigurationException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public InvalidConfigurationException()
		{
			super("Invalid configuration");
			mErrCode = STATUS_INVALID_CONFIGURATION;
		}

        /**
         * A caller-supplied message replaces the default text but the code stays -20, so handlers
         * that switch on the code treat both forms alike.
         */
        public InvalidConfigurationException(String message)
        {
            super(message);
            mErrCode = STATUS_INVALID_CONFIGURATION;
        }
	}

	public static final class RequestInProgressException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public RequestInProgressException()
		{
			super("Request in progress");
			mErrCode = STATUS_REQUEST_IN_PROGRESS;
		}
	}

	public static final class DefaultXmlNotFoundException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public DefaultXmlNotFoundException()
		{
			super("def.xml file not found");
			mErrCode = STATUS_DEFAULT_XML_NOT_FOUND;
		}
	}

	/**
	 * Time-out (-23), cancel (-30) and plain operation failure (-31) get distinct codes and
	 * classes, so a caller can catch each separately rather than parse the message.
	 */
	public static final class TimedOutException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public TimedOutException()
		{
			super("Operation timed out");
			mErrCode = STATUS_TIMED_OUT;
		}
	}

	public static final class RadiusRejectException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public RadiusRejectException()
		{
			super("Received a RADIUS reject");
			mErrCode = STATUS_RADIUS_REJECT;
		}
	}

	public static final class ScriptFatalException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public ScriptFatalException()
		{
			super("Script execution fatal error");
			mErrCode = STATUS_SCRIPT_FATAL_ERROR;
		}
	}

	/**
	 * Codes -26 to -29 cover network and adapter state in consecutive order. Each has its own
	 * class, so a catch block for one does not catch the others, and a common handler must catch
	 * TelnedexAppLayerException.
	 */
	public static final class NetworkNotFoundException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public NetworkNotFoundException()
		{
			super("Network not found");
			mErrCode = STATUS_NETWORK_NOT_FOUND;
		}
	}

	public static final class AdapterNotConnectedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public AdapterNotConnectedException()
		{
			super("Adapter not connected");
			mErrCode = STATUS_ADAPTER_NOT_CONNECTED;
		}
	}

	public static final class NetworkNotConnectedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public NetworkNotConnectedException()
		{
			super("Network not connected");
			mErrCode = STATUS_NETWORK_NOT_CONNECTED;
		}
	}

	public static final class AdapterAssociateException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public AdapterAssociateException()
		{
			super("Could not associate to network");
			mErrCode = STATUS_ADAPTER_ASSOCIATE;
		}
	}

	public static final class OperationCanceledException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public OperationCanceledException()
		{
			super("Operation canceled");
			mErrCode = STATUS_OPERATION_CANCELED;
		}
	}

	public static final class OperationFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public OperationFailedException()
		{
			super("Operation failed");
			mErrCode = STATUS_OPERATION_FAILED;
		}
	}

	public static final class ProbeFailedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public ProbeFailedException()
		{
			super("Probe of network failed");
			mErrCode = STATUS_PROBE_FAILED;
		}
	}

	public static final class NetworkDynamicallyExcludedException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public NetworkDynamicallyExcludedException()
		{
			super("Free network was excluded by dynamic exclusion.");
			mErrCode = STATUS_NETWORK_DYNAMICALLY_EXCLUDED;
		}
	}

    public static final class TimeStampReadFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public TimeStampReadFailedException()
        {
            super("Read of time stamp failed");
            mErrCode = STATUS_TIMESTAMP_READ_FAILED;
        }
    }

    public static final class TimeStampWriteFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public TimeStampWriteFailedException()
        {
            super("Write of time stamp failed");
            mErrCode = STATUS_TIMESTAMP_WRITE_FAILED;
        }
    }

    public static final class PreBMSResponseException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public PreBMSResponseException()
        {
            super("Pre-BMS response received");
            mErrCode = STATUS_PRE_BMS_RESPONSE;
        }
    }

    public static final class LoginFailureBMSRequestFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public LoginFailureBMSRequestFailedException()
        {
            super("Login failure BMS request failed");
            mErrCode = STATUS_LOGIN_FAILURE_BMS_REQUEST_FAILED;
        }
    }

    /**
     * CAPTCHA detection has two codes: -38 for this class and -50 for CaptchaProxyException, which
     * also accepts a custom message.
     */
    public static final class CaptchaRequiredException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public CaptchaRequiredException()
        {
            super("Detected CAPTCHA required");
            mErrCode = STATUS_CAPTCHA_REQUIRED;
        }
    }

    public static final class PreBMSRequestFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public PreBMSRequestFailedException()
        {
            super("Pre-BMS request failed");
            mErrCode = STATUS_PRE_BMS_REQUEST_FAILED;
        }
    }

    public static final class GetOfflineContentFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public GetOfflineContentFailedException()
        {
            super("Get of offline content failed");
            mErrCode = STATUS_GET_OFFLINE_CONTENT_FAILED;
        }
    }

    /**
     * Read failures use -41 and write failures -42. The exception carries only text and code, with
     * no path or cause.
     */
    public static final class ReadDataFromFileFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public ReadDataFromFileFailedException()
        {
            super("Read of data from file failed");
            mErrCode = STATUS_READ_DATA_FROM_FILE_FAILED;
        }
    }

    public static final class WriteDataToFileFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public WriteDataToFileFailedException()
        {
            super("Write of data to file failed");
            mErrCode = STATUS_WRITE_DATA_TO_FILE_FAILED;
        }
    }

	/**
	 * Storage errors use -44 here and -46 for external storage. The default text covers both a
	 * disabled and an unreachable store, and nothing in the exception says which applied.
	 */
	public static final class CredentialsStorageException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public CredentialsStorageException()
		{
			super("Credentials Storage disabled or could not be accessed");
			mErrCode = STATUS_CREDENTIALS_STORAGE_ERROR;
		}
	}

	public static final class ExternalStorageException extends TelnedexAppLayerException
	{
		private static final long serialVersionUID = 1L;

		public ExternalStorageException()
		{
			super("External Storage not present");
			mErrCode = STATUS_EXTERNAL_STORAGE_ERROR;
		}
	}

    /**
     * Carries a boolean besides the code, read through multipleFields.
     */
    public static final class UserInputRequiredException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        /**
         * The false initialiser is always replaced by the constructor argument, so the flag
         * reflects only what the thrower passed.
         */
        private boolean mMultipleFields = false;

        public UserInputRequiredException(boolean isMultipleFields)
        {
            // The message says single field even when isMultipleFields is true, so callers must
            // read multipleFields() rather than the text to know which case applies.
            super("Network requires single field input for login.");
            mMultipleFields = isMultipleFields;
            mErrCode = STATUS_USERINPUT_REQUIRED;
        }

        public boolean multipleFields() {
            return mMultipleFields;
        }

    }

	/**
	 * Like most subclasses it offers only a no-argument constructor, so no cause can be chained;
	 * the fixed text and code -48 are all it carries.
	 */
	public static final class NoSignalsTriedException extends TelnedexAppLayerException
	{
	    private static final long serialVersionUID = 1L;

	    public NoSignalsTriedException()
	    {
	        super("No signals tried");
	        mErrCode = STATUS_NO_SIGNALS_TRIED;
	    }
	}

    /**
     * Engine failures sit at both ends of the range: instantiation is -2 and shutdown is -49.
     */
    public static final class EngineShutdownFailedException extends TelnedexAppLayerException
    {
		private static final long serialVersionUID = 1L;

		public EngineShutdownFailedException()
		{
			super("Engine shutdown failed");
			mErrCode = STATUS_ENGINE_SHUTDOWN_FAILED;
		}
	}

    public static final class CaptchaProxyException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public CaptchaProxyException()
        {
            super("Detected CAPTCHA proxy");
            mErrCode = STATUS_CAPTCHA_PROXY;
        }

        /**
         * This overload keeps code -50 while replacing the default text, the same as the message
         * overload of InvalidConfigurationException.
         */
        public CaptchaProxyException(String message)
        {
            super(message);
            mErrCode = STATUS_CAPTCHA_PROXY;
        }
    }

    /**
     * Code -51 is the last one defined. A new status needs a value no existing constant uses,
     * since codes are compared by number only.
     */
    public static final class InflightConnectionFailedException extends TelnedexAppLayerException
    {
        private static final long serialVersionUID = 1L;

        public InflightConnectionFailedException()
        {
            super("Inflight connection failed");
            mErrCode = STATUS_INFLIGHT_CONNECTION_FAILED;
        }
    }

}
