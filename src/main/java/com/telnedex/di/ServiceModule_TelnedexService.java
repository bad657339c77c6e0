package com.telnedex.di;

import com.telnedex.boingowifi.TelnedexWiFiService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for TelnedexWiFiService.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.class)
public abstract class ServiceModule_TelnedexService {
    private ServiceModule_TelnedexService() {
    }

    /**
     * Binds the factory into the injector map under TelnedexWiFiService's class. The lookup uses the
     * service's exact runtime class, so a subclass would need its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(TelnedexWiFiService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TelnedexWiFiServiceSubcomponent.Factory
                                                                           mTelnedexWiFiServiceSubcomponentFactory);

    @Subcomponent
    public interface TelnedexWiFiServiceSubcomponent extends AndroidInjector<TelnedexWiFiService> {
        /**
         * Dagger implements this; every injected service instance gets a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TelnedexWiFiService> {
        }
    }

}
