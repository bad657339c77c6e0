/*
 * Checks the first screen when Wi-Fi is off and an earlier run has accepted the EULA and signed
 * in. The main activity must show the Wi-Fi off state with its turn-on button and no EULA update
 * dialog. The device state is set before ranBefore starts the service, so the app sees Wi-Fi off
 * from its first start.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in, with the EULA accepted and Wi-Fi off, the first screen is "Wi-Fi off". */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenWiFiOffTest
{
    @Test
    public void firstScreenIsWiFiOff() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            AppStart.device(false);
            AppStart.ranBefore();
            MainActivity main = AppStart.handOver(AppStart.foreground());
            AppStart.loop(() -> main.findViewById(R.id.turnOnButton) != null, 30);

            assertEquals(AppState.WiFiOff, main.mFSM.getCurrentState());
            assertNotNull(main.findViewById(R.id.turnOnButton));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("EulaUpdateDialog"));
        }
        finally
        {
            server.stop();
        }
    }
}
