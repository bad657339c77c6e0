package com.telnedex.boingowifi.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.navigation.NavigationView;
import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed in as maria, whose plan (MASTERCARD_GRATIS) includes in-flight Wi-Fi, on
 * board with "Hotspot Inflight" in the scan: the app shows the in-flight screen, and the drawer
 * has in-flight help; on the in-flight Wi-Fi, Try logs in without a charge.
 */
@RunWith(RobolectricTestRunner.class)
public class InflightAvailableTest
{
    @Test
    public void inflightPlanSeesTheInflightScreen() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.signedIn(BundledLayer.scanResult("Hotspot Inflight", "02:00:5e:10:00:03"),
                    "maria", "maria-pass", "1005");

            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.WiFiAvailableInflight, 30);
            assertEquals(AppState.WiFiAvailableInflight, main.mFSM.getCurrentState());
            assertTrue(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_inflight_help).isVisible());

            // On the in-flight Wi-Fi, Try logs in (the plan covers in-flight: no price first)
            AppStart.joined(main, R.string.try_inflight_button_text);
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
            assertTrue(server.data().charges().isEmpty());
        }
        finally
        {
            server.stop();
        }
    }
}
