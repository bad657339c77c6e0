/*
 * Dagger module for AccountFirstSignInActivity: it declares the matching subcomponent and binds
 * its factory into the injector-factory map under that class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.account.AccountFirstSignInActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.class)
public abstract class ActivityModule_BindOnboardingSignInActivity {
  private ActivityModule_BindOnboardingSignInActivity() {}

  /**
   * The key is AccountFirstSignInActivity.class, although this module is named after
   * bindOnboardingSignInActivity, the ActivityModule method that returns that activity.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountFirstSignInActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountFirstSignInActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AccountFirstSignInActivitySubcomponent extends AndroidInjector<AccountFirstSignInActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountFirstSignInActivity> {}
  }
}
