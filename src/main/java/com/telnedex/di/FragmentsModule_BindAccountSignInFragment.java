/*
 * Lets dagger.android inject AccountSignInFragment: the fragment's class keys a subcomponent
 * factory, and each injection creates that subcomponent around the one fragment instance.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.account.AccountSignInFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.class)
public abstract class FragmentsModule_BindAccountSignInFragment {
  private FragmentsModule_BindAccountSignInFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AccountSignInFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountSignInFragmentSubcomponent.Factory factory);

  /**
   * Lists no modules, so the fragment receives only bindings visible from the component that
   * installs this module.
   */
  @Subcomponent
  public interface AccountSignInFragmentSubcomponent extends AndroidInjector<AccountSignInFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountSignInFragment> {}
  }
}
