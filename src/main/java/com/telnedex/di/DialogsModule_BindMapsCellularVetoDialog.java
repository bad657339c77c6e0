/*
 * Makes MapsCellularVetoDialog injectable by mapping its class to a subcomponent factory.
 * dagger.android looks the factory up, creates a subcomponent for the instance and injects it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.class)
public abstract class DialogsModule_BindMapsCellularVetoDialog {
  private DialogsModule_BindMapsCellularVetoDialog() {}

  @Binds
  @IntoMap
  @ClassKey(MapsCellularVetoDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapsCellularVetoDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface MapsCellularVetoDialogSubcomponent
      extends AndroidInjector<MapsCellularVetoDialog> {
    /**
     * create takes the dialog instance and binds it into the new subcomponent, which then injects
     * that same object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapsCellularVetoDialog> {}
  }
}
