/*
 * Dagger module registering SpeedTestActivitySubcomponent and adding its factory to the multibound
 * map of injector factories under SpeedTestActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.speedtest.SpeedTestActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.class)
public abstract class ActivityModule_BindSpeedTestActivity {
  private ActivityModule_BindSpeedTestActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SpeedTestActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SpeedTestActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SpeedTestActivitySubcomponent extends AndroidInjector<SpeedTestActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpeedTestActivity> {}
  }
}
