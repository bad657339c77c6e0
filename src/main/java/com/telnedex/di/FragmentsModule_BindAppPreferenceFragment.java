/*
 * Maps AppPreferenceFragment to its injector subcomponent factory, which dagger.android uses to
 * create a subcomponent per fragment instance and fill its injected members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.preferences.AppPreferenceFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.class)
public abstract class FragmentsModule_BindAppPreferenceFragment {
  private FragmentsModule_BindAppPreferenceFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AppPreferenceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppPreferenceFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface AppPreferenceFragmentSubcomponent extends AndroidInjector<AppPreferenceFragment> {
    /**
     * create binds the fragment instance into the new subcomponent, which then injects that same
     * object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppPreferenceFragment> {}
  }
}
