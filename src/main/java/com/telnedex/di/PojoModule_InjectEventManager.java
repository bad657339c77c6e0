/*
 * Contributes a Dagger Android injector factory for EventManager, keyed by its class, and declares
 * the subcomponent that performs the member injection.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.eventmanager.EventManager;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectEventManager.EventManagerSubcomponent.class)
public abstract class PojoModule_InjectEventManager {
  private PojoModule_InjectEventManager() {}

  /**
   * Only one map entry may exist per class key; a second module binding EventManager.class would
   * fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(EventManager.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EventManagerSubcomponent.Factory builder);

  @Subcomponent
  public interface EventManagerSubcomponent extends AndroidInjector<EventManager> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<EventManager> {}
  }
}
