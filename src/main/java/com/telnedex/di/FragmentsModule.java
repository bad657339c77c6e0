/*
 * Declares injectors for the app's fragments through dagger.android. Each annotated method makes
 * Dagger supply a subcomponent for the returned fragment type and enter its factory into the
 * class-keyed injector map, the same structure as the per-type modules beside it. At run time,
 * injecting a fragment looks up its exact class, creates that subcomponent for the one instance
 * and fills its injected members from the component that installs this module. The methods are
 * never called, and only their return types matter.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.account.AccountInfoFragment;
import com.telnedex.boingowifi.account.AccountSignInFragment;
import com.telnedex.boingowifi.passpoint.PasspointFragment;
import com.telnedex.boingowifi.preferences.AppPreferenceFragment;
import com.telnedex.boingowifi.preferences.SettingAboutFragment;
import com.telnedex.boingowifi.preferences.SettingCallUsFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessDayPassFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestHistoryFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestResultFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestRunningFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FragmentsModule {
  /**
   * A fragment type listed twice, or also bound through another module under the same class key,
   * fails the Dagger build.
   */
  @ContributesAndroidInjector
  abstract SpeedTestRunningFragment bindSpeedTestRunningFragment();

  @ContributesAndroidInjector
  abstract SpeedTestResultFragment bindSpeedTestResultFragment();

  @ContributesAndroidInjector
  abstract ReportIssueFormFragment bindReportIssueFormFragment();

  @ContributesAndroidInjector
  abstract ReportIssueSuccessFragment bindReportIssueSuccessFragment();

  @ContributesAndroidInjector
  abstract ReportIssueSuccessDayPassFragment bindReportIssueSuccessDayPassFragment();

  @ContributesAndroidInjector
  abstract AccountSignInFragment bindAccountSignInFragment();

  @ContributesAndroidInjector
  abstract PasspointFragment bindPasspointFragment();

  @ContributesAndroidInjector
  abstract AppPreferenceFragment bindAppPreferenceFragment();

  @ContributesAndroidInjector
  abstract SettingRootFragment bindSettingRootFragment();

  @ContributesAndroidInjector
  abstract SettingAboutFragment bindSettingAboutFragment();

  @ContributesAndroidInjector
  abstract SettingCallUsFragment bindSettingCallUsFragment();

  @ContributesAndroidInjector
  abstract AccountInfoFragment bindAccountInfoFragment();

  @ContributesAndroidInjector
  abstract SpeedTestHistoryFragment bindSpeedTestHistoryFragment();
}
