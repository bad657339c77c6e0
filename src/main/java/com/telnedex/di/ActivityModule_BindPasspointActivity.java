/*
 * Dagger module that registers PasspointActivitySubcomponent and adds its factory to the
 * multibound injector-factory map, keyed by PasspointActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.passpoint.PasspointActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.class)
public abstract class ActivityModule_BindPasspointActivity {
  private ActivityModule_BindPasspointActivity() {}

  /**
   * When a PasspointActivity is injected, its class selects this factory, which creates the
   * subcomponent that fills the activity's members.
   */
  @Binds
  @IntoMap
  @ClassKey(PasspointActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasspointActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PasspointActivitySubcomponent extends AndroidInjector<PasspointActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PasspointActivity> {}
  }
}
