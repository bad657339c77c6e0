/*
 * Supplies the subcomponent and map entry that let an AtlasAuth instance be injected by its class.
 * Dispatch through PojoInjection's AtlasAuth overload resolves here.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.class)
public abstract class PojoModule_InjectAtlasAuth {
  /**
   * Private constructor: the abstract bindings are all the module carries, so no module instance
   * is needed.
   */
  private PojoModule_InjectAtlasAuth() {}

  @Binds
  @IntoMap
  @ClassKey(AtlasAuth.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AtlasAuthSubcomponent.Factory builder);

  @Subcomponent
  public interface AtlasAuthSubcomponent extends AndroidInjector<AtlasAuth> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AtlasAuth> {}
  }
}
