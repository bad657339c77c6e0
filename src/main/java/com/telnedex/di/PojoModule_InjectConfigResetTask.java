/*
 * Registers an injector for ConfigResetTask: the subcomponent declared here injects one instance,
 * and its factory enters the class-keyed map that a DispatchingAndroidInjector consults.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.ConfigResetTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.class)
public abstract class PojoModule_InjectConfigResetTask {
  /**
   * The private constructor keeps the module from being instantiated; Dagger only reads its
   * abstract declarations.
   */
  private PojoModule_InjectConfigResetTask() {}

  @Binds
  @IntoMap
  @ClassKey(ConfigResetTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConfigResetTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface ConfigResetTaskSubcomponent extends AndroidInjector<ConfigResetTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConfigResetTask> {}
  }
}
