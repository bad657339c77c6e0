/*
 * Contributes an injector factory for LoginTask to Dagger Android's class-keyed map and declares
 * the subcomponent behind it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.LoginTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectLoginTask.LoginTaskSubcomponent.class)
public abstract class PojoModule_InjectLoginTask {
  /**
   * The private constructor prevents instantiation; Dagger reads only the module's annotated
   * abstract declarations at compile time.
   */
  private PojoModule_InjectLoginTask() {}

  @Binds
  @IntoMap
  @ClassKey(LoginTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginTaskSubcomponent extends AndroidInjector<LoginTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<LoginTask> {}
  }
}
