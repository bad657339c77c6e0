package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.states.AppState;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            Application app = RuntimeEnvironment.getApplication();
            AppStart.device(true);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
                    Collections.singletonList(BundledLayer.scanResult("Hotspot Airport", "02:00:5e:10:00:02")));
            AppStart.ranBefore("dave", "dave-pass");
            MainActivity main = AppStart.handOver(AppStart.foreground());
            AppStart.loop(() -> main.findViewById(R.id.connectButton) != null, 30);
            AppStart.join();
            BooleanSupplier connectShown = () -> main.findViewById(R.id.connectButton) != null && main.getString(
                    R.string.connect_button_text).contentEquals(((Button) main.findViewById(R.id.connectButton)).getText());
            AppStart.loop(connectShown, 30);

            // Cancel: the connect ends at the message, no login reaches the portal
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.findViewById(R.id.messageText) != null, 60);
            assertTrue(((TextView) main.findViewById(R.id.messageText)).getText().toString().contains("$7.99"));
            main.findViewById(R.id.leftButton).performClick();
            AppStart.loop(connectShown, 30);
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
