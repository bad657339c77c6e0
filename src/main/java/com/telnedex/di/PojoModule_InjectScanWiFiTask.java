/*
 * Registers a Dagger subcomponent that injects ScanWiFiTask instances and adds its factory to the
 * class-keyed injector map, so a dispatching injector can find the factory by the task's class,
 * create a subcomponent for that instance and inject it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.ScanWiFiTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells AndroidInjection which are the {@link Subcomponent}'s for ScanWiFiTask.
 */
@SuppressWarnings("unused")
@dagger.Module(subcomponents = PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.class)
public abstract class PojoModule_InjectScanWiFiTask {
    private PojoModule_InjectScanWiFiTask() {
    }

    /**
     * The map key is the exact class, so a subclass of ScanWiFiTask finds no entry here.
     */
    @Binds
    @IntoMap
    @ClassKey(ScanWiFiTask.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanWiFiTaskSubcomponent.Factory
                                                                           mScanWiFiTaskSubcomponentFactory);

    @Subcomponent
    public interface ScanWiFiTaskSubcomponent extends AndroidInjector<ScanWiFiTask> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanWiFiTask> {
        }
    }

}
