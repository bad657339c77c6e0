/*
 * Registers ReportIssueSuccessDayPassFragment in the class-keyed injector map, letting
 * dagger.android create a per-instance subcomponent and inject the fragment from the parent
 * component's bindings.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.reportissue.ReportIssueSuccessDayPassFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.class)
public abstract class FragmentsModule_BindReportIssueSuccessDayPassFragment {
  /**
   * Only abstract bindings live here, so the module is never instantiated.
   */
  private FragmentsModule_BindReportIssueSuccessDayPassFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ReportIssueSuccessDayPassFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportIssueSuccessDayPassFragmentSubcomponent.Factory factory);

  /**
   * Adds no modules, so the fragment instance bound by the Factory is its only new binding.
   */
  @Subcomponent
  public interface ReportIssueSuccessDayPassFragmentSubcomponent
      extends AndroidInjector<ReportIssueSuccessDayPassFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportIssueSuccessDayPassFragment> {}
  }
}
