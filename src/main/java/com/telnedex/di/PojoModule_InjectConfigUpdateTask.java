/*
 * Lets a DispatchingAndroidInjector inject ConfigUpdateTask by binding this file's subcomponent
 * factory into its map under the ConfigUpdateTask class key.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.ConfigUpdateTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.class)
public abstract class PojoModule_InjectConfigUpdateTask {
  private PojoModule_InjectConfigUpdateTask() {}

  @Binds
  @IntoMap
  @ClassKey(ConfigUpdateTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConfigUpdateTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface ConfigUpdateTaskSubcomponent extends AndroidInjector<ConfigUpdateTask> {

    /**
     * The create method takes the instance to be injected and returns a subcomponent tied to it;
     * Dagger generates the implementation.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConfigUpdateTask> {}
  }
}
