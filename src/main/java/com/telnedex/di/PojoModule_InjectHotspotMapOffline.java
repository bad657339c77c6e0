/*
 * Lets Dagger Android inject HotspotMapOffline: the subcomponent declared here is reached through
 * a factory that this module binds into the injector map under that class.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.HotspotMapOffline;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.class)
public abstract class PojoModule_InjectHotspotMapOffline {
  private PojoModule_InjectHotspotMapOffline() {}

  @Binds
  @IntoMap
  @ClassKey(HotspotMapOffline.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HotspotMapOfflineSubcomponent.Factory builder);

  /**
   * Dagger generates this subcomponent as a child of the installing component, so it sees that
   * component's bindings.
   */
  @Subcomponent
  public interface HotspotMapOfflineSubcomponent extends AndroidInjector<HotspotMapOffline> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<HotspotMapOffline> {}
  }
}
