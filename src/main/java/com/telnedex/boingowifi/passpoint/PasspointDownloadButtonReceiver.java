/*
 * Handles the Passpoint notification's download button. It dismisses the notification, then, for a
 * non-empty path, either reruns PasspointTask when the saved profile has outlived its lifetime or
 * reopens the saved install URL.
 */
package com.telnedex.boingowifi.passpoint;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.tasks.PasspointTask;
import com.telnedex.boingowifi.utils.PasspointPath;

public class PasspointDownloadButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Null when the extra is absent, in which case only the notification is cancelled.
        PasspointPath passpointPath = (PasspointPath) intent.getSerializableExtra("passpoint_path");

        // destroy notification
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(TelnedexNotifier.PASSPOINT_NOTIFICATION_ID);
        }

        // Expiry is the download timestamp plus getDeletedInMs taken as an int. A profile
        // downloaded at 1,000,000 with a 60,000 ms lifetime counts as expired once the clock
        // passes 1,060,000.
        if ((passpointPath != null) && (!passpointPath.getPath().isEmpty())) {
            // check if Passpoint profile has expired
            if (passpointPath.getDownloadedTimestamp() + passpointPath.getDeletedInMs().intValue()
                    < System.currentTimeMillis()) {
                // expired, so try approaching server
                PasspointTask.execute(context, false);
            } else {
                // not expired, so retry install by launching profile install URL directly
                Intent profileInstallIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(passpointPath.getPath()));
                // A receiver's context is not an Activity, so starting an activity from it needs
                // NEW_TASK.
                profileInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(profileInstallIntent);
            }
        }
    }
}
