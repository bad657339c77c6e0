/*
 * Registers PasspointErrorDialog with dagger.android by keying its subcomponent factory on the
 * dialog class, and injection creates one subcomponent per instance.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.class)
public abstract class DialogsModule_BindPasspointErrorDialog {
  private DialogsModule_BindPasspointErrorDialog() {}

  @Binds
  @IntoMap
  @ClassKey(PasspointErrorDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PasspointErrorDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface PasspointErrorDialogSubcomponent extends AndroidInjector<PasspointErrorDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PasspointErrorDialog> {}
  }
}
