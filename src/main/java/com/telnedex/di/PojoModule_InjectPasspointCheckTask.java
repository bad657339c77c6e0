/*
 * Makes PasspointCheckTask injectable through Dagger Android by contributing its subcomponent
 * factory, keyed by class, to the multibound injector-factory map.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.PasspointCheckTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.class)
public abstract class PojoModule_InjectPasspointCheckTask {
  private PojoModule_InjectPasspointCheckTask() {}

  @Binds
  @IntoMap
  @ClassKey(PasspointCheckTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasspointCheckTaskSubcomponent.Factory builder);

  /**
   * Dagger generates this subcomponent; each factory call yields a new one that draws on the
   * installing component's bindings.
   */
  @Subcomponent
  public interface PasspointCheckTaskSubcomponent extends AndroidInjector<PasspointCheckTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PasspointCheckTask> {}
  }
}
