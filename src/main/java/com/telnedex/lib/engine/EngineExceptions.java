package com.telnedex.lib.engine;

import com.telnedex.lib.util.BWException;

import java.io.IOException;

/**
 * <pre>
 * This class wraps all Exceptions that can be thrown by the Engine. An
 * application will catch this exception to determine the type of
 * problem that was encountered.
 * </pre>
 *
 * see: (<b>i:ExceptionCodes:</b>).
 */
public final class EngineExceptions {
	// error code base for all engine exceptions
	private final static int EngineExceptionErrorBase = 0x7000;

	/**
	 * Never instantiated; the class only groups the error codes and exception types.
	 */
	private EngineExceptions()
	{}

	/**
	 * Error codes that can be thrown by the Engine
	 */
	public static final class ExceptionCodes
	{
		/**
		 * Holds only constants. Each code is the 0x7000 base plus a unique offset, e.g. mTimedout
		 * = 0x7000 + 3 = 0x7003 (28675). Offsets are not contiguous (6, 10, 21 to 23 and 30 are
		 * unused here), so a new code must take an offset no other constant uses.
		 */
		private ExceptionCodes()
		{
		}

		// request in progress error code
		public static final int mRequestInProgress = EngineExceptionErrorBase + 2;

		// initialize error code
		public static final int mInitializeError = EngineExceptionErrorBase + 1;

		// default exception error code
		public static final int mDefaultError = EngineExceptionErrorBase + 4;

		// timeout error code
		public static final int mTimedout = EngineExceptionErrorBase + 3;

		// network not found error code
		public static final int mNetworkNotFound = EngineExceptionErrorBase + 5;

		// callback registration error code
		public static final int mCallbackRegistrationErr = EngineExceptionErrorBase + 7;

		// default xml file not found
		public static final int mDefaultXmlNotFoundError = EngineExceptionErrorBase + 8;

		// capabilities xml file not found
		public static final int mCapsXmlNotFoundError = EngineExceptionErrorBase + 9;

		// invalid credentials error
		public static final int mInvalidCredentials = EngineExceptionErrorBase + 11;

		// Radius Reject Error
		public static final int mRadiusRejectError = EngineExceptionErrorBase + 12;

		// Fatal script error
		public static final int mScriptFailureError = EngineExceptionErrorBase + 13;

		// Invalid configuration has been detected
		public static final int mInvalidConfiguration = EngineExceptionErrorBase + 14;

		// Device does not support WiFi
		public static final int mWiFiNotSupported = EngineExceptionErrorBase + 15;

		// A file download operation failed or timed out
		public static final int mDownloadFailed = EngineExceptionErrorBase + 16;

		// Exception thrown while writing to or reading from the engine
		// configuration file
		public static final int mConfigFileIOError = EngineExceptionErrorBase + 17;

		// General use for some file not found error.
		public static final int mFileNotFoundError = EngineExceptionErrorBase + 18;

		// URL not found
		public static final int mURLNotFoundError = EngineExceptionErrorBase + 19;

		// The user is not in a Connected state
		public static final int mNetworkNotConnected = EngineExceptionErrorBase + 20;

		// Probe operation is terminated with unknown result
		public static final int mProbeInconclusive = EngineExceptionErrorBase + 24;

		// Probe operation is terminated with unknown result but reported
		// as inconclusive negative
		public static final int mProbeInconclusiveNegative = EngineExceptionErrorBase + 25;

		// Need to show captcha
		public static final int mCaptchaRequired = EngineExceptionErrorBase + 26;

		// Invalid request from user
		public static final int mInvalidRequest = EngineExceptionErrorBase + 27;

		// Failed to internalize eng data store from engine config file
		public static final int mInternalizeError = EngineExceptionErrorBase + 28;

		// Credentials storage was unavailable (e.g. locked).
		public static final int mCredsStorageError = EngineExceptionErrorBase + 29;

		// External Storage failure
		public static final int mExternalStorageError = EngineExceptionErrorBase + 31;

		// User Input Required
		public static final int mUserInputRequiredError = EngineExceptionErrorBase + 32;

		// Captcha proxy error
		public static final int mCaptchaProxy = EngineExceptionErrorBase + 33;
	}

