/*
 * Checks that turning Settings' trace logging on and then off again still lets a tapped connect
 * reach the Online state. The test sets up a device that has run before with stored credentials
 * and turns off auto-connect in the stored preferences. It unlocks developer mode and toggles
 * logging, checking the app layer's flag after each tap. It then hands over to the main screen,
 * taps Connect once the phone has joined, and waits for Online.
 */
package com.telnedex.boingowifi.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.Preference;

import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After Settings' developer Logging is turned on and off again, a tapped connect still goes Online. */
@RunWith(RobolectricTestRunner.class)
public class LoggingOffConnectTest
{
    @Test
    public void connectGoesOnlineAfterLoggingOff() throws Exception
    {
        // The server runs before any app setup and is stopped in the finally block.
        LocalServer server = LocalServer.start();
        try
        {
            AppStart.device(true);
            AppStart.ranBefore("alice", "alice-pass");
            // Auto-connect turned off earlier, so that the connect is the tapped one: the screen hands
            // the stored setting to the layer, and a check that it signals starts no auto-connect
            new AppUIPreferences(RuntimeEnvironment.getApplication()).setAutoConnectEnabled(false);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The version preference is polled for, because it may not be in the root fragment
            // right after setup.
            AppStart.loop(() -> settings.mRootFragment.findPreference(settings.getString(R.string.pref_clientver_key)) != null, 10);
            Preference version = settings.mRootFragment.findPreference(settings.getString(R.string.pref_clientver_key));
            // Seven taps on the version entry turn on developer mode before the logging toggle is
            // looked up.
            for (int tap = 0; tap < 7; tap++)
            {
                version.performClick();
            }
            Preference logging = settings.mRootFragment.findPreference(settings.getString(R.string.pref_toggle_logging_key));
            logging.performClick();
            // The app layer's flag is checked right after each click, so each tap has to switch
            // trace logging at once.
            assertTrue(TelnedexAppLayerFactory.instance().getBaseServicesMgmt().getTraceLoggingEnabled());
            logging.performClick();
            assertFalse(TelnedexAppLayerFactory.instance().getBaseServicesMgmt().getTraceLoggingEnabled());

            MainActivity main = AppStart.handOver(AppStart.foreground());
            AppStart.joined(main, R.string.connect_button_text).findViewById(R.id.connectButton).performClick();
            // The wait for Online is bounded by 60 in AppStart.loop, and the assertion below
            // reports the state if it was not reached.
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
