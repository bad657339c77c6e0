package com.telnedex.boingowifi.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.navigation.NavigationView;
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

/**
 * The config data enables auto-connect (/client/paid-login/auto/), so Settings shows
 * the auto-connect switch, on by default, and the app layer's auto-connect is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoConnectSettingTest
{
    @Test
    public void autoConnectOnAndInSettings() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.signedIn(null, "alice", "alice-pass", null);
            NavigationView drawer = main.findViewById(R.id.navigation_view);
            drawer.getMenu().performIdentifierAction(R.id.menu_settings, 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
            SwitchPreferenceCompat autoConnect = settings.mRootFragment.findPreference(settings.getString(R.string.pref_enableautoconnect_key));
            assertTrue(autoConnect.isVisible() && autoConnect.isChecked());
            // The screen hands the app's setting (on by default) to the app layer.
            assertTrue(TelnedexAppLayerFactory.instance().getNetworkMgmt().getSettings().getAutoConnectTelnedexEnabled());

            // On mobile data with the hotspot in the scan, the auto-connect waits for
            // Android's join of the suggested hotspot (switched off meanwhile, no new one starts),
            // then logs in and posts "Connected"
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.GoingOnline, 30);
            assertEquals(AppState.GoingOnline, main.mFSM.getCurrentState());
            autoConnect.performClick();
            assertFalse(TelnedexAppLayerFactory.instance().getNetworkMgmt().getSettings().getAutoConnectTelnedexEnabled());
            AppStart.join();
            NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            String connected = main.getString(R.string.notify_telnedex_login_success_title);
            AppStart.loop(() -> shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> connected.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))), 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
            assertTrue(shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> connected.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        }
        finally
        {
            server.stop();
        }
    }
}
