package com.telnedex.bal.base.external;

/**
 * Asked by the BAL whenever it needs the user's credentials.
 */
public interface CredentialsEvents
{
    /**
     * @return The current credentials, or null when there are none.
     */
    Credentials onGetCredentials();
}
