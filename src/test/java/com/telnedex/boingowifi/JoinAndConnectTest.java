package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.DialogFragment;

import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.databinding.FragmentAccountSigninBinding;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new user: the EULA, the crash-reporting opt-in, sign-in through My account's form; then the
 * phone joins the hotspot while the app runs, and the app's auto-connect logs in at the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinAndConnectTest
{
    @Test
    public void joinWhileRunningThenConnectGoesOnline() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            AppStart.device(true);
            MainActivity main = AppStart.handOver(AppStart.foreground());
            DialogFragment eula = dialog(main, EulaDialog.DIALOG_TAG_EULA);
            eula.getDialog().findViewById(R.id.eulaCheckbox).performClick();
            eula.getDialog().findViewById(R.id.eulaButtonAgree).performClick();
            AppStart.loop(() -> dialog(main, CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN) != null, 10);
            dialog(main, CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN).getDialog().findViewById(R.id.noButton).performClick();
            AppStart.loop(() -> false, 1);

            // My account in the drawer; the form's sign-in brings the main screen back
            main.mNavigationView.getMenu().performIdentifierAction(R.id.menu_my_account, 0);
            AccountActivity account = (AccountActivity) AppStart.next(main);
            FragmentAccountSigninBinding form = FragmentAccountSigninBinding.bind(
                    account.getSupportFragmentManager().findFragmentById(R.id.account_fragment_container).requireView());
            form.accountUsernameEditText.setText("dave");
            form.accountPasswordEditText.setText("dave-pass");
            form.signInButton.performClick();
            AppStart.loop(() -> main.mCredentialsMgr.getTelnedexAccountInfo() != null, 30);
            // The main screen comes back; no second one is left to run each state again
            assertSame(main, AppStart.next(account));

            // Auto-connect, on since the EULA, starts on the sign-in and waits for the phone's join ("Connecting")
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.GoingOnline, 30);
            AppStart.join();
            // and logs in on the join
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);

            assertEquals(AppState.Online, main.mFSM.getCurrentState());
            // The layer's check finds the portal open after the login
            AppStart.loop(() -> main.mBAL.getNetworkMgmt().getInternetState() == NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX, 15);
            assertEquals(NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX, main.mBAL.getNetworkMgmt().getInternetState());
        }
        finally
        {
            server.stop();
        }
    }

    private static DialogFragment dialog(MainActivity main, String tag)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
