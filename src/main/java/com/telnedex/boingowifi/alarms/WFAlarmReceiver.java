package com.telnedex.boingowifi.alarms;

import android.content.Context;
import android.content.Intent;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Notifier;

import dagger.android.DaggerBroadcastReceiver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WFAlarmReceiver extends DaggerBroadcastReceiver {

    @Inject
    Notifier mNotifier;

    @Inject
    WFAlarmManagement mAlarmMgmt;

    @Inject
    AppStatePreferences mStatePreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        long curTime = System.currentTimeMillis();

        // Performs the Dagger injection; the injected fields are null until this returns.
        super.onReceive(context, intent);
        // A missing extra defaults to 0, which maps to the first identifier.
        int requestCode = intent.getIntExtra(WFAlarmManagement.EXTRA_REQUEST_CODE_KEY, 0);

        WFAlarmManagement.AlarmIdentifier[] identifierValues = WFAlarmManagement.AlarmIdentifier.values();
        // Codes outside the current enum range are ignored.
        if(requestCode >= 0 && requestCode < identifierValues.length) {
            WFAlarmManagement.AlarmIdentifier identifier = WFAlarmManagement.AlarmIdentifier.values()[requestCode];
            if (identifier == WFAlarmManagement.AlarmIdentifier.DAY_PASS_EXPIRATION_NOTICE) {
                // Check if the alarm was set for from preferences. For whatever reason this
                // entry was removed the alarm can be cancelled
                WFAlarmManagement.ExactAlarmPreference alarm = mStatePreferences.getExactAlarm(identifier);
                if (alarm != null) {
                    // Post notification if close enough to expiry time
                    if (alarm.getTriggerAtMillis() <= (curTime + TimeUnit.MINUTES.toMillis(1))) {
                        mNotifier.postDaypassExpiringNotification();
                    }
                }

                // Regardless of the action taken above, cancel the exact alarm in preferences and
                // with the alarm manager
                mAlarmMgmt.cancelExact(identifier);
            }
        }
    }
}