	/**
	 * <pre>
	 * This class is the base class of all the exceptions chained below.
	 * </pre>
	 */
	public static class EngineException extends BWException
	{
		/**
		 * This field hides a same-named one, and the annotation silences that warning. Subclasses
		 * declare no serialVersionUID of their own.
		 */
		@SuppressWarnings("hiding")
		private final static long serialVersionUID = 1L;

	    /**
	     * Package-private, so only engine classes can create a base exception that carries no
	     * error code.
	     */
	    EngineException()
	    { }

	    /**
	     * Message-only and package-private; the error code is not set here.
	     */
	    EngineException(String _message)
	    {
	    	super(_message);
	    }

	    /**
	     * The one public base constructor. Every subclass below, except InvalidNetworkException,
	     * passes its fixed code from ExceptionCodes through here.
	     */
	    public EngineException(String _message, int _error_code)
	    {
	    	super(_message, _error_code);
	    }

	    public String toString()
	    {
	    	// Produces "Exception: <message>, ErrorCode: <mErrCode>", with the code taken from the
	    	// inherited mErrCode field.
	    	return "Exception: " + this.getMessage() + ", ErrorCode: " + mErrCode;
	    }
	} // class EngineException

	/**
	 * <pre>
	 * This class is thrown if an engine operation is requested when another
	 * engine operation is already in progress.
	 * </pre>
	 */
	public static final class RequestInProgressException extends EngineException
	{
		public RequestInProgressException()
		{
			super("Engine is busy", ExceptionCodes.mRequestInProgress);
		}

		/**
		 * A custom text keeps the same mRequestInProgress code, so callers can still tell the case
		 * apart by code.
		 */
		public RequestInProgressException(String text)
		{
			super(text, ExceptionCodes.mRequestInProgress);
		}
	} //  RequestInProgressException

	/**
	 * <pre>
	 * This class is thrown if the engine fails to initialize
	 * </pre>
	 */
	public static final class InitializeException extends EngineException
	{
		public InitializeException()
		{
			super("Could not initialize", ExceptionCodes.mInitializeError);
		}
	} //  InitializeException

	/**
	 * <pre>
	 * This class is thrown if the operation request times out.
	 * </pre>
	 */
	public static final class TimeoutException extends EngineException
	{
		public TimeoutException()
		{
			super("Operation timed out", ExceptionCodes.mTimedout);
		}
	} //  TimeoutException

	/**
	 * <pre>
	 * This class is thrown for internal engine errors (default)
	 * </pre>
	 */
	public static final class DefaultException extends EngineException
	{
		public DefaultException()
		{
			super("Default exception", ExceptionCodes.mDefaultError);
		}
	} //  DefaultException

	/**
	 * <pre>
	 * This class is thrown if the specified network is not manageable or
	 * accessible by the engine.
	 * </pre>
	 */
	public static final class NetworkNotFoundException extends EngineException
	{
		public NetworkNotFoundException()
		{
			super("Network not found", ExceptionCodes.mNetworkNotFound);
		}
	} //  NetworkNotFoundException

	/**
	 * <pre>
	 * This class is thrown if there is an error while registering the events
	 * handler object to the Engine.
	 * </pre>
	 */
	public static final class EventRegisterException extends EngineException
	{
		public EventRegisterException()
		{
			super("Could not register callback object", ExceptionCodes.mCallbackRegistrationErr);
		}
	} //  EventRegisterException

	/**
	 * <pre>
	 * This class is thrown if the default xml can not be found.
	 * </pre>
	 */
	public static final class DefaultXmlNotFoundException extends EngineException
	{
		public DefaultXmlNotFoundException()
		{
			super("Default Xml File Not Found", ExceptionCodes.mDefaultXmlNotFoundError);
		}
	} //  DefaultXmlNotFoundException

	/**
	 * <pre>
	 * This class is thrown if the capabilities xml can not be found.
	 * </pre>
	 */
	public static final class CapsXmlNotFoundException extends EngineException
	{
		public CapsXmlNotFoundException()
		{
			super("Capabilities Xml File Not Found", ExceptionCodes.mCapsXmlNotFoundError);
		}
	} //  CapsXmlNotFoundException

