/*
 * Supplies the injector map entry for TimeChangeIntentReceiver: when the receiver asks for
 * injection, the dispatching injector finds this factory by class, creates the subcomponent for
 * that instance and injects it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.TimeChangeIntentReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for TimeChangeIntentReceiver.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.class)
public abstract class ReceiverModule_TimeChangeIntentReceiver {
    private ReceiverModule_TimeChangeIntentReceiver() {
    }

    @Binds
    @IntoMap
    @ClassKey(TimeChangeIntentReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TimeChangeIntentReceiverSubcomponent.Factory
                                                                           mTimeChangeIntentReceiverSubcomponentFactory);

    @Subcomponent
    public interface TimeChangeIntentReceiverSubcomponent extends AndroidInjector<TimeChangeIntentReceiver> {
        /**
         * The factory's create method takes the receiver instance itself, so each injection builds
         * its own subcomponent bound to that one object.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TimeChangeIntentReceiver> {
        }
    }

}
