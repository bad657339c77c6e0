/*
 * Makes SpeedTestResultFragment injectable through the dispatching injector. This module installs
 * a child subcomponent and enters its factory into the map under the fragment's class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.speedtest.SpeedTestResultFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSpeedTestResultFragment {
  /**
   * The module holds only abstract binding methods, so no instance is ever needed and construction
   * is blocked.
   */
  private FragmentsModule_BindSpeedTestResultFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpeedTestResultFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SpeedTestResultFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SpeedTestResultFragmentSubcomponent
      extends AndroidInjector<SpeedTestResultFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SpeedTestResultFragment> {}
  }
}
