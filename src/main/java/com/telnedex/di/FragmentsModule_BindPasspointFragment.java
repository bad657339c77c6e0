/*
 * Registers PasspointFragment with dagger.android's injector map, so injecting a fragment instance
 * builds its own subcomponent backed by the parent graph.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.passpoint.PasspointFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.class)
public abstract class FragmentsModule_BindPasspointFragment {
  private FragmentsModule_BindPasspointFragment() {}

  /**
   * No method body is needed, because Dagger returns the subcomponent Factory itself as the map
   * value for this class key.
   */
  @Binds
  @IntoMap
  @ClassKey(PasspointFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasspointFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface PasspointFragmentSubcomponent extends AndroidInjector<PasspointFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PasspointFragment> {}
  }
}
