/*
 * Enters this event manager class into the class-keyed injector map. Given such an object through
 * PojoInjection, the parent's dispatching injector finds this subcomponent's factory, builds the
 * subcomponent and injects the object's fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.eventmanager.AppboyEventManager;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.class)
public abstract class PojoModule_InjectAppboyEventManager {
  private PojoModule_InjectAppboyEventManager() {}

  /**
   * Binds the subcomponent's factory as a wildcard factory so it fits the map's value type
   * alongside the other entries.
   */
  @Binds
  @IntoMap
  @ClassKey(AppboyEventManager.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppboyEventManagerSubcomponent.Factory builder);

  @Subcomponent
  public interface AppboyEventManagerSubcomponent extends AndroidInjector<AppboyEventManager> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AppboyEventManager> {
    }
  }

}
