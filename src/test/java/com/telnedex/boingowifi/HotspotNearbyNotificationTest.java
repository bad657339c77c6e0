package com.telnedex.boingowifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 24: with hotspot notifications turned on in Settings, the app sent to the background
 * posts "Hotspot nearby" on a scan that finds the hotspot.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotNearbyNotificationTest
{
    @Test
    public void aScanInTheBackgroundPostsHotspotNearby() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            TelnedexWiFiApplication app = (TelnedexWiFiApplication) RuntimeEnvironment.getApplication();
            MainActivity main = AppStart.signedIn(null, "alice", "alice-pass", null);
            // Settings from the drawer: hotspot notifications on; Home brings the main screen back
            main.mNavigationView.getMenu().performIdentifierAction(R.id.menu_settings, 0);
            SettingActivity settings = (SettingActivity) AppStart.next(main);
            settings.mRootFragment.findPreference(settings.getString(R.string.pref_enablehotspotnotification_key)).performClick();
            settings.mNavigationView.getMenu().performIdentifierAction(R.id.menu_home, 0);
            assertSame(main, AppStart.next(settings));
            // The auto-connect that Settings turned on waits for a join that doesn't come, and ends
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.GoOnlineFailed, 30);

            AppStart.background(main);
            AppStart.loop(() -> !app.appinForeground(), 5);
            assertFalse(app.appinForeground());
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            String nearby = app.getString(R.string.notify_telnedex_sniff_title);
            AppStart.loop(() -> posted(notifications, nearby), 30);
            assertTrue(posted(notifications, nearby));
        }
        finally
        {
            server.stop();
        }
    }

    private static boolean posted(NotificationManager notifications, String title)
    {
        for (Notification notification : shadowOf(notifications).getAllNotifications())
        {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE)))
            {
                return true;
            }
        }
        return false;
    }
}
