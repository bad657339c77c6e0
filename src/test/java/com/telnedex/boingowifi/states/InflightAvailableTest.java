package com.telnedex.boingowifi.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Button;

import com.google.android.material.navigation.NavigationView;
import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialogTest;

import java.util.Collections;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 14: signed in as ingrid, whose plan includes in-flight Wi-Fi, on board with "Hotspot
 * Inflight" in the scan: the app shows the in-flight screen, and the drawer has in-flight help;
 * on the in-flight Wi-Fi, Try logs in.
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
            Application app = RuntimeEnvironment.getApplication();
            AppStart.device(true);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
                    Collections.singletonList(BundledLayer.scanResult("Hotspot Inflight", "02:00:5e:10:00:03")));
            AppStart.ranBefore("ingrid", "ingrid-pass");
            DayPassConnectDialogTest.storeCustomer(app, "1004");
            MainActivity main = AppStart.handOver(AppStart.foreground());

            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.WiFiAvailableInflight, 30);
            assertEquals(AppState.WiFiAvailableInflight, main.mFSM.getCurrentState());
            assertTrue(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_inflight_help).isVisible());

            // On the in-flight Wi-Fi, Try logs in (the plan covers in-flight: no price first)
            AppStart.join();
            AppStart.loop(() -> main.findViewById(R.id.connectButton) != null && main.getString(R.string.try_inflight_button_text)
                    .contentEquals(((Button) main.findViewById(R.id.connectButton)).getText()), 30);
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
