/*
 * Dagger members injector for ReportIssueFormFragment. It keeps one Provider per dependency, and
 * injectMembers takes a value from each and writes it straight into the fragment's package-private
 * fields, starting with the DaggerFragment base class's Android injector. The static create and
 * inject methods let component code build the injector or set a single field without holding an
 * instance.
 */
package com.telnedex.boingowifi.reportissue;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ReportIssueFormFragment_MembersInjector implements MembersInjector<ReportIssueFormFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<KeyHandler> mkeyHandlerProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  public ReportIssueFormFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<KeyHandler> mkeyHandlerProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mkeyHandlerProvider = mkeyHandlerProvider;
    this.mMiscProvider = mMiscProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
  }

  public static MembersInjector<ReportIssueFormFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<KeyHandler> mkeyHandlerProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider) {
    return new ReportIssueFormFragment_MembersInjector(androidInjectorProvider, mkeyHandlerProvider, mMiscProvider, mLoggerProvider, mCredentialsMgrProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared between fragments depends
   * on the providers' scopes, not on this class.
   */
  @Override
  public void injectMembers(ReportIssueFormFragment instance) {
    // The inherited field is set through DaggerFragment_MembersInjector because it belongs to the
    // base class; the four fields declared in ReportIssueFormFragment follow.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMkeyHandler(instance, mkeyHandlerProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
  }

  /**
   * The static setters assign without any check, so whatever value is passed, null included, is
   * stored as is.
   */
  public static void injectMkeyHandler(ReportIssueFormFragment instance, KeyHandler mkeyHandler) {
    instance.mkeyHandler = mkeyHandler;
  }

  public static void injectMMisc(ReportIssueFormFragment instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMLogger(ReportIssueFormFragment instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMCredentialsMgr(ReportIssueFormFragment instance,
      CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }
}
