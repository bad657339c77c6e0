/*
 * Runs without an application override, so Robolectric creates the app's TelnedexWiFiApplication
 * from the manifest, and the test first checks that its injected fields are set. It then stores a
 * day-pass alarm one hour ahead in the app-state preferences. It broadcasts ACTION_BOOT_COMPLETED
 * and expects a scheduled alarm with exactly the stored trigger time.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnedex.boingowifi.alarms.WFAlarmManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's own Dagger component injects the Application that Robolectric creates from the
 * manifest, and the boot receiver it injects re-arms a stored day-pass alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest
{
    @Test
    public void componentInjectsTheApplicationAndBootReArmsThePendingAlarm()
    {
        TelnedexWiFiApplication app = (TelnedexWiFiApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.mEventManager);
        assertNotNull(app.mBus);
        assertNotNull(app.mInitPreferences);
        assertNotNull(app.mMisc);

        // 3,600,000 ms is one hour, so the stored trigger lies in the future when the receiver
        // handles it.
        long trigger = System.currentTimeMillis() + 3600_000L;
        app.mAppStatePreferences.setExactAlarm(WFAlarmManagement.AlarmIdentifier.DAY_PASS_EXPIRATION_NOTICE,
                WFAlarmManagement.AlarmType.REAL_TIME, trigger);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Storing the alarm does not schedule it, so any alarm found later was scheduled by the
        // boot broadcast.
        assertNull(alarms.getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, and idle runs the receiver before the
        // alarm is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // An exact match shows the alarm was re-armed from the stored time, not from a newly
        // computed one.
        assertEquals(trigger, alarm.getTriggerAtMs());
    }
}
