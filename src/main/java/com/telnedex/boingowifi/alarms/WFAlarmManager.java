package com.telnedex.boingowifi.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telnedex.boingowifi.preferences.AppStatePreferences;

public class WFAlarmManager implements WFAlarmManagement {

    private final Context mAppContext;
    private final AppStatePreferences mStatePreferences;

    public WFAlarmManager(Context context, AppStatePreferences sharedPref) {
        mAppContext = context;
        mStatePreferences = sharedPref;
    }

    @Override
    public void setExact(AlarmType alarmType, long triggerAtMillis, AlarmIdentifier identifier) {
        Intent intent = new Intent(mAppContext, WFAlarmReceiver.class);
        intent.putExtra(WFAlarmManagement.EXTRA_REQUEST_CODE_KEY, identifier.ordinal());

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
        // setting an identifier again replaces its alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mAppContext, identifier.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);

        // Without an AlarmManager nothing is stored either, so reestablsh has nothing to restore
        // for this identifier.
        if (alarmManager != null) {
            // Set the exact alarm in preferences for storage in the event the timer expires when
            // the device is shutdown. When the device is restarted this timer can be re-established
            mStatePreferences.setExactAlarm(identifier, alarmType, triggerAtMillis);

            // Schedule the exact alarm.
            alarmManager.setExact(AlarmManager.RTC, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * The stored entry is cleared even when the system alarm cannot be reached, so a later
     * reestablsh will not bring it back.
     */
    @Override
    public void cancelExact(AlarmIdentifier identifier) {
        // Clear the exact alarm preference
        mStatePreferences.clearExactAlarm(identifier);

        // Get the alarm manager
        AlarmManager alarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null){
            // Match the intent to the pending intent
            Intent intent = new Intent(mAppContext, WFAlarmReceiver.class);
            // PendingIntent matching ignores extras, so this intent without the request-code extra
            // still matches the one built in setExact. FLAG_NO_CREATE returns null when no alarm
            // is pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mAppContext, identifier.ordinal(), intent, PendingIntent.FLAG_NO_CREATE);

            // Cancel the alarm
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    @Override
    public void reestablsh() {
        // Get all exact alarm preferences. Schedule each alarm time or cancel any alarms that have
        // expired since the device was last turned off
        for(AlarmIdentifier identifier: AlarmIdentifier.values()){
            ExactAlarmPreference alarm = mStatePreferences.getExactAlarm(identifier);
            if(alarm != null){
                long now = System.currentTimeMillis();
                long alarmTime = alarm.getTriggerAtMillis();
                // A trigger at or before now is dropped rather than fired, so an alarm that came
                // due while the device was off never reaches the receiver.
                if(alarmTime > now) {
                    setExact(alarm.getType(), alarmTime, identifier);
                }else{
                    cancelExact(identifier);
                }
            }
        }
    }
}
