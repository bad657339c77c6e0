package com.telnedex.boingowifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fresh install starts on the EULA; accepting it records the acceptance and moves on to the crash-reporting opt-in. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest
{
    @Test
    public void freshInstallShowsTheEulaAndAcceptingMovesOn() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            AppStart.device(true);
            MainActivity main = AppStart.handOver(AppStart.foreground());
            DialogFragment eula = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(EulaDialog.DIALOG_TAG_EULA);
            assertNotNull(eula);
            assertFalse(main.mStatePreferences.getEULAAccepted());

            eula.getDialog().findViewById(R.id.eulaCheckbox).performClick();
            eula.getDialog().findViewById(R.id.eulaButtonAgree).performClick();
            AppStart.loop(() -> main.getSupportFragmentManager()
                    .findFragmentByTag(CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN) != null, 10);

            assertTrue(main.mStatePreferences.getEULAAccepted());
            assertTrue(main.mStatePreferences.getEULAUpdateAccepted());
            assertNotNull(main.getSupportFragmentManager()
                    .findFragmentByTag(CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN));
        }
        finally
        {
            server.stop();
        }
    }
}
