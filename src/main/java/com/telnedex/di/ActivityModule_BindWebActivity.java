/*
 * Dagger module that declares WebActivitySubcomponent and binds its factory into the
 * injector-factory map under WebActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.web.WebActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindWebActivity.WebActivitySubcomponent.class)
public abstract class ActivityModule_BindWebActivity {
  private ActivityModule_BindWebActivity() {}

  /**
   * Keyed by WebActivity.class only, so this entry serves WebActivity itself and not its
   * subclasses.
   */
  @Binds
  @IntoMap
  @ClassKey(WebActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface WebActivitySubcomponent extends AndroidInjector<WebActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebActivity> {}
  }
}
