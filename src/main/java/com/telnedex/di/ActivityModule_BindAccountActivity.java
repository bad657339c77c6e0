/*
 * Dagger module that registers AccountActivitySubcomponent and adds its factory to the multibound
 * map of injector factories, keyed by AccountActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.account.AccountActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindAccountActivity.AccountActivitySubcomponent.class)
public abstract class ActivityModule_BindAccountActivity {
  private ActivityModule_BindAccountActivity() {}

  /**
   * When an AccountActivity asks for injection, a lookup by its class returns this factory, which
   * builds the subcomponent that injects its members.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AccountActivitySubcomponent extends AndroidInjector<AccountActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountActivity> {}
  }
}
