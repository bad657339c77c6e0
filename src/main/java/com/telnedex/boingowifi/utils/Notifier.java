/*
 * Declares the notification operations a caller can use: posting and removing connect-success,
 * Passpoint-available and available-network notices, posting the day-pass expiry notice, clearing
 * the available-notifier timer, and building a Notification for foreground use.
 */
package com.telnedex.boingowifi.utils;

import android.app.Notification;
import android.app.PendingIntent;

import com.telnedex.bal.wifi.external.Signal;

public interface Notifier {

    void postNotification(int titleId, int textId, int iconId, int notificationId, int coldStartFlag, String channelIdentifier);
    /**
     * The same as the overload above, except that the caller supplies the PendingIntent.
     */
    void postNotification(int titleId, int textId, int iconId, int notificationId, int coldStartFlag, PendingIntent pendingIntent, String channelIdentifier);

    void postConnectSuccessNotification(int notificationId);

    void postDaypassExpiringNotification();

    /**
     * Receives the whole PasspointPath value, so an implementation can read its code, path and
     * timing fields.
     */
    void postPasspointAvailableNotification(PasspointPath path);

    void postAvailableNotifier(Signal signal);

    void postAvailableNotifier(int titleId, int iconId, int notificationId);

    void removeConnectSuccessNotification();

    void removePasspointAvailableNotification();

    void removeAvailableNotification();

    void clearAvailableNotifierTimer();

    Notification createForegroundNotification();

}
