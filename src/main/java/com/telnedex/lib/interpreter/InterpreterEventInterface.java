package com.telnedex.lib.interpreter;

/**
 * Callbacks that the host supplies to the interpreter while a controller script runs.
 */
public interface InterpreterEventInterface
{
	/**
	 * Passed to onGetCredentials. Every field except the type starts as an empty string rather
	 * than null.
	 */
	public static class SecurityToken
	{
		public SecurityToken(String tokenType)
		{
			mTokenType = tokenType;
			mUsername = "";
			mPassword = "";
			mPrefix = "";
			mRealm = "";
			mCertificate = "";
		}

		public String mTokenType;		// security token type
		public String mUsername;			// login username
		public String mPassword;			// login password
		public String mPrefix;			// application's prefix
		public String mRealm;				// authentication realm
		public String mCertificate;
	}

	// This callback is triggered to resolve a script reference.
	public String
	onResolveScript(
		String scriptUrl);

	// This callback is triggered when security authentication is needed
	// and the authentication parameters have been requested.
	public boolean
	onGetCredentials(
		InterpreterEventInterface.SecurityToken securityToken);

	// This callback is triggered to provide warning and program usage
	// information to you.
	public int
	onTell(
		int		tellId,
		String	message,
		int		action);

	// This callback is triggered to request the user to make a selection
	// in order to continue controller script execution.
	public String
	onAsk(
		int		prompt,
		String	message,
		int		action);

	// This callback is triggered to indicate a status change in the
	// controller script processing.
	public void
	onStatus(
		int		statusCode,
		String	details);

}
