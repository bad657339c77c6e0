/*
 * Dagger module that declares OnboardingActivitySubcomponent and binds its factory into the map of
 * injector factories under OnboardingActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.onboarding.OnboardingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.class)
public abstract class ActivityModule_BindOnboardingActivity {
  private ActivityModule_BindOnboardingActivity() {}

  /**
   * The map entry is what lets an OnboardingActivity instance find its injector; without it,
   * injection of that class has no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(OnboardingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingActivity> {}
  }
}
