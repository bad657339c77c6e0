/*
 * Registers DayPassConnectDialog with dagger.android's injector map, so injecting the dialog
 * creates a subcomponent for that instance and supplies its dependencies from the parent
 * component.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.class)
public abstract class DialogsModule_BindDayPassConnectDialog {
  private DialogsModule_BindDayPassConnectDialog() {}

  /**
   * A second map entry under the same class key, from any installed module, makes the Dagger graph
   * fail to compile.
   */
  @Binds
  @IntoMap
  @ClassKey(DayPassConnectDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DayPassConnectDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface DayPassConnectDialogSubcomponent extends AndroidInjector<DayPassConnectDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DayPassConnectDialog> {}
  }
}
