/*
 * Ties DayPassConnectErrorDialog to its own injector subcomponent through a class-keyed map entry,
 * which dagger.android consults when the dialog asks to be injected.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.class)
public abstract class DialogsModule_BindDayPassConnectErrorDialog {
  private DialogsModule_BindDayPassConnectErrorDialog() {}

  /**
   * Lookup is by the concrete runtime class, so a subclass of this dialog finds no entry and needs
   * its own binding.
   */
  @Binds
  @IntoMap
  @ClassKey(DayPassConnectErrorDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DayPassConnectErrorDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface DayPassConnectErrorDialogSubcomponent
      extends AndroidInjector<DayPassConnectErrorDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DayPassConnectErrorDialog> {}
  }
}
