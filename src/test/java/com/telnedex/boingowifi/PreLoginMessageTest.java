package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.states.AppState;
import com.telnedex.boingowifi.web.WebGetPostActivity;

import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * At a priced hotspot that the user's plan does not cover, Connect shows the price
 * message and waits: Cancel sends no login to the portal, Connect logs in and goes online.
 * The message's "Prices" link opens the network's price page in the app's web screen, which
 * sends no credentials.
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

            // Prices: the web screen (other activities started before it are passed over) loads the page without credentials
            main.findViewById(R.id.linkText).performClick();
            Intent prices;
            do
            {
                prices = shadowOf(main).getNextStartedActivity();
            }
            while (prices.getComponent() == null || !prices.getComponent().getClassName().equals(WebGetPostActivity.class.getName()));
            WebGetPostActivity web = Robolectric.buildActivity(WebGetPostActivity.class, prices).setup().get();
            try (Scanner in = new Scanner(new URL(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl()).openStream(), "UTF-8"))
            {
                assertTrue(in.useDelimiter("\\A").next().contains("<td>Hotspot Airport</td><td>$7.99</td>"));
            }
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
