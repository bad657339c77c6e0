/*
 * Declares the child subcomponent that injects an AppFSM and binds its factory into the
 * class-keyed injector map. PojoInjection's AppFSM overload resolves to this entry.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.states.AppFSM;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectAppFSM.AppFSMSubcomponent.class)
public abstract class PojoModule_InjectAppFSM {
  private PojoModule_InjectAppFSM() {}

  @Binds
  @IntoMap
  @ClassKey(AppFSM.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppFSMSubcomponent.Factory builder);

  @Subcomponent
  public interface AppFSMSubcomponent extends AndroidInjector<AppFSM> {

    /**
     * create receives the AppFSM itself and returns the injector whose inject call fills it.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AppFSM> {}
  }
}
