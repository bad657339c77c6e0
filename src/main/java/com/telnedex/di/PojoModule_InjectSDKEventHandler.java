/*
 * Contributes an injector factory for SDKEventHandler to Dagger Android's class-keyed map and
 * declares the subcomponent that injects its members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.SDKEventHandler;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.class)
public abstract class PojoModule_InjectSDKEventHandler {
  private PojoModule_InjectSDKEventHandler() {}

  @Binds
  @IntoMap
  @ClassKey(SDKEventHandler.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SDKEventHandlerSubcomponent.Factory builder);

  /**
   * This is members injection only: the SDKEventHandler is created elsewhere and passed in, never
   * constructed by this subcomponent.
   */
  @Subcomponent
  public interface SDKEventHandlerSubcomponent extends AndroidInjector<SDKEventHandler> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SDKEventHandler> {}
  }
}
