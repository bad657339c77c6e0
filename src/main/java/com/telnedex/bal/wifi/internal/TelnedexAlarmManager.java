/*
 * Schedules a repeating wakeup broadcast through the system AlarmManager and relays each matching
 * broadcast onto the injected EventBus as an AlarmTriggeredEvent. setAlarm registers this object
 * as the receiver for its action and then reschedules; cancelAlarm cancels and unregisters. Calls
 * must therefore be paired, since unregisterReceiver throws IllegalArgumentException for a
 * receiver that is not registered.
 */
package com.telnedex.bal.wifi.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.telnedex.bal.BESModule;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class TelnedexAlarmManager extends BroadcastReceiver {

    /**
     * The filter and the broadcast intent share this action, so the pending intent's broadcasts
     * match the receiver registration.
     */
    private static final String ALARM_FILTER_ACTION = "com.telnedex.bal.wifi.internal.AlarmManager";
    private static final IntentFilter ALARM_FILTER = new IntentFilter(ALARM_FILTER_ACTION);
    private static final Intent ALARM_INTENT = new Intent(ALARM_FILTER_ACTION);

    private final Context mContext;

    private final AlarmManager mAlarmManager;
    private final PendingIntent mAlarmPendingIntent;

    /**
     * Filled in by the BESModule component in the constructor, before any broadcast can reach
     * onReceive.
     */
    @Inject EventBus mBus;

    /**
     * Carries the receiving context and intent to EventBus subscribers.
     */
    static class AlarmTriggeredEvent {
        public final Context mContext;
        public final Intent mIntent;

        public AlarmTriggeredEvent(Context context, Intent intent) {
            mContext = context;
            mIntent = intent;
        }
    }

    public TelnedexAlarmManager(Context context) {
        BESModule.component().inject(this);

        mContext = context;
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with the same action gives every instance an equal PendingIntent, so a
        // cancel from any instance affects the same alarm; FLAG_UPDATE_CURRENT reuses that intent.
        mAlarmPendingIntent = PendingIntent.getBroadcast(context, 0, ALARM_INTENT,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void setAlarm(long startDelayMs, long intervalMs) {
        mContext.registerReceiver(this, ALARM_FILTER);
        // Cancel any alarm already set for the pending intent.
        mAlarmManager.cancel(mAlarmPendingIntent);

        // The elapsed-realtime clock keeps counting during sleep and the wakeup type wakes the
        // device; inexact repeating lets the system batch the deliveries.
        mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + startDelayMs, intervalMs,
                mAlarmPendingIntent);
    }

    public void cancelAlarm() {
        mAlarmManager.cancel(mAlarmPendingIntent);
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores broadcasts with any other action.
        if (ALARM_FILTER_ACTION.equals(intent.getAction())) {
            mBus.post(new AlarmTriggeredEvent(context, intent));
        }
    }
}
