/*
 * Declares the exact-alarm contract used by the alarm manager and receiver, plus two Serializable
 * value holders that carry alarm details.
 */
package com.telnedex.boingowifi.alarms;

import java.io.Serializable;

public interface WFAlarmManagement {
    enum AlarmType{
        REAL_TIME_WAKEUP, REAL_TIME,
        ELAPSED_TIME_WAKEUP, ELAPSED_TIME,
    }

    /**
     * Alarms are keyed by ordinal: WFAlarmManager sends it as both request code and extra, and
     * WFAlarmReceiver maps it back through values(), so reordering constants remaps pending and
     * stored alarms.
     */
    enum AlarmIdentifier {
        DAY_PASS_EXPIRATION_NOTICE
    }

    String EXTRA_REQUEST_CODE_KEY = "EXTRA_REQUEST_CODE_KEY";

    void setExact(AlarmType alarmType, long triggerAtMillis, AlarmIdentifier identifier);
    void cancelExact(AlarmIdentifier identifier);
    void reestablsh();

    class PendingDaypassStartPreference implements Serializable {
        private final long mRemainingSeconds;

        public PendingDaypassStartPreference(long remainingSeconds) {
            mRemainingSeconds = remainingSeconds;
        }

        public long getRemainingSeconds() {
            return mRemainingSeconds;
        }
    }

    /**
     * Holds the type and trigger time that reestablsh and the receiver read back from preferences.
     */
    class ExactAlarmPreference implements Serializable {
        private final AlarmType mType;
        private final long mTriggerAtMillis;

        public ExactAlarmPreference(AlarmType type, long triggerAtMillis) {
            mType = type;
            mTriggerAtMillis = triggerAtMillis;
        }

        AlarmType getType() {
            return mType;
        }

        long getTriggerAtMillis() {
            return mTriggerAtMillis;
        }
    }
}
