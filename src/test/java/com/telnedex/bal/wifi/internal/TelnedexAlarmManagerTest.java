/*
 * Registers this test object on the default EventBus and sets an alarm through
 * TelnedexAlarmManager. It fires the alarm the AlarmManager shadow holds as next scheduled, then
 * idles the main looper so the resulting AlarmTriggeredEvent reaches onAlarm. mTriggered counts
 * deliveries, so exactly one event must arrive.
 */
package com.telnedex.bal.wifi.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;

import com.telnedex.bal.BESModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelnedexAlarmManagerTest
{
    private int mTriggered;

    @Subscribe
    public void onAlarm(TelnedexAlarmManager.AlarmTriggeredEvent event)
    {
        mTriggered++;
    }

    @Test
    public void theAlarmFiresAndIsPostedOnTheBus()
    {
        BESModule.createObjectGraph();
        Application app = RuntimeEnvironment.getApplication();
        // Registration comes before the alarm fires, since a non-sticky event posted earlier would
        // not reach this subscriber.
        EventBus.getDefault().register(this);
        TelnedexAlarmManager alarms = new TelnedexAlarmManager(app);
        try
        {
            alarms.setAlarm(1000, 60000);
            ShadowAlarmManager shadow = shadowOf(app.getSystemService(AlarmManager.class));
            // peekNextScheduledAlarm leaves the alarm in the shadow's list and only returns it for
            // firing.
            shadow.fireAlarm(shadow.peekNextScheduledAlarm());
            // Delivery of the fired alarm is queued on the main looper, and idle runs it before
            // the count is checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, mTriggered);
        }
        finally
        {
            // Cancelling and unregistering in finally keeps the alarm and the subscriber from
            // outliving the test, even when the assertion fails.
            alarms.cancelAlarm();
            EventBus.getDefault().unregister(this);
        }
    }
}
