/*
 * Maps MapsOnboardingDialog to its injector subcomponent factory, which dagger.android uses to
 * create a fresh subcomponent for each dialog instance it injects.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.class)
public abstract class DialogsModule_BindMapsOnboardingDialog {
  /**
   * Holds only abstract bindings, so Dagger never needs an instance of this module.
   */
  private DialogsModule_BindMapsOnboardingDialog() {}

  @Binds
  @IntoMap
  @ClassKey(MapsOnboardingDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapsOnboardingDialogSubcomponent.Factory factory);

  /**
   * Declares no modules, so all injected values come from the enclosing component.
   */
  @Subcomponent
  public interface MapsOnboardingDialogSubcomponent extends AndroidInjector<MapsOnboardingDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapsOnboardingDialog> {}
  }
}
