/*
 * Makes ReportIssueFormFragment injectable by keying a subcomponent factory on its class.
 * dagger.android creates the subcomponent for each fragment instance and injects it.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.class)
public abstract class FragmentsModule_BindReportIssueFormFragment {
  private FragmentsModule_BindReportIssueFormFragment() {}

  /**
   * Lookup uses the concrete runtime class, so a subclass of this fragment would need its own
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ReportIssueFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportIssueFormFragmentSubcomponent.Factory factory);

  @Subcomponent
  public interface ReportIssueFormFragmentSubcomponent
      extends AndroidInjector<ReportIssueFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportIssueFormFragment> {}
  }
}
