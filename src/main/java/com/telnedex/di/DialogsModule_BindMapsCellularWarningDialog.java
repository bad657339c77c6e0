/*
 * Registers MapsCellularWarningDialog in the class-keyed injector map, so injecting the dialog
 * builds a per-instance subcomponent that draws bindings from the parent graph.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.class)
public abstract class DialogsModule_BindMapsCellularWarningDialog {
  private DialogsModule_BindMapsCellularWarningDialog() {}

  /**
   * The map key is the concrete class, so a subclass would find no factory. Two entries under this
   * key fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(MapsCellularWarningDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapsCellularWarningDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface MapsCellularWarningDialogSubcomponent
      extends AndroidInjector<MapsCellularWarningDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapsCellularWarningDialog> {}
  }
}
