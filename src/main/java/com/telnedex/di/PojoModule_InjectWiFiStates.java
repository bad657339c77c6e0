/*
 * Adds a WiFiStates entry to the class-keyed injector map, backed by a subcomponent whose factory
 * takes one WiFiStates object and whose injector fills that object's injected members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.states.WiFiStates;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for WiFiStates.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.class)
public abstract class PojoModule_InjectWiFiStates {
    /**
     * The constructor is private because the module has only abstract bindings, so no instance of
     * it is ever needed.
     */
    private PojoModule_InjectWiFiStates() {
    }

    @Binds
    @IntoMap
    @ClassKey(WiFiStates.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WiFiStatesSubcomponent.Factory mWiFiStatesSubcomponentFactory);

    @Subcomponent
    public interface WiFiStatesSubcomponent extends AndroidInjector<WiFiStates> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WiFiStates> {
        }
    }

}
