/*
 * Declares a subcomponent for DeviceEventManager and binds its factory into the injector map under
 * that class, so Dagger Android can inject an existing instance's fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.eventmanager.DeviceEventManager;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.class)
public abstract class PojoModule_InjectDeviceEventManager {
  private PojoModule_InjectDeviceEventManager() {}

  @Binds
  @IntoMap
  @ClassKey(DeviceEventManager.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeviceEventManagerSubcomponent.Factory builder);

  /**
   * Members are injected into an object created elsewhere; the subcomponent does not construct
   * DeviceEventManager.
   */
  @Subcomponent
  public interface DeviceEventManagerSubcomponent extends AndroidInjector<DeviceEventManager> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DeviceEventManager> {}
  }
}
