/*
 * Makes DayPassNoCreditsDialog injectable through dagger.android by keying a subcomponent factory
 * on the dialog class. Each injection builds that subcomponent around the one dialog instance.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.class)
public abstract class DialogsModule_BindDayPassNoCreditsDialog {
  private DialogsModule_BindDayPassNoCreditsDialog() {}

  @Binds
  @IntoMap
  @ClassKey(DayPassNoCreditsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DayPassNoCreditsDialogSubcomponent.Factory factory);

  /**
   * Declares no modules, so everything injected into the dialog must come from the enclosing
   * component's graph.
   */
  @Subcomponent
  public interface DayPassNoCreditsDialogSubcomponent
      extends AndroidInjector<DayPassNoCreditsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DayPassNoCreditsDialog> {}
  }
}
