/*
 * Declares Dagger injectors for three broadcast receivers; each abstract method makes Dagger
 * create a subcomponent and a class-keyed factory binding for its return type, which the
 * receiver's injection call then looks up.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.BootIntentReceiver;
import com.telnedex.boingowifi.TimeChangeIntentReceiver;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;

import dagger.android.ContributesAndroidInjector;

/**
 * To support injection into Receivers.
 */
@dagger.Module
public abstract class ReceiverModule {

    @ContributesAndroidInjector
    abstract public BootIntentReceiver bootIntentReceiver();

    @ContributesAndroidInjector
    abstract public WFAlarmReceiver alarmReceiver();

    @ContributesAndroidInjector
    abstract public TimeChangeIntentReceiver timeChangeIntentReceiver();

}
