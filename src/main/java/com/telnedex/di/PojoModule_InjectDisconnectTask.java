/*
 * Makes DisconnectTask injectable through Dagger Android: its subcomponent factory is bound into
 * the multibound map of injector factories with the DisconnectTask class as key.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.DisconnectTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.class)
public abstract class PojoModule_InjectDisconnectTask {
  private PojoModule_InjectDisconnectTask() {}

  @Binds
  @IntoMap
  @ClassKey(DisconnectTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DisconnectTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface DisconnectTaskSubcomponent extends AndroidInjector<DisconnectTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DisconnectTask> {}
  }
}
