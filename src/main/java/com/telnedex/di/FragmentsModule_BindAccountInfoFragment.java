/*
 * Registers AccountInfoFragment in the class-keyed injector map, so dagger.android can build a
 * subcomponent for each fragment instance and inject it from the parent graph.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.account.AccountInfoFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.class)
public abstract class FragmentsModule_BindAccountInfoFragment {
  private FragmentsModule_BindAccountInfoFragment() {}

  /**
   * Matches only the exact AccountInfoFragment class, and a duplicate key anywhere in the graph
   * fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountInfoFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface AccountInfoFragmentSubcomponent extends AndroidInjector<AccountInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountInfoFragment> {}
  }
}
