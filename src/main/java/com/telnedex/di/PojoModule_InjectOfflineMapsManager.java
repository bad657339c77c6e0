/*
 * Declares a subcomponent for OfflineMapsManager and binds its factory into the class-keyed
 * injector map, so a DispatchingAndroidInjector can inject an OfflineMapsManager instance.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.OfflineMapsManager;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.class)
public abstract class PojoModule_InjectOfflineMapsManager {
  private PojoModule_InjectOfflineMapsManager() {}

  /**
   * Without a component that installs this module, injecting an OfflineMapsManager finds no
   * factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(OfflineMapsManager.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineMapsManagerSubcomponent.Factory builder);

  @Subcomponent
  public interface OfflineMapsManagerSubcomponent extends AndroidInjector<OfflineMapsManager> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<OfflineMapsManager> {}
  }
}
