/*
 * Registers InAppReviewDialog with dagger.android: its class keys a subcomponent factory, and
 * injecting a dialog instance builds that subcomponent and fills the dialog's injected members.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.InAppReviewDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.class)
public abstract class DialogsModule_BindInAppReviewDialog {
  private DialogsModule_BindInAppReviewDialog() {}

  /**
   * Only the exact InAppReviewDialog class matches this key, and a duplicate key elsewhere in the
   * graph fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(InAppReviewDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InAppReviewDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface InAppReviewDialogSubcomponent extends AndroidInjector<InAppReviewDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InAppReviewDialog> {}
  }
}
