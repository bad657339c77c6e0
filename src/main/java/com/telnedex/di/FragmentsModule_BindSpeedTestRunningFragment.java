/*
 * Registers an injector for SpeedTestRunningFragment. The parent component's map of injector
 * factories gets this subcomponent's factory under the fragment's class key, and injection of such
 * a fragment runs through it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.speedtest.SpeedTestRunningFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSpeedTestRunningFragment {
  private FragmentsModule_BindSpeedTestRunningFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpeedTestRunningFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SpeedTestRunningFragmentSubcomponent.Factory builder);

  /**
   * Listing it in the module's subcomponents attribute makes it a child of whichever component
   * installs this module.
   */
  @Subcomponent
  public interface SpeedTestRunningFragmentSubcomponent
      extends AndroidInjector<SpeedTestRunningFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SpeedTestRunningFragment> {}
  }
}
