/*
 * Signs in, taps Connect once the phone has joined, and waits until the Online screen's Disconnect
 * button exists. Tapping that button must clear the app layer's logout URL and take the app out of
 * the Online state.
 */
package com.telnedex.boingowifi.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hotspot's login script hands the engine the portal's logout URL, so the Online
 * screen shows Disconnect, and Disconnect logs out at the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineDisconnectTest
{
    @Test
    public void onlineScreenDisconnects() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.joined(AppStart.signedIn(null, "alice", "alice-pass", null), R.string.connect_button_text);
            main.findViewById(R.id.connectButton).performClick();
            // The button's presence is polled for, because it is added only once the screen
            // reaches Online, which the next line asserts.
            AppStart.loop(() -> main.findViewById(R.id.disconnect_button) != null, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());

            View disconnect = main.findViewById(R.id.disconnect_button);
            assertEquals(View.VISIBLE, disconnect.getVisibility());
            disconnect.performClick();
            // An empty logout URL from the app layer is the sign that the portal logout has
            // finished, so the test waits for it before checking the state.
            AppStart.loop(() -> TelnedexAppLayerFactory.instance().getNetworkMgmt().getLogoutURL().isEmpty(), 30);
            assertEquals("", TelnedexAppLayerFactory.instance().getNetworkMgmt().getLogoutURL());
            // The test requires only that the state has left Online, not any one state after it.
            assertNotEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
