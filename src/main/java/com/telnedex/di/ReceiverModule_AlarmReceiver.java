/*
 * Supplies the injector map entry for WFAlarmReceiver: the factory bound here builds a
 * subcomponent for one receiver instance, and that subcomponent's inject call fills the receiver's
 * injected members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.alarms.WFAlarmReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for WFAlarmReceiver.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.class)
public abstract class ReceiverModule_AlarmReceiver {
    private ReceiverModule_AlarmReceiver() {
    }

    @Binds
    @IntoMap
    @ClassKey(WFAlarmReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WFAlarmReceiverSubcomponent.Factory mWFAlarmReceiverSubcomponentFactory);

    @Subcomponent
    public interface WFAlarmReceiverSubcomponent extends AndroidInjector<WFAlarmReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WFAlarmReceiver> {
        }
    }

}
