/*
 * Makes TelnedexAPIAuth injectable through Dagger Android by declaring a subcomponent for it and
 * binding that subcomponent's factory into the class-keyed injector map.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.class)
public abstract class PojoModule_InjectTelnedexAPIAuth {
  private PojoModule_InjectTelnedexAPIAuth() {}

  @Binds
  @IntoMap
  @ClassKey(TelnedexAPIAuth.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TelnedexAPIAuthSubcomponent.Factory builder);

  @Subcomponent
  public interface TelnedexAPIAuthSubcomponent extends AndroidInjector<TelnedexAPIAuth> {

    /**
     * create takes the TelnedexAPIAuth to be injected and returns a fresh subcomponent, whose
     * inject method then fills its fields.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TelnedexAPIAuth> {}
  }
}
