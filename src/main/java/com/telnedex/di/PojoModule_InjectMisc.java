/*
 * Registers a Dagger Android injector for Misc, binding this subcomponent's factory into the
 * injector map under the Misc class key.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.utils.Misc;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectMisc.MiscSubcomponent.class)
public abstract class PojoModule_InjectMisc {
  private PojoModule_InjectMisc() {}

  @Binds
  @IntoMap
  @ClassKey(Misc.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MiscSubcomponent.Factory builder);

  @Subcomponent
  public interface MiscSubcomponent extends AndroidInjector<Misc> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<Misc> {}
  }
}
