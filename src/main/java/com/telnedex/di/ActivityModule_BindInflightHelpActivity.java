/*
 * Dagger module declaring InflightHelpActivitySubcomponent and adding its factory to the map of
 * injector factories, keyed by InflightHelpActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.class)
public abstract class ActivityModule_BindInflightHelpActivity {
  private ActivityModule_BindInflightHelpActivity() {}

  /**
   * The class key must match the activity's exact runtime class, or injection of
   * InflightHelpActivity finds no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(InflightHelpActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InflightHelpActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface InflightHelpActivitySubcomponent extends AndroidInjector<InflightHelpActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InflightHelpActivity> {}
  }
}
