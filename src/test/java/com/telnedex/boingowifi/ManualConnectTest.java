/*
 * Runs five manual connects against the local portal server on a phone set up to have the Play
 * Store and Play services, checking that each one reaches Online and posts the Connected
 * notification. For the first four, the notification's content intent is sent, which yields a new
 * MainActivity whose connect button must read Connect again, and a direct HTTP check must get the
 * portal's redirect. After the fifth connect, the review dialog must appear, and its positive
 * button must start an activity with a market: URI. playServices runs first, so the packages and
 * the advertising ID binder exist before the app signs in.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Parcel;

import androidx.fragment.app.DialogFragment;

import com.telnedex.boingowifi.states.AppState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.function.Supplier;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On a phone with the Play Store and Play services, each tapped connect goes online and
 * posts "Connected", whose tap logs out at the portal; the fifth manual connect asks for a review,
 * and its OK opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualConnectTest
{
    @Test
    public void everyConnectPostsConnectedAndTheFifthAsksForAReview() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            playServices();
            MainActivity main = AppStart.joined(AppStart.signedIn(null, "alice", "alice-pass", null), R.string.connect_button_text);
            NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            String connected = main.getString(R.string.notify_telnedex_login_success_title);
            // posted returns the first shown notification whose title equals the Connected title,
            // or null when there is none, so the loop can poll it.
            Supplier<Notification> posted = () -> shadowOf(notifications).getAllNotifications().stream()
                    .filter(n -> connected.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))).findFirst().orElse(null);
            for (int connect = 1; connect <= 5; connect++)
            {
                main.findViewById(R.id.connectButton).performClick();
                // main is reassigned later in the loop, so the lambda captures this effectively
                // final copy.
                MainActivity online = main;
                AppStart.loop(() -> online.mFSM.getCurrentState() == AppState.Online && posted.get() != null, 60);
                assertEquals(AppState.Online, main.mFSM.getCurrentState());
                assertNotNull("connect " + connect + " posted no Connected notification", posted.get());
                // The fifth connect is not logged out, so the session is still online when the
                // review dialog is awaited.
                if (connect < 5)
                {
                    // The user taps the notification (auto-cancel): the app logs out at the portal
                    Notification notification = posted.get();
                    // Clearing every notification first means the next connect's posted.get() can
                    // only find that connect's own notification, not this one.
                    notifications.cancelAll();
                    notification.contentIntent.send();
                    // The content intent starts a MainActivity; the following connects use the
                    // activity that AppStart.next returns.
                    main = (MainActivity) AppStart.next(main);
                    AppStart.loop(AppStart.reads(main, R.string.connect_button_text), 30);
                    assertEquals(302, portalCheck());
                }
            }
            // A final copy of main, for the lambda below.
            MainActivity last = main;
            AppStart.loop(() -> review(last) != null, 10);
            assertTrue(review(main).getDialog().isShowing());
            // android.R.id.button1 is the positive button of an AlertDialog.
            review(main).getDialog().findViewById(android.R.id.button1).performClick();
            AppStart.loop(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only the scheme is checked, so any market: URI passes.
            assertEquals("market", store.getData().getScheme());
        }
        finally
        {
            server.stop();
        }
    }

    private static DialogFragment review(MainActivity main)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InAppReviewDialog");
    }

    /** The portal's answer to this machine: 200 while a session is online, else the walled garden's redirect. */
    private static int portalCheck() throws Exception
    {
        HttpURLConnection check = (HttpURLConnection) new URL("http://127.0.0.1:8470/hotspot/check").openConnection();
        // Redirects are not followed, so the code returned is the portal's own 302 rather than the
        // code of the redirect target.
        check.setInstanceFollowRedirects(false);
        return check.getResponseCode();
    }

    /** The phone's Play Store and Play services, signed with Google's certificate as the library knows it. */
    private static void playServices() throws Exception
    {
        // The field is static (read with get(null)) and holds an array. Only its first entry is
        // used: its encoded bytes become the Signature given to both packages.
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certificates.setAccessible(true);
        Method encoded = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        encoded.setAccessible(true);
        Signature google = new Signature((byte[]) encoded.invoke(((Object[]) certificates.get(null))[0]));
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"com.android.vending", "com.google.android.gms"})
        {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.setLongVersionCode(223616044);
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Each package gets the same signature and an enabled ApplicationInfo with a matching
            // package name before it is registered with Robolectric's package manager.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Play services' advertising ID service: an ID, ad tracking not limited
        Binder advertisingId = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                // Every reply begins with the no-exception header that an AIDL proxy reads before
                // the result.
                reply.writeNoException();
                // Transaction code 1 gets a fresh random UUID string, and any other code gets the
                // int 0. Returning true marks the transaction as handled.
                if (code == 1)
                {
                    reply.writeString(UUID.randomUUID().toString());
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        // A bindService call with exactly this action and package is now answered with the binder
        // above, under the given component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), advertisingId);
    }
}
