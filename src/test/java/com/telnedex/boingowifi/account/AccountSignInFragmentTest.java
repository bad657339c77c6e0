/*
 * Builds AccountActivity before each test, after starting the local server, and takes the sign-in
 * fragment from its container. signIn fills in and submits the form through the view binding,
 * polls the given condition while running the main looper, and then checks that the sign-in button
 * is enabled again. One test checks that a correct password stores the customer, the credentials
 * and a token and starts MainActivity. The other checks that a wrong password shows the
 * authentication error dialog and stores nothing.
 */
package com.telnedex.boingowifi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentAccountSigninBinding;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in from the account screen against the local customer API. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInFragmentTest
{
    /**
     * Started in openSignIn before the activity is built, and stopped after each test in
     * stopServer.
     */
    private LocalServer mServer;
    private AccountActivity mActivity;
    private AccountSignInFragment mFragment;

    @Before
    public void openSignIn() throws Exception
    {
        mServer = LocalServer.start();
        mActivity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        mFragment = (AccountSignInFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.account_fragment_container);
    }

    @After
    public void stopServer()
    {
        mServer.stop();
    }

    private void signIn(String username, String password, BooleanSupplier done) throws InterruptedException
    {
        FragmentAccountSigninBinding binding = FragmentAccountSigninBinding.bind(mFragment.requireView());
        binding.accountUsernameEditText.setText(username);
        binding.accountPasswordEditText.setText(password);
        binding.signInButton.performClick();
        // At most 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper so
        // callbacks posted from network threads run. If the condition never holds, the loop just
        // ends and the assertions that follow fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(binding.signInButton.isEnabled());
    }

    @Test
    public void signInStoresTheTokenAndTheCustomer() throws Exception
    {
        signIn("alice", "alice-pass", () -> mFragment.mCredentialsMgr.getTelnedexAccountInfo() != null);

        Customer customer = mFragment.mCredentialsMgr.getTelnedexAccountInfo();
        assertEquals("1001", customer.getCustomerId());
        assertEquals("Unlimited", customer.getPlanType());
        assertEquals("alice", mFragment.mCredentialsMgr.getCredentials().getUsername());
        // Only the token's presence is checked; its value comes from the server.
        assertFalse(mFragment.mStatePreferences.getCustomerToken().isEmpty());
        // The application's queue of started activities must hold MainActivity, which the
        // successful sign-in started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheAuthenticationMessage() throws Exception
    {
        signIn("alice", "not-her-password", () -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.sign_in_failure_dialog_message_auth),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After a refused sign-in, neither a token nor account info is stored.
        assertNull(mFragment.mStatePreferences.getCustomerToken());
        assertNull(mFragment.mCredentialsMgr.getTelnedexAccountInfo());
    }
}
