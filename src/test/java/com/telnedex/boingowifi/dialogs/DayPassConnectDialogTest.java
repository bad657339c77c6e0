package com.telnedex.boingowifi.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Connect for a day-pass customer, driven the way WiFiStates' available state and SDKEventHandler
 * drive it (both need the app's full start): the pass is looked up, the dialog offers it, Start
 * marks the pass to be started, and the connect success burns it.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPassConnectDialogTest
{
    /** Stands in for MainActivity as the dialog's host. */
    public static class Host extends FragmentActivity implements DialogBase.DialogListener
    {
        @Override public void onDialogPositiveClick(DialogFragment dialog) { }
        @Override public void onDialogNegativeClick(DialogFragment dialog) { }
        @Override public void onDialogPositiveClick(DialogFragment dialog, Object data) { }
    }

    private LocalServer mServer;
    private Application mApp;

    @Before
    public void startServer() throws Exception
    {
        mServer = LocalServer.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer()
    {
        mServer.stop();
    }

    private DayPass request(boolean burn) throws InterruptedException
    {
        DayPass[] answer = new DayPass[1];
        TelnedexAPICustomers.DaypassResult result = new TelnedexAPICustomers.DaypassResult() {
            @Override public void onSuccess(DayPass dayPass) { answer[0] = dayPass; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        };
        if (burn)
        {
            new TelnedexAPICustomers(mApp).burnDayPass("1003", result);
        }
        else
        {
            new TelnedexAPICustomers(mApp).getDayPass("1003", result);
        }
        for (int i = 0; i < 200 && answer[0] == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void creditsLeftOfferTheDayPassAndStartStartsOne() throws Exception
    {
        // Signed in with the stored account; the customer token comes through the 401 re-sign-in.
        new CredentialsMgr(new AppUIPreferences(mApp)).setCredentials("pat", "pat-pass");

        DayPass dayPass = request(false);
        assertEquals(DayPass.DaypassStatus.INACTIVE, dayPass.getStatus());
        assertEquals(2, dayPass.getRemainingCredit());

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DayPassConnectDialog dialog = DayPassConnectDialog.newInstance(dayPass.getRemainingCredit(), TimeUnit.HOURS.toSeconds(24));
        dialog.show(host.getSupportFragmentManager(), DayPassConnectDialog.DIALOG_TAG_DAYPASS_CONNECT);
        shadowOf(Looper.getMainLooper()).idle();
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.body_text);
        assertTrue(body.getText().toString().contains("2"));

        ShadowDialog.getLatestDialog().findViewById(R.id.start_button).performClick();
        assertTrue(dialog.mAppStatePreferences.getDayPassBurn());
        assertEquals(86400, dialog.mAppStatePreferences.getPendingDaypassStart().getRemainingSeconds());

        DayPass started = request(true);
        assertEquals(DayPass.DaypassStatus.ACTIVE, started.getStatus());
        assertEquals(1, started.getRemainingCredit());
        assertTrue(started.getRemainingSeconds() > 86000);
    }
}