	/**
	 * <pre>
	 * This class is thrown if the username or password doesnt exists or are
	 * wrong.
	 * </pre>
	 */
	public static final class InvalidCredentialsException extends EngineException
	{
		public InvalidCredentialsException()
		{
			super("Invalid username and/or password", ExceptionCodes.mInvalidCredentials);
		}
	} //  InvalidCredentialsException

	/**
	 * <pre>
	 * This class is thrown if the RADIUS server rejects the authentication
	 * attempt (e.g. too many simultaneous logins)
	 * </pre>
	 */
	public static final class RadiusRejectException extends EngineException
	{
		/**
		 * There is no no-argument form; the rejection reason becomes the message as it is.
		 */
		public RadiusRejectException(String reason)
		{
			super(reason, ExceptionCodes.mRadiusRejectError);
		}
	} // RadiusRejectException

	/**
	 * <pre>
	 * This class is thrown if engine could not execute the script
	 * </pre>
	 */
	public static final class ScriptFatalException extends EngineException
	{
		public ScriptFatalException()
		{
			super("script execution failure occured", ExceptionCodes.mScriptFailureError);
		}
	} //  ScriptFatalException

	/**
	 * <pre>
	 * Class for all exceptions caused by Invalid config related exceptions
	 * </pre>
	 */
	public static final class InvalidConfigurationException extends EngineException
	{
		public InvalidConfigurationException()
		{
			super("Configuration data is invalid", ExceptionCodes.mInvalidConfiguration);
		}

		/**
		 * A custom message still reports mInvalidConfiguration.
		 */
		public InvalidConfigurationException(String aMessage)
		{
			super(aMessage, ExceptionCodes.mInvalidConfiguration);
		}
	} //  InvalidConfigurationException

	/**
	 * <pre>
	 * This class is thrown if Engine Connect was explicitly set to allow only
	 * WiFi usage, and the device does not support WiFi
	 * </pre>
	 */
	public static final class WiFiNotSupportedException extends EngineException
	{
		public WiFiNotSupportedException()
		{
			super("WiFi operations not supported", ExceptionCodes.mWiFiNotSupported);
		}
	} //  WiFiNotSupportedException

	/**
	 * <pre>
	 * This class is thrown if Engine is asked to perform a task which needs a
	 * file download and the download fails or times out
	 * </pre>
	 */
	public static final class HTTPDownloadException extends EngineException
	{
		public HTTPDownloadException()
		{
			super("HTTP download failed", ExceptionCodes.mDownloadFailed);
		}
	} //  HTTPDownloadException

	/**
	 * <pre>
	 * This class is thrown if Engine tries to read or save the configuration
	 * file and that operation fails
	 * </pre>
	 */
	public static final class ConfigFileIOException extends IOException
	{
		/**
		 * Extends IOException, not EngineException, so it carries no engine error code and a catch
		 * of EngineException will not catch it.
		 */
		public ConfigFileIOException()
		{
			super("Configuration data could not be saved");
		}
	} //  ConfigFileIOException

	/**
	 * <pre>
	 * This class is thrown if the URL specified for download operation is not
	 * found
	 * </pre>
	 */
	public static final class FileNotFoundException extends EngineException
	{
		/**
		 * This shares its simple name with java.io.FileNotFoundException. Inside this package, or
		 * where it is imported, the bare name means this engine type.
		 */
		public FileNotFoundException()
		{
			super("File not found", ExceptionCodes.mFileNotFoundError);
		}

	} //  FileNotFoundException

	/**
	 * <pre>
	 * This class is thrown if the user can't look up information for the
	 * currently selected network because of an invalid login state
	 * </pre>
	 */
	public static final class NetworkNotConnectedException extends EngineException
	{
		public NetworkNotConnectedException()
		{
			super("Not logged in to network", ExceptionCodes.mNetworkNotConnected);
		}

	} //  NetworkNotConnectedException

	/**
	 * <pre>
	 * This class is thrown if a ProbeMarker operation has terminated with unknown
	 * result
	 * </pre>
	 */
	public static final class ProbeInconclusiveException extends EngineException
	{
		public ProbeInconclusiveException()
		{
			super("Probe operation was inconclusive", ExceptionCodes.mProbeInconclusive);
		}
	} //  ProbeInconclusiveException

