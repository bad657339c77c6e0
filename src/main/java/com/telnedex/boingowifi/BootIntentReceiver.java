/*
 * Re-establishes the alarms through the injected WFAlarmManagement on every broadcast received.
 * The intent itself is never inspected.
 */
package com.telnedex.boingowifi;

import android.content.Context;
import android.content.Intent;

import com.telnedex.boingowifi.alarms.WFAlarmManagement;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class BootIntentReceiver extends DaggerBroadcastReceiver {

    @Inject
    WFAlarmManagement mAlarmMgmt;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injects mAlarmMgmt, so this call must come before the next line.
        super.onReceive(context, intent);
        mAlarmMgmt.reestablsh();
    }
}
