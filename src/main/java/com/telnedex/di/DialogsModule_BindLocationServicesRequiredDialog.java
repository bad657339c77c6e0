/*
 * Adds LocationServicesRequiredDialog to dagger.android's injector map, so each dialog instance
 * that requests injection gets its own subcomponent and receives dependencies from the component
 * installing this module.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.class)
public abstract class DialogsModule_BindLocationServicesRequiredDialog {
  private DialogsModule_BindLocationServicesRequiredDialog() {}

  @Binds
  @IntoMap
  @ClassKey(LocationServicesRequiredDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LocationServicesRequiredDialogSubcomponent.Factory factory);

  /**
   * With no modules listed, this subcomponent adds nothing of its own beyond the dialog instance
   * bound by the Factory.
   */
  @Subcomponent
  public interface LocationServicesRequiredDialogSubcomponent
      extends AndroidInjector<LocationServicesRequiredDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationServicesRequiredDialog> {}
  }
}
