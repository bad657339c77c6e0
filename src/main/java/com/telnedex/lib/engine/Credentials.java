package com.telnedex.lib.engine;

/**
 * Login credentials handed to the engine by a BWEngineEvents listener.
 */
public final class Credentials
{
	private final String mUsername;
	private final String mPassword;

	public Credentials(final String username, final String password)
	{
		mUsername = username;
		mPassword = password;
	}

	public String getUsername()
	{
		return mUsername;
	}
}
