/*
 * Declares a subcomponent for HotspotRegion and contributes its factory to the class-keyed
 * injector map that Dagger Android consults when injecting an object.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.HotspotRegion;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.class)
public abstract class PojoModule_InjectHotspotRegion {
  private PojoModule_InjectHotspotRegion() {}

  /**
   * An instance whose runtime class is a subclass of HotspotRegion is not matched by this key.
   */
  @Binds
  @IntoMap
  @ClassKey(HotspotRegion.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HotspotRegionSubcomponent.Factory builder);

  @Subcomponent
  public interface HotspotRegionSubcomponent extends AndroidInjector<HotspotRegion> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<HotspotRegion> {}
  }
}
