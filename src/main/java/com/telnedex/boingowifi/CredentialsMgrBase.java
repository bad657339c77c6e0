package com.telnedex.boingowifi;

import android.text.InputFilter;
import android.text.TextUtils;

import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

/**
 * Handles the retrieval and user manipulation of the login user name, password
 * and the included_inflight optional value.
 */
public abstract class CredentialsMgrBase
{
	final AppUIPreferences mUIPreferences;

    CredentialsMgrBase(AppUIPreferences uiPreferences)
    {
        mUIPreferences = uiPreferences;
    }


    /**
     * True when both stored values are non-empty. The credentials are not checked against any
     * server.
     */
    public synchronized boolean isAuthenticated()
	{
        String username = mUIPreferences.getUsername();
        String password = mUIPreferences.getPassword();

        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
	}


    /**
     * Stores both values exactly as given. The subclass lowercases the username.
     */
    public synchronized void setCredentials(final String username, final String password)
    {
        mUIPreferences.setUsername(username);
        mUIPreferences.setPassword(password);
    }


    public synchronized Customer getTelnedexAccountInfo()
	{
        return mUIPreferences.getTelnedexAccountInfo();
	}


    public synchronized void setTelnedexAccountInfo(final Customer telnedexAccountInfo)
	{
        mUIPreferences.setTelnedexAccountInfo(telnedexAccountInfo);
	}


    public synchronized void clearCredentials()
	{
        mUIPreferences.clearCredentials();
	}


	/***********************************************************************/
    /** getUsernameInputFilter
     *
     * Returns an InputFilter for the Username EditText field. The base
     * filter accepts all input unchanged.
	 */
    /***********************************************************************/
    public InputFilter getUsernameInputFilter()
    {
        // Returning null keeps every edit as typed.
        return (source, start, end, dest, dstart, dend) -> null;
	}
}
