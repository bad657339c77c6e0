package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed in, with the EULA accepted, the bundled hotspot in the scan results and the phone already
 * on it, the first screen is "Wi-Fi available".
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenWiFiAvailableTest
{
    @Test
    public void firstScreenIsWiFiAvailable() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            AppStart.device(true);
            AppStart.join();
            AppStart.ranBefore();
            MainActivity main = AppStart.handOver(AppStart.foreground());
            AppStart.loop(() -> main.findViewById(R.id.connectButton) != null, 30);

            assertEquals(AppState.WiFiAvailable, main.mFSM.getCurrentState());
            assertNotNull(main.findViewById(R.id.connectButton));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("EulaUpdateDialog"));
        }
        finally
        {
            server.stop();
        }
    }
}
