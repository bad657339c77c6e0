/*
 * Walks a day-pass customer from Connect through the day-pass offer dialog to Online against the
 * local server. It then confirms with the customer API that the pass is active with one credit
 * left, reads the time-left toast, and finds the expiry alarm aimed at WFAlarmReceiver. Finally it
 * moves the clock to the alarm's time, fires the alarm, and waits for the expiring notification.
 * Each wait uses AppStart.loop with a bound, followed by an assertion, so a timeout still fails
 * with a clear message.
 */
package com.telnedex.boingowifi.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.boingowifi.states.AppState;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Signed in as the day-pass customer of the local server's data (2 credits, no pass running), on
 * the hotspot: Connect offers the day pass, and Start logs in and starts one, shows the time left
 * and sets the alarm that posts the day pass expiring notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPassConnectDialogTest
{
    @Test
    public void creditsLeftOfferTheDayPassAndStartStartsOne() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            Application app = RuntimeEnvironment.getApplication();
            // "Wi-Fi available" asks to join the hotspot first; the user joins it in the Wi-Fi panel
            MainActivity main = AppStart.joined(AppStart.signedIn(null, "patty", "patty-pass", "1003"), R.string.connect_button_text);
            // The offer dialog only appears after the app has checked the customer's day-pass
            // state, so the test polls for its tag.
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> offer(main) != null, 30);
            DialogFragment offer = offer(main);
            assertNotNull("no day pass offered", offer);
            // A loose check: the body text only has to mention the 2 credits somewhere.
            assertTrue(((TextView) offer.getDialog().findViewById(R.id.body_text)).getText().toString().contains("2"));

            offer.getDialog().findViewById(R.id.start_button).performClick();
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
            // A one-element array lets the anonymous callback store its result where the polling
            // lambda can read it.
            DayPass[] dayPass = new DayPass[1];
            // Each poll sends a new request. The loop ends once any response has reported an
            // ACTIVE pass.
            AppStart.loop(() -> {
                new TelnedexAPICustomers(app).getDayPass("1003", new TelnedexAPICustomers.DaypassResult() {
                    @Override public void onSuccess(DayPass pass) { dayPass[0] = pass; }
                    @Override public void onFailure(Throwable t) { }
                });
                return dayPass[0] != null && dayPass[0].getStatus() == DayPass.DaypassStatus.ACTIVE;
            }, 30);
            assertEquals(DayPass.DaypassStatus.ACTIVE, dayPass[0].getStatus());
            // Starting the pass used one of the two credits, leaving 1.
            assertEquals(1, dayPass[0].getRemainingCredit());

            // The time left, and the alarm 10 minutes before the pass ends
            AppStart.loop(() -> ShadowToast.getLatestToast() != null, 10);
            // The expected text is the app's own resource formatted with 24 hours, so wording
            // changes in the resource do not break the test.
            assertEquals(main.getString(R.string.daypass_time_left_hours_message, 24L),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.hours)).getText().toString());
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // Alarms without a PendingIntent operation are skipped. The first alarm whose saved
            // intent targets WFAlarmReceiver is taken as the expiry alarm.
            ShadowAlarmManager.ScheduledAlarm expiry = shadowOf(alarms).getScheduledAlarms().stream()
                    .filter(alarm -> alarm.operation != null && new ComponentName(app, WFAlarmReceiver.class)
                            .equals(shadowOf(alarm.operation).getSavedIntent().getComponent()))
                    .findFirst().orElseThrow(() -> new AssertionError("no day pass expiry alarm"));
            // An alarm 10 minutes before a 24-hour pass ends is 23 h 50 min away, which is
            // 85,800,000 ms and falls inside the accepted range of more than 23 h and at most 24
            // h.
            long left = expiry.getTriggerAtMs() - System.currentTimeMillis();
            assertTrue(left > TimeUnit.HOURS.toMillis(23) && left <= TimeUnit.HOURS.toMillis(24));

            // The phone's clock reaches the alarm: the pass is expiring
            SystemClock.setCurrentTimeMillis(expiry.getTriggerAtMs());
            // fireAlarm sends the alarm's PendingIntent. The clock was moved first so that code
            // run by the receiver reads the alarm's time as now.
            shadowOf(alarms).fireAlarm(expiry);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            String expiring = main.getString(R.string.notify_daypass_expiring_title);
            // Matches on the notification title only, against the app's expiring title resource.
            AppStart.loop(() -> shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> expiring.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))), 10);
            assertTrue("no day pass expiring notification", shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> expiring.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        }
        finally
        {
            // The server is stopped even when an assertion fails, so it does not outlive the test.
            server.stop();
        }
    }

    private static DialogFragment offer(MainActivity main)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DayPassConnectDialog.DIALOG_TAG_DAYPASS_CONNECT);
    }
}
