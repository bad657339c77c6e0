/*
 * Registers an injector for the nested type HotspotMap.EarlyInjector by declaring its subcomponent
 * and binding the factory into the class-keyed injector map.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.HotspotMap;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.class)
public abstract class PojoModule_InjectHotspotMapEarlyInjector {
  private PojoModule_InjectHotspotMapEarlyInjector() {}

  /**
   * The key is the nested class itself, not HotspotMap, so an instance of HotspotMap is not served
   * by this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(HotspotMap.EarlyInjector.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EarlyInjectorSubcomponent.Factory builder);

  @Subcomponent
  public interface EarlyInjectorSubcomponent extends AndroidInjector<HotspotMap.EarlyInjector> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<HotspotMap.EarlyInjector> {}
  }
}
