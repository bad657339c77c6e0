/*
 * Signs in at the bundled hotspot, then empties the scan results and broadcasts a scan so the app
 * reaches NoWiFiAvailable. It sends the app to the background, restores the saved scan results and
 * broadcasts again, expecting a notification titled with the hotspot-nearby string. The posted
 * helper searches the notification manager shadow for that title.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.telnedex.boingowifi.states.AppState;

import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the start the app can go to the background, and there a scan that finds the
 * hotspot again posts "Hotspot nearby".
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
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            String nearby = app.getString(R.string.notify_telnedex_sniff_title);
            // The user walks out of the hotspot's range and sends the app to the background
            WifiManager wifi = app.getSystemService(WifiManager.class);
            // The bundled hotspot's scan result is kept here so the same result can be restored
            // later.
            List<ScanResult> hotspot = wifi.getScanResults();
            shadowOf(wifi).setScanResults(Collections.emptyList());
            // Changing the shadow's scan results raises no event by itself; this broadcast stands
            // in for the system's scan-complete event.
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.NoWiFiAvailable, 30);
            AppStart.background(main);
            // The main looper runs for up to 5 seconds while the app sees the stop; the assertion
            // then requires that it did.
            AppStart.loop(() -> !app.appinForeground(), 5);
            assertFalse(app.appinForeground());
            // Checking that nothing was posted yet shows that the notification found later comes
            // from the background scan.
            assertFalse(posted(notifications, nearby));

            // Back in range: a scan finds the hotspot
            shadowOf(wifi).setScanResults(hotspot);
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppStart.loop(() -> posted(notifications, nearby), 30);
            assertTrue(posted(notifications, nearby));
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * True when any posted notification's title extra equals the title; one without a title never
     * matches, since equals on null is false.
     */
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
