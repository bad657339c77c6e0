/*
 * Adds SpeedTestHistoryFragment to the class-keyed injector map. The entry resolves to this
 * subcomponent's factory, and the dispatching injector calls create and then inject on the
 * fragment it is handed.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.speedtest.SpeedTestHistoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSpeedTestHistoryFragment {
  private FragmentsModule_BindSpeedTestHistoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpeedTestHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SpeedTestHistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SpeedTestHistoryFragmentSubcomponent
      extends AndroidInjector<SpeedTestHistoryFragment> {
    /**
     * create takes the fragment instance itself, which becomes available as a binding inside the
     * subcomponent.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SpeedTestHistoryFragment> {}
  }
}
