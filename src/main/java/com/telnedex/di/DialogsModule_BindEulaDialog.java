/*
 * Registers EulaDialog in the class-keyed injector map so dagger.android can create a per-instance
 * subcomponent and inject the dialog's fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.EulaDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindEulaDialog.EulaDialogSubcomponent.class)
public abstract class DialogsModule_BindEulaDialog {
  private DialogsModule_BindEulaDialog() {}

  @Binds
  @IntoMap
  @ClassKey(EulaDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EulaDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface EulaDialogSubcomponent extends AndroidInjector<EulaDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EulaDialog> {}
  }
}
