/*
 * Registers the HotspotMap subcomponent with Dagger and binds that subcomponent's factory into the
 * injector-factory map under the HotspotMap.class key.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.HotspotMap;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindHotspotMap.HotspotMapSubcomponent.class)
public abstract class ActivityModule_BindHotspotMap {
  private ActivityModule_BindHotspotMap() {}

  @Binds
  @IntoMap
  @ClassKey(HotspotMap.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HotspotMapSubcomponent.Factory builder);

  @Subcomponent
  public interface HotspotMapSubcomponent extends AndroidInjector<HotspotMap> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HotspotMap> {}
  }
}
