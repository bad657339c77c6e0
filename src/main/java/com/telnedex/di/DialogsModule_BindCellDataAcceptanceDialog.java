/*
 * Binds CellDataAcceptanceDialog's subcomponent Factory into the class-keyed
 * AndroidInjector.Factory map and declares that subcomponent, the same pattern used for
 * AccessCodeDialog.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.class)
public abstract class DialogsModule_BindCellDataAcceptanceDialog {
  private DialogsModule_BindCellDataAcceptanceDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CellDataAcceptanceDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CellDataAcceptanceDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface CellDataAcceptanceDialogSubcomponent extends AndroidInjector<CellDataAcceptanceDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CellDataAcceptanceDialog> {}
  }
}
