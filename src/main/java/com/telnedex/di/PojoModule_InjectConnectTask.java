/*
 * Contributes an injector factory for ConnectTask to Dagger Android's class-keyed map, backed by
 * the subcomponent declared below.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.ConnectTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectConnectTask.ConnectTaskSubcomponent.class)
public abstract class PojoModule_InjectConnectTask {
  private PojoModule_InjectConnectTask() {}

  /**
   * These bindings take effect only in a component that installs this module; without one, no
   * factory is found for ConnectTask.
   */
  @Binds
  @IntoMap
  @ClassKey(ConnectTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConnectTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface ConnectTaskSubcomponent extends AndroidInjector<ConnectTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConnectTask> {}
  }
}
