/*
 * Makes LocationSearch injectable: its subcomponent factory is bound into Dagger Android's
 * injector map, keyed by the LocationSearch class.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.LocationSearch;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectLocationSearch.LocationSearchSubcomponent.class)
public abstract class PojoModule_InjectLocationSearch {
  private PojoModule_InjectLocationSearch() {}

  @Binds
  @IntoMap
  @ClassKey(LocationSearch.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LocationSearchSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationSearchSubcomponent extends AndroidInjector<LocationSearch> {

    /**
     * create receives the LocationSearch instance and returns an injector bound to it; injection
     * happens when that injector's inject method runs.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<LocationSearch> {}
  }
}
