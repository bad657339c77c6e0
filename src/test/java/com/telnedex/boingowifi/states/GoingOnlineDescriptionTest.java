package com.telnedex.boingowifi.states;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.preferences.SettingActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer drawer's "Wifi available" while the main screen shows "Connecting"
 * shows the item's text as the screen's progress description.
 */
@RunWith(RobolectricTestRunner.class)
public class GoingOnlineDescriptionTest
{
    @Test
    public void developerWifiAvailableWhileConnectingShowsItsText() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.signedIn(null, "alice", "alice-pass", null);
            // Developer mode: Settings from the drawer, App version tapped seven times; Home brings the main screen back
            ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
            SettingActivity settings = (SettingActivity) AppStart.next(main);
            for (int i = 0; i < 7; i++)
            {
                settings.mRootFragment.findPreference(settings.getString(R.string.pref_clientver_key)).performClick();
            }
            ((NavigationView) settings.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_home, 0);
            AppStart.next(settings);

            // The app's auto-connect waits for the phone to join the hotspot: "Connecting"
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.GoingOnline, 30);
            ((NavigationView) main.findViewById(R.id.dev_navigation_view)).getMenu().performIdentifierAction(R.id.menu_wifi_available, 0);
            shadowOf(Looper.getMainLooper()).idle();

            TextView description = main.findViewById(R.id.actionDescriptionText);
            assertEquals(View.VISIBLE, description.getVisibility());
            assertEquals("DevMode Not Connected", description.getText().toString());
        }
        finally
        {
            server.stop();
        }
    }
}
