/*
 * Registers member injection for ReportIssueSuccessFragment by putting this subcomponent's factory
 * into the class-keyed map of injector factories. A dispatching injector handed such a fragment
 * then builds this subcomponent and injects the fragment's fields.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.reportissue.ReportIssueSuccessFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.class)
public abstract class FragmentsModule_BindReportIssueSuccessFragment {
  private FragmentsModule_BindReportIssueSuccessFragment() {}

  /**
   * The parameter type picks what Dagger binds to the return type, so this method is never called
   * and needs no body.
   */
  @Binds
  @IntoMap
  @ClassKey(ReportIssueSuccessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportIssueSuccessFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ReportIssueSuccessFragmentSubcomponent
      extends AndroidInjector<ReportIssueSuccessFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ReportIssueSuccessFragment> {}
  }
}
