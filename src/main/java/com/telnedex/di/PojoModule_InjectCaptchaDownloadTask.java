/*
 * Makes CaptchaDownloadTask injectable through Dagger Android by declaring a subcomponent for it
 * and adding that subcomponent's factory to the class-keyed injector map.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.class)
public abstract class PojoModule_InjectCaptchaDownloadTask {
  private PojoModule_InjectCaptchaDownloadTask() {}

  /**
   * The map is searched by an object's exact runtime class, so a subclass of CaptchaDownloadTask
   * finds no factory here.
   */
  @Binds
  @IntoMap
  @ClassKey(CaptchaDownloadTask.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CaptchaDownloadTaskSubcomponent.Factory builder);

  @Subcomponent
  public interface CaptchaDownloadTaskSubcomponent extends AndroidInjector<CaptchaDownloadTask> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CaptchaDownloadTask> {}
  }
}
