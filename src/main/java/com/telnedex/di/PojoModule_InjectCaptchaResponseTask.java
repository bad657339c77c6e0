/*
 * Declares a Dagger Android subcomponent for CaptchaResponseTask and contributes its factory,
 * keyed by that class, into the multibound map of injector factories.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.CaptchaResponseTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.class)
public abstract class PojoModule_InjectCaptchaResponseTask {
  private PojoModule_InjectCaptchaResponseTask() {}

  @Binds
  @IntoMap
  @ClassKey(CaptchaResponseTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CaptchaResponseTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface CaptchaResponseTaskSubcomponent extends AndroidInjector<CaptchaResponseTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CaptchaResponseTask> {}
  }
}
