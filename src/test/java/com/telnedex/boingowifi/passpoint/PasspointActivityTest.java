/*
 * Taps the Passpoint screen's Download button under Robolectric against a local server and checks
 * both outcomes. A supported plan starts a Chrome view intent whose URL serves a Wi-Fi config
 * profile. A plan without Passpoint starts nothing and shows the general error dialog instead.
 * Each test gets a fresh server, and the download helper sets credentials before the activity
 * starts, then polls the main looper until one of the two outcomes appears.
 */
package com.telnedex.boingowifi.passpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentPasspointBinding;

import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Passpoint profile download from the Passpoint screen against the local Passpoint service. */
@RunWith(RobolectricTestRunner.class)
public class PasspointActivityTest
{
    /**
     * A new server is started before each test and stopped after it.
     */
    private LocalServer mServer;

    @Before
    public void startServer() throws Exception
    {
        mServer = LocalServer.start();
    }

    @After
    public void stopServer()
    {
        mServer.stop();
    }

    /** Opens the screen for the signed-in account and taps Download; returns the activity once it has an answer. */
    private PasspointActivity download(String username, String password) throws InterruptedException
    {
        // Only create() runs at first, so the credentials are in place before the screen starts
        // and resumes.
        ActivityController<PasspointActivity> controller = Robolectric.buildActivity(PasspointActivity.class).create();
        PasspointActivity activity = controller.get();
        activity.mCredentialsMgr.setCredentials(username, password);
        controller.start().resume().visible();
        FragmentPasspointBinding.bind(activity.getSupportFragmentManager()
                .findFragmentById(R.id.passpoint_fragment_container).requireView()).downloadButton.performClick();
        // The loop makes at most 200 passes of 50 ms, about 10 seconds. It stops early once an
        // activity has been started or the error dialog's fragment is added. peek leaves the
        // started intent in place for the test to take, and the helper asserts nothing if neither
        // outcome arrives.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null
                && activity.getSupportFragmentManager().findFragmentByTag("PasspointErrorDialog") == null; i++)
        {
            Thread.sleep(50);
            // Idling the main looper runs work that background calls posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void supportedPlanOpensTheProfileDownload() throws Exception
    {
        PasspointActivity activity = download("alice", "alice-pass");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.chrome", intent.getPackage());
        // The test fetches the URL itself, to prove that the server really returns a profile with
        // status 200 and the Wi-Fi config content type.
        HttpURLConnection profile = (HttpURLConnection) new URL(intent.getDataString()).openConnection();
        assertEquals(200, profile.getResponseCode());
        assertEquals("application/x-wifi-config", profile.getContentType());
    }

    @Test
    public void planWithoutPasspointShowsTheErrorDialog() throws Exception
    {
        PasspointActivity activity = download("dave", "dave-pass");

        // A null intent means no browser was opened; the message is read from the standard
        // android.R.id.message view of the latest dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.passpoint_error_dialog_message_general),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
