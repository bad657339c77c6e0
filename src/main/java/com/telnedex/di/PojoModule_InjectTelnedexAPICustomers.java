/*
 * Registers a Dagger subcomponent that injects members into TelnedexAPICustomers, and puts its
 * factory into the dagger.android injector-factory map under that class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.class)
public abstract class PojoModule_InjectTelnedexAPICustomers {
  private PojoModule_InjectTelnedexAPICustomers() {}

  /**
   * Binds the subcomponent factory as this class's map entry, so a lookup by an object's class
   * finds the injector made for it.
   */
  @Binds
  @IntoMap
  @ClassKey(TelnedexAPICustomers.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TelnedexAPICustomersSubcomponent.Factory builder);

  @Subcomponent
  public interface TelnedexAPICustomersSubcomponent extends AndroidInjector<TelnedexAPICustomers> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TelnedexAPICustomers> {}
  }
}
