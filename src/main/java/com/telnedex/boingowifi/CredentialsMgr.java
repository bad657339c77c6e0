package com.telnedex.boingowifi;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import java.util.Locale;

/**
 * Handles the retrieval and user manipulation of the login user name, password
 * and the included_inflight optional value.
 */
public final class CredentialsMgr extends CredentialsMgrBase
{
	public CredentialsMgr(final AppUIPreferences uiPreferences)
    {
        super(uiPreferences);
    }


    /**
     * Username is lowercased with Locale.US, so the result does not depend on the device locale. A
     * missing username becomes "", and inflight inclusion is false when no account info is stored.
     */
    public synchronized Credentials getCredentials()
    {
        String username = mUIPreferences.getUsername();
        Customer acctInfo = mUIPreferences.getTelnedexAccountInfo();

        return new Credentials(
                username == null ? "" : username.toLowerCase(Locale.US),
                mUIPreferences.getPassword(),
                (acctInfo != null) && acctInfo.getIncludesInflight());
	}


    /**
     * Stores the username lowercased so that it matches what getCredentials returns. A null
     * username stays null rather than becoming "".
     */
    @Override
    public synchronized void setCredentials(final String username, final String password)
    {
        mUIPreferences.setUsername(username == null ? null : username.toLowerCase(Locale.US));
        mUIPreferences.setPassword(password);
	}


	/***********************************************************************/
    /** getUsernameInputFilter
     *
     * Returns an InputFilter to be used at initialization to the Username
     * EditText field that ensures the stored username is forced to
     * lowercase.
	 */
    /***********************************************************************/
    @Override
    public InputFilter getUsernameInputFilter()
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Null tells the framework to keep the typed text unchanged. A replacement is
                // built only when an uppercase character is found, so input such as "Ab" is
                // replaced with "ab".
                CharSequence result = null;

                for (int i = start; i<end; i++)
                {
                    // If the source has at least one upper case character,
                    // filter the input by changing it to lower case.
                    if (Character.isUpperCase(source.charAt(i)))
                    {
                        // Fills char[] with the subsequence of source from indexes [start,end)
                        char[] v = new char[end-start];
                        TextUtils.getChars(source, start, end, v, 0);

                        // The filter to actually change the string to lower case.
                        String text = new String(v).toLowerCase(Locale.US);

                        // Ensure if source was a Spanned, then the result is as well.
                        if (source instanceof Spanned)
                        {
                            SpannableString spannableString = new SpannableString(text);
                            // Copies the source spans onto the new text at offset 0, because the
                            // new text begins at the source's start index.
                            TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
                            result = spannableString;
                        }
                        else
                        {
                            result = text;
                        }
                        // The whole [start,end) range is already lowercased, so the rest of the
                        // loop is not needed.
                        break;
                    }
                }
                return result;
            }
        };
	}
}
