/*
 * Adds ConnectRatingDialog to the class-keyed injector map, so dagger.android can build a
 * short-lived subcomponent for one dialog instance and inject it from the parent graph.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.class)
public abstract class DialogsModule_BindConnectRatingDialog {
  private DialogsModule_BindConnectRatingDialog() {}

  /**
   * The key must be the dialog's exact class. The map entry yields this Factory, whose create call
   * binds the dialog instance into the subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(ConnectRatingDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConnectRatingDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface ConnectRatingDialogSubcomponent extends AndroidInjector<ConnectRatingDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConnectRatingDialog> {}
  }
}
