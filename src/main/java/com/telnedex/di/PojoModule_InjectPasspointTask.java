/*
 * Lets Dagger Android inject PasspointTask by binding the factory of the subcomponent declared
 * below into the injector map under the PasspointTask key.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.PasspointTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.class)
public abstract class PojoModule_InjectPasspointTask {
  private PojoModule_InjectPasspointTask() {}

  /**
   * Two modules binding the same class key fail the build, so PasspointTask can be registered only
   * once.
   */
  @Binds
  @IntoMap
  @ClassKey(PasspointTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasspointTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface PasspointTaskSubcomponent extends AndroidInjector<PasspointTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PasspointTask> {}
  }
}
