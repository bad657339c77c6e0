/*
 * Supplies the injector map entry for BootIntentReceiver, pairing the class key with a
 * subcomponent factory that builds a fresh injector for each receiver instance passed to it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.BootIntentReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for BootIntentReceiver.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.class)
public abstract class ReceiverModule_BootIntentReceiver {
    private ReceiverModule_BootIntentReceiver() {
    }

    @Binds
    @IntoMap
    @ClassKey(BootIntentReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootIntentReceiverSubcomponent.Factory
                                                                           mBootIntentReceiverSubcomponentFactory);

    /**
     * Extending AndroidInjector gives this subcomponent its inject method for BootIntentReceiver;
     * it declares no modules of its own, so it draws its bindings from the parent component.
     */
    @Subcomponent
    public interface BootIntentReceiverSubcomponent extends AndroidInjector<BootIntentReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootIntentReceiver> {
        }
    }

}
