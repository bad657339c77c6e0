/*
 * Registers BMSContinueTask for dispatching injection. The subcomponent declared here injects one
 * task, and its factory sits in the class-keyed map so lookup by the task's runtime class reaches
 * it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.BMSContinueTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.class)
public abstract class PojoModule_InjectBMSContinueTask {
  private PojoModule_InjectBMSContinueTask() {}

  /**
   * The class key is exact: a subclass of BMSContinueTask does not match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(BMSContinueTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BMSContinueTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface BMSContinueTaskSubcomponent extends AndroidInjector<BMSContinueTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<BMSContinueTask> {}
  }
}
