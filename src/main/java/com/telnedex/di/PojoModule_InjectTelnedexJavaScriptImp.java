/*
 * Lets dagger.android inject members into a TelnedexJavaScriptImp object through a subcomponent
 * declared for that class alone.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.TelnedexJavaScriptImp;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.class)
public abstract class PojoModule_InjectTelnedexJavaScriptImp {
  private PojoModule_InjectTelnedexJavaScriptImp() {}

  /**
   * The map key is TelnedexJavaScriptImp.class, so the factory is found only for objects of
   * exactly that class.
   */
  @Binds
  @IntoMap
  @ClassKey(TelnedexJavaScriptImp.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TelnedexJavaScriptImpSubcomponent.Factory builder);

  @Subcomponent
  public interface TelnedexJavaScriptImpSubcomponent extends AndroidInjector<TelnedexJavaScriptImp> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TelnedexJavaScriptImp> {}
  }
}
