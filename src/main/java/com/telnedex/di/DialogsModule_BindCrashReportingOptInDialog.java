/*
 * Lets dagger.android inject CrashReportingOptInDialog: its class maps to a subcomponent factory,
 * and each injection creates a fresh subcomponent that fills the dialog's injected members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.class)
public abstract class DialogsModule_BindCrashReportingOptInDialog {
  private DialogsModule_BindCrashReportingOptInDialog() {}

  @Binds
  @IntoMap
  @ClassKey(CrashReportingOptInDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CrashReportingOptInDialogSubcomponent.Factory factory);

  /**
   * Lists no modules of its own, so the dialog can only receive bindings visible from the
   * component that installs this module.
   */
  @Subcomponent
  public interface CrashReportingOptInDialogSubcomponent
      extends AndroidInjector<CrashReportingOptInDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CrashReportingOptInDialog> {}
  }
}
