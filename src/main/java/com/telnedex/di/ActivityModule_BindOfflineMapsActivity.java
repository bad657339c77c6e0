/*
 * Dagger module registering OfflineMapsActivitySubcomponent and placing its factory into the
 * multibound injector-factory map, keyed by OfflineMapsActivity.class.
 */
package com.telnedex.di;

import com.telnedex.hotspotmap.OfflineMapsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.class)
public abstract class ActivityModule_BindOfflineMapsActivity {
  private ActivityModule_BindOfflineMapsActivity() {}

  /**
   * A lookup by OfflineMapsActivity.class returns this factory, which builds the subcomponent that
   * injects the activity.
   */
  @Binds
  @IntoMap
  @ClassKey(OfflineMapsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineMapsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface OfflineMapsActivitySubcomponent extends AndroidInjector<OfflineMapsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflineMapsActivity> {}
  }
}
