/*
 * Makes SettingCallUsFragment injectable. The map entry keyed by the fragment's class points to
 * this subcomponent's factory, which builds an injector for one fragment instance and fills its
 * fields from bindings visible to the parent component.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.preferences.SettingCallUsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.class)
public abstract class FragmentsModule_BindSettingCallUsFragment {
  private FragmentsModule_BindSettingCallUsFragment() {}

  /**
   * The key is the exact class, so a subclass of SettingCallUsFragment finds no entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingCallUsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingCallUsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingCallUsFragmentSubcomponent
      extends AndroidInjector<SettingCallUsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SettingCallUsFragment> {}
  }
}
