/*
 * Wires SettingRootFragment into the class-keyed map of injector factories. Dispatching injection
 * of a SettingRootFragment then goes through this subcomponent, which sets the fragment's injected
 * fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.preferences.SettingRootFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSettingRootFragment {
  private FragmentsModule_BindSettingRootFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingRootFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingRootFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so the fragment's fields can use only bindings the parent component
   * already offers.
   */
  @Subcomponent
  public interface SettingRootFragmentSubcomponent
      extends AndroidInjector<SettingRootFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SettingRootFragment> {}
  }
}
