/*
 * Dagger module declaring ReportIssueActivitySubcomponent and binding its factory into the map of
 * injector factories under ReportIssueActivity.class.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.reportissue.ReportIssueActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.class)
public abstract class ActivityModule_BindReportIssueActivity {
  private ActivityModule_BindReportIssueActivity() {}

  /**
   * The private constructor above keeps this module from being instantiated; Dagger uses only its
   * annotations and this abstract binding.
   */
  @Binds
  @IntoMap
  @ClassKey(ReportIssueActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportIssueActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ReportIssueActivitySubcomponent extends AndroidInjector<ReportIssueActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportIssueActivity> {}
  }
}
