/*
 * Registers a subcomponent factory for AccessCodeDialog in the class-keyed map of AndroidInjector
 * factories. Injecting an AccessCodeDialog looks up this entry and creates a subcomponent for that
 * instance.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.AccessCodeDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.class)
public abstract class DialogsModule_BindAccessCodeDialog {
  /**
   * The private constructor keeps the class a holder of bindings only.
   */
  private DialogsModule_BindAccessCodeDialog() {}

  @Binds
  @IntoMap
  @ClassKey(AccessCodeDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccessCodeDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface AccessCodeDialogSubcomponent extends AndroidInjector<AccessCodeDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccessCodeDialog> {}
  }
}
