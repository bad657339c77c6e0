/*
 * Registers member injection for SettingAboutFragment. A child subcomponent, reached through its
 * factory in the class-keyed injector map, fills the fields of a SettingAboutFragment handed to
 * the parent's dispatching injector.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.preferences.SettingAboutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSettingAboutFragment {
  /**
   * Private so the abstract module is never instantiated; it holds only abstract binding
   * declarations.
   */
  private FragmentsModule_BindSettingAboutFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingAboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingAboutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingAboutFragmentSubcomponent
      extends AndroidInjector<SettingAboutFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SettingAboutFragment> {}
  }
}
