/*
 * Adds the injector factory for TelnedexNotifier to the dagger.android map by declaring a
 * subcomponent and binding its factory.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.TelnedexNotifier;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.class)
public abstract class PojoModule_InjectTelnedexNotifier {
  private PojoModule_InjectTelnedexNotifier() {}

  /**
   * Maps TelnedexNotifier.class to the subcomponent factory, which creates the injector that fills
   * that object's members.
   */
  @Binds
  @IntoMap
  @ClassKey(TelnedexNotifier.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TelnedexNotifierSubcomponent.Factory builder);

  @Subcomponent
  public interface TelnedexNotifierSubcomponent extends AndroidInjector<TelnedexNotifier> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TelnedexNotifier> {}
  }
}
