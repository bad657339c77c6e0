/*
 * Binds EulaUpdateDialog's subcomponent factory into the class-keyed injector map, letting
 * dagger.android create a subcomponent per dialog instance and inject it from the parent graph.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.class)
public abstract class DialogsModule_BindEulaUpdateDialog {
  /**
   * Abstract bindings need no module instance, so construction is blocked.
   */
  private DialogsModule_BindEulaUpdateDialog() {}

  @Binds
  @IntoMap
  @ClassKey(EulaUpdateDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EulaUpdateDialogSubcomponent.Factory factory);

  @Subcomponent
  public interface EulaUpdateDialogSubcomponent extends AndroidInjector<EulaUpdateDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EulaUpdateDialog> {}
  }
}
