/*
 * Dagger module that declares SettingActivitySubcomponent and places its factory into the
 * injector-factory map, keyed by SettingActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.preferences.SettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindSettingActivity.SettingActivitySubcomponent.class)
public abstract class ActivityModule_BindSettingActivity {
  private ActivityModule_BindSettingActivity() {}

  /**
   * A SettingActivity asking for injection is matched by its class to this factory, which builds
   * its subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingActivity> {}
  }
}
