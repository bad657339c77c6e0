/*
 * Registers an injector for SalesforceAuth: its subcomponent factory is bound into the injector
 * map under the SalesforceAuth class, which a DispatchingAndroidInjector searches.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.class)
public abstract class PojoModule_InjectSalesforceAuth {
  private PojoModule_InjectSalesforceAuth() {}

  /**
   * Lookup is by exact runtime class, so a subclass of SalesforceAuth gets no factory from this
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SalesforceAuth.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SalesforceAuthSubcomponent.Factory builder);

  @Subcomponent
  public interface SalesforceAuthSubcomponent extends AndroidInjector<SalesforceAuth> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SalesforceAuth> {}
  }
}