	/**
	 * <pre>
	 * This class is thrown if a ProbeMarker operation has terminated with unknown
	 * result but reported as inconclusive negative
	 * </pre>
	 */
	public static final class ProbeInconclusiveNegativeException extends EngineException
	{
		public ProbeInconclusiveNegativeException()
		{
			super("Probe operation was inconclusive negative", ExceptionCodes.mProbeInconclusiveNegative);
		}
	} //  ProbeInconclusiveNegativeException

	/**
	 * <pre>
	 * This class is thrown if the network object passed to the engine is invalid.
	 * </pre>
	 */
	public static final class InvalidNetworkException extends EngineException
	{
		public InvalidNetworkException()
		{
			// Uses the message-only constructor, so no ExceptionCodes value is passed. Callers
			// identify this case by its type.
			super("Invalid network Object");
		}
	} //  InvalidNetworkException

	/**
	 * <pre>
	 * This class is thrown if a connection login failed and a captcha image
	 * need to be displayed if subsequent login attempt is to be made.
	 * </pre>
	 */
	public static final class CaptchaRequiredException extends EngineException
	{
		public CaptchaRequiredException()
		{
			super("Captcha required", ExceptionCodes.mCaptchaRequired);
		}
	} //  CaptchaRequiredException

	/**
	 * <pre>
	 * This class is thrown if an invalid request is sent from the user
	 * </pre>
	 */
	public static final class InvalidRequestException extends EngineException
	{
		public InvalidRequestException()
		{
			super("Invalid Request", ExceptionCodes.mInvalidRequest);
		}

		public InvalidRequestException(String text)
		{
			super(text, ExceptionCodes.mInvalidRequest);
		}
	} //   InvalidRequestException

	/**
	 * <pre>
	 * This class is thrown if unable to internalize data store.
	 * </pre>
	 */
	public static final class InternalizeException extends EngineException
	{
		public InternalizeException()
		{
			super("Engine datastore could not be internalized", ExceptionCodes.mInternalizeError);
		}
	} //  InternalizeException

	/**
	 * <pre>
	 * This class is thrown either because credentials storage is unavailable
	 * or because storage is locked and, therefore, unavailable at the
	 * time of the operation.
	 * </pre>
	 */
	public static final class CredentialsStorageException extends EngineException
	{
		public CredentialsStorageException()
		{
			super("Credentials storage either disabled (locked) or could not be accessed", ExceptionCodes.mCredsStorageError);
		}
	} //  CredentialsStorageException

	/**
	 * <pre>
	 * This class is thrown when an external storage device was unavailable,
	 * either because it was removed, unmounted or otherwise.
	 * </pre>
	 */
	public static final class ExternalStorageException extends EngineException
	{
		public ExternalStorageException()
		{
			super("External storage not present", ExceptionCodes.mExternalStorageError);
		}
	} //  ExternalStorageException

	/**
	 * <pre>
	 * This class is thrown when user input is required.
	 * </pre>
	 */
	public static final class UserInputRequiredException extends EngineException
	{
		/**
		 * Always overwritten by the only constructor; the false initializer never survives
		 * construction.
		 */
		private boolean mMultipleFields = false;

		/**
		 * True when more than one input field is needed; set once at construction.
		 */
		public boolean multipleFields()
		{
			return mMultipleFields;
		}

		/**
		 * The only constructor; the caller must state whether several fields are required.
		 */
		public UserInputRequiredException(boolean multipleFields)
		{
			super("User input required", ExceptionCodes.mUserInputRequiredError);
			mMultipleFields = multipleFields;
		}
	} //  UserInputRequiredException

	/**
	 * <pre>
	 * This class is thrown when a captcha proxy error occurred.
	 * </pre>
	 */
	public static final class CaptchaProxyException extends EngineException
	{
		public CaptchaProxyException()
		{
			super("Captcha proxy", ExceptionCodes.mCaptchaProxy);
		}

		/**
		 * A custom message keeps the mCaptchaProxy code.
		 */
		public CaptchaProxyException(String message)
		{
			super(message, ExceptionCodes.mCaptchaProxy);
		}
	} // CaptchaProxyException
}
