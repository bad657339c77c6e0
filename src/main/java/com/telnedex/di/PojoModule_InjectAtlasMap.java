/*
 * Links AtlasMap to its own child subcomponent through a map entry keyed by AtlasMap.class.
 * Dispatching injection of an AtlasMap builds that subcomponent and fills the object's fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectAtlasMap.AtlasMapSubcomponent.class)
public abstract class PojoModule_InjectAtlasMap {
  private PojoModule_InjectAtlasMap() {}

  @Binds
  @IntoMap
  @ClassKey(AtlasMap.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AtlasMapSubcomponent.Factory builder);

  /**
   * Has no modules of its own, so AtlasMap's fields resolve from the parent's bindings plus the
   * AtlasMap instance bound at create.
   */
  @Subcomponent
  public interface AtlasMapSubcomponent extends AndroidInjector<AtlasMap> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AtlasMap> {
    }
  }

}
