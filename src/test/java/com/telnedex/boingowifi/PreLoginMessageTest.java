package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.states.AppState;

import java.util.Collections;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 15: at a priced hotspot that the user's plan does not cover, Connect shows the price
 * message and waits: Cancel sends no login to the portal, Connect logs in and goes online.
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoginMessageTest
{
    @Test
    public void priceMessageWaitsForTheUsersAnswer() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.joined(AppStart.signedIn(BundledLayer.scanResult("Hotspot Airport", "02:00:5e:10:00:02"),
                    "dave", "dave-pass", null), R.string.connect_button_text);

            // Cancel: the connect ends at the message, no login reaches the portal
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.findViewById(R.id.messageText) != null, 60);
            assertTrue(((TextView) main.findViewById(R.id.messageText)).getText().toString().contains("$7.99"));
            main.findViewById(R.id.leftButton).performClick();
            AppStart.loop(AppStart.reads(main, R.string.connect_button_text), 30);
            assertTrue(server.data().charges().isEmpty());

            // Connect: the login goes on, the portal charges the session
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.findViewById(R.id.rightButton) != null, 60);
            assertEquals("Connect", ((Button) main.findViewById(R.id.rightButton)).getText().toString());
            main.findViewById(R.id.rightButton).performClick();
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
            assertEquals(Collections.singletonList("dave|Hotspot Airport"), server.data().charges());
        }
        finally
        {
            server.stop();
        }
    }
}
