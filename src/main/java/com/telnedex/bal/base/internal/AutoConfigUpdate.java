/*
 * Runs a background loop that fetches configuration once at start, then again each time a
 * repeating timer fires at the sw config interval. The loop thread and the timer thread share
 * mSignalType, guarded by mWaitObject: UpdateTask sets it to SIGNAL_UPDATE and notifies,
 * signalReschedule sets SIGNAL_RESCHEDULE, and waitForSignal blocks while it is SIGNAL_NONE. Each
 * pass builds a fresh Timer from the current interval and cancels it after the wait, so a
 * reschedule picks up a changed interval without running an update. interrupt ends the loop by
 * setting the stop flag and interrupting the running thread.
 */
package com.telnedex.bal.base.internal;

import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.util.Misc;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Auto config update. Fetch config at the interval specified in the sw config data.
 */
public final class AutoConfigUpdate extends ThreadManager.Interruptible {

    private static final String MODULE = "ACU";
    private static final TraceLogging LOGGER = TraceLogger.instance();

    private static final int SIGNAL_NONE = 0;
    private static final int SIGNAL_UPDATE = 1;
    private static final int SIGNAL_RESCHEDULE = 2; //to reschedule update with new interval

    private final Object mWaitObject = new Object();
    private final ConfigUpdateMgr mConfigUpdMgr;
    /**
     * Starting at SIGNAL_UPDATE makes the first pass of run fetch at once instead of waiting a
     * full interval.
     */
    private int mSignalType = SIGNAL_UPDATE; //trigger an update upon start

    public AutoConfigUpdate(final ConfigUpdateMgr configUpdateMgr) {
        mConfigUpdMgr = configUpdateMgr;
    }

    public void signalReschedule() {
        LOGGER.writeInfoTrace(MODULE, "signalReschedule() - Signalled to reschedule.");
        signal(SIGNAL_RESCHEDULE);
    }

    private void signal(int type) {
        LOGGER.writeInfoTrace(MODULE, "signal() - Entered, type = %d", type);
        synchronized (mWaitObject) {
            mSignalType = type;
            // A second signal sent before the loop reads the value overwrites the first, so only
            // the last type set is seen.
            mWaitObject.notify();
        }
        LOGGER.writeInfoTrace(MODULE, "signal() - Exiting.");
    }

    private void waitForSignal() {
        LOGGER.writeInfoTrace(MODULE, "waitForSignal() - Entered.");
        synchronized (mWaitObject) {
            // Looping on the flag guards against spurious wakeups, and it skips the wait entirely
            // if a signal arrived before this point.
            while (mSignalType == SIGNAL_NONE) {
                try {
                    mWaitObject.wait();
                    LOGGER.writeInfoTrace(MODULE, "waitForSignal() - Done waiting.");
                } catch (InterruptedException e) {
                    LOGGER.writeInfoTrace(MODULE, "waitForSignal() - Interrupted.");
                    Misc.interruptThread();
                    // On interrupt the wait ends with no signal set, which lets run cancel the
                    // timer and then check mStopRequested.
                    break;
                }
            }
        }
        LOGGER.writeInfoTrace(MODULE, "waitForSignal() - Exiting.");
    }

    @Override
    public void run() {
        if (mStopRequested) {
            return;
        }

        mStarted = true;
        while (!mStopRequested) {
            if (mSignalType == SIGNAL_UPDATE) {
                LOGGER.writeInfoTrace(MODULE, "run() - Attempting update.");
                try {
                    // A failed update is only logged; the loop still schedules the next attempt.
                    mConfigUpdMgr.doUpdate(null);
                } catch (Exception e) {
                    LOGGER.writeInfoTrace(MODULE, "run() - Update failed: %s", e.toString());
                }
            }

            if (mStopRequested) {
                break;
            }

            long interval = getUpdateInterval();

            Timer timer = new Timer();
            // The first firing comes one interval after scheduling and then repeats each interval,
            // e.g. 3,600,000 ms gives an update 3,600,000 ms after this pass and again every
            // 3,600,000 ms.
            timer.schedule(new UpdateTask(), interval, interval);
            // Cleared just before waiting so that the wait blocks until the timer or a reschedule
            // sets a new type.
            mSignalType = SIGNAL_NONE;
            waitForSignal();
            // Cancelling after every wake keeps at most one timer live, so a rescheduled pass does
            // not leave the old period firing.
            timer.cancel();
        }
    }

    @Override
    public void interrupt() throws InterruptedException {
        mStopRequested = true;
        // If run has not started yet, the flag alone makes run return at its first check.
        if (mStarted) {
            getRunThread().interrupt();
        }
    }

    private long getUpdateInterval() {
        ConfigUpdater configUpdater = null;
        try {
            configUpdater = ConfigUpdater.instance();
        } catch (Exception e) {
        }
        try {
            // The sw config interval is in seconds and the timer takes milliseconds, e.g. 3600 s
            // becomes 3,600,000 ms. An interval that is not positive falls back to one day.
            long interval = (configUpdater == null) ? 0 : configUpdater.getSwConfigData().mInterval * 1000L;
            return (interval > 0) ? interval : (CommonConstants.SECONDS_IN_DAY * CommonConstants.MILLISECOND);
        } catch (Exception e) {
            // Any failure while reading the sw config data also falls back to the default.
            return (CommonConstants.SECONDS_IN_DAY * CommonConstants.MILLISECOND);
        }
    }

    class UpdateTask extends TimerTask {

        @Override
        public void run() {
            LOGGER.writeInfoTrace(MODULE, "UpdateTask.run() - Update timer expired, "
                + "notify to get update.");
            signal(SIGNAL_UPDATE);
        }

    }

}
