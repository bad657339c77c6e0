package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.account.AccountInfoFragment;
import com.telnedex.boingowifi.account.AccountSignInFragment;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth_MembersInjector;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth_MembersInjector;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers_MembersInjector;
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
import dagger.internal.Preconditions;

/**
 * Root Dagger component for the app. It is built only through the nested Factory from an
 * Application. Every nested subcomponent and factory keeps a reference back to this instance, and
 * the injected members are read from its provider fields.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Always the same object as this. It gives the nested static classes, which have no outer
   * instance, one reference to the parent component.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Subcomponent for SpeedTestHistoryFragment. The constructor accepts the fragment but never
   * stores it, and inject leaves the fragment unchanged.
   */
  private static final class SpeedTestHistoryFragmentSubcomponentImpl
      implements FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent {
    private final SpeedTestHistoryFragmentSubcomponentImpl speedTestHistoryFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestHistoryFragmentSubcomponentImpl(
        DaggerAppComponent appComponent,
        SpeedTestHistoryFragment fragment) {
      this.appComponent = appComponent;
    }

    /**
     * Does nothing, so SpeedTestHistoryFragment gets no members from this graph. An injected field
     * added to the fragment needs a matching call here, or it stays at its default value.
     */
    @Override
    public void inject(SpeedTestHistoryFragment fragment) {
    }
  }

  /**
   * Subcomponent for SpeedTestResultFragment. As with the history fragment, the constructor drops
   * the fragment argument and inject has no effect.
   */
  private static final class SpeedTestResultFragmentSubcomponentImpl
      implements FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent {
    private final SpeedTestResultFragmentSubcomponentImpl speedTestResultFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestResultFragmentSubcomponentImpl(
        DaggerAppComponent appComponent,
        SpeedTestResultFragment fragment) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SpeedTestResultFragment fragment) {
    }
  }

  /**
   * Subcomponent for SpeedTestRunningFragment. The constructor ignores the fragment and inject has
   * no effect.
   */
  private static final class SpeedTestRunningFragmentSubcomponentImpl
      implements FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent {
    private final SpeedTestRunningFragmentSubcomponentImpl speedTestRunningFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestRunningFragmentSubcomponentImpl(
        DaggerAppComponent appComponent,
        SpeedTestRunningFragment fragment) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SpeedTestRunningFragment fragment) {
    }
  }

  /**
   * Subcomponent for AtlasAuth. Unlike the speed test fragment subcomponents, its inject call
   * actually fills in members. The AtlasAuth passed to the constructor is not kept; only the
   * object given to inject is touched.
   */
  private static final class AtlasAuthSubcomponentImpl
      implements PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent {
    private final AtlasAuthSubcomponentImpl atlasAuthSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AtlasAuthSubcomponentImpl(
        DaggerAppComponent appComponent,
        AtlasAuth auth) {
      this.appComponent = appComponent;
    }

    /**
     * Uses the object passed here, not the one given to the factory. Calling inject on a different
     * AtlasAuth fills that object instead.
     */
    @Override
    public void inject(AtlasAuth auth) {
      injectAtlasAuth(auth);
    }

    /**
     * Sets the fields in place and returns the same instance. The caller above ignores the return
     * value.
     */
    private AtlasAuth injectAtlasAuth(AtlasAuth instance) {
      // Each get() runs once per inject call. Injecting the same AtlasAuth twice overwrites the
      // field with whatever the provider returns the second time.
      AtlasAuth_MembersInjector.injectMkeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      // Takes the plain OkHttp client provider, the same one TelnedexAPIAuth receives. It does not
      // take the auth client that TelnedexAPICustomers receives.
      AtlasAuth_MembersInjector.injectMClient(instance, appComponent.provideOkHttpClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexAPIAuth. Its inject call sets only the client field. The constructor
   * argument is not stored.
   */
  private static final class TelnedexAPIAuthSubcomponentImpl
      implements PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent {
    private final TelnedexAPIAuthSubcomponentImpl telnedexAPIAuthSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexAPIAuthSubcomponentImpl(
        DaggerAppComponent appComponent,
        TelnedexAPIAuth auth) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexAPIAuth auth) {
      injectTelnedexAPIAuth(auth);
    }

    /**
     * Only the client member is set here, so TelnedexAPIAuth receives no key handler from this
     * graph. The same instance is returned.
     */
    private TelnedexAPIAuth injectTelnedexAPIAuth(TelnedexAPIAuth instance) {
      TelnedexAPIAuth_MembersInjector.injectMClient(instance, appComponent.provideOkHttpClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexAPICustomers. Its inject call sets only the client field. The
   * constructor argument is not stored.
   */
  private static final class TelnedexAPICustomersSubcomponentImpl
      implements PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent {
    private final TelnedexAPICustomersSubcomponentImpl telnedexAPICustomersSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexAPICustomersSubcomponentImpl(
        DaggerAppComponent appComponent,
        TelnedexAPICustomers customers) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexAPICustomers customers) {
      injectTelnedexAPICustomers(customers);
    }

    private TelnedexAPICustomers injectTelnedexAPICustomers(TelnedexAPICustomers instance) {
      // Customers draw their client from provideTelnedexAPIOkHttpAuthClientProvider, not from the
      // plain OkHttp client used by the two auth classes. Swapping the providers changes which
      // client every customers call goes through.
      TelnedexAPICustomers_MembersInjector.injectMClient(instance, appComponent.provideTelnedexAPIOkHttpAuthClientProvider.get());
      return instance;
    }
  }

  /**
   * The only path that constructs DaggerAppComponent, because callers outside this class reach the
   * component through AppComponent.Factory.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // A null Application fails here with a NullPointerException before the component is built.
      // Because of this check, the component is never created with a null application.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Each create call returns a new AtlasAuthSubcomponentImpl tied to the parent. Nothing is
   * cached, so two calls for the same AtlasAuth give two separate subcomponents.
   */
  private static final class AtlasAuthSubcomponentFactory implements PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AtlasAuthSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent create(AtlasAuth auth) {
      // Fails fast with a NullPointerException on null. Beyond this check, the AtlasAuth argument
      // is never used, because the subcomponent does not keep it.
      Preconditions.checkNotNull(auth);
      return new AtlasAuthSubcomponentImpl(appComponent, auth);
    }
  }

  /**
   * Same pattern as the AtlasAuth factory. Each call yields a new TelnedexAPIAuthSubcomponentImpl
   * that shares the parent's providers.
   */
  private static final class TelnedexAPIAuthSubcomponentFactory implements PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexAPIAuthSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent create(TelnedexAPIAuth auth) {
      // A null TelnedexAPIAuth throws here, before any subcomponent exists.
      Preconditions.checkNotNull(auth);
      return new TelnedexAPIAuthSubcomponentImpl(appComponent, auth);
    }
  }

  /**
   * Same pattern for TelnedexAPICustomers: one new subcomponent per create call, all sharing this
   * parent.
   */
  private static final class TelnedexAPICustomersSubcomponentFactory implements PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexAPICustomersSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent create(
        TelnedexAPICustomers customers) {
      // A null TelnedexAPICustomers throws here. After this check the argument is dropped.
      Preconditions.checkNotNull(customers);
      return new TelnedexAPICustomersSubcomponentImpl(appComponent, customers);
    }
  }

  /**
   * The speed test fragment factories follow one shape: check the fragment for null, then build a
   * subcomponent whose inject does nothing.
   */
  private static final class SpeedTestRunningFragmentSubcomponentFactory implements FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestRunningFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent create(
        SpeedTestRunningFragment fragment) {
      // The null check is the only thing this path does with the fragment. A null argument throws
      // a NullPointerException instead of producing a subcomponent.
      Preconditions.checkNotNull(fragment);
      return new SpeedTestRunningFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class SpeedTestResultFragmentSubcomponentFactory implements FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestResultFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent create(
        SpeedTestResultFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SpeedTestResultFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class SpeedTestHistoryFragmentSubcomponentFactory implements FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestHistoryFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent create(
        SpeedTestHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SpeedTestHistoryFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  /**
   * The factories from here to the dialogs all follow one rule. They check the fragment for null,
   * then return a new subcomponent bound to this parent, with no caching between calls.
   */
  private static final class SettingRootFragmentSubcomponentFactory implements FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingRootFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent create(
        SettingRootFragment fragment) {
      // A null fragment throws a NullPointerException before the subcomponent is built, and the
      // same holds for every fragment factory below.
      Preconditions.checkNotNull(fragment);
      return new SettingRootFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class SettingCallUsFragmentSubcomponentFactory implements FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingCallUsFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent create(
        SettingCallUsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingCallUsFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class SettingAboutFragmentSubcomponentFactory implements FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingAboutFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent create(
        SettingAboutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingAboutFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class ReportIssueSuccessFragmentSubcomponentFactory implements FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent create(
        ReportIssueSuccessFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReportIssueSuccessFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class ReportIssueSuccessDayPassFragmentSubcomponentFactory implements FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessDayPassFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent create(
        ReportIssueSuccessDayPassFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReportIssueSuccessDayPassFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class ReportIssueFormFragmentSubcomponentFactory implements FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ReportIssueFormFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent create(
        ReportIssueFormFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReportIssueFormFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class PasspointFragmentSubcomponentFactory implements FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent create(
        PasspointFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PasspointFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class AppPreferenceFragmentSubcomponentFactory implements FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AppPreferenceFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent create(
        AppPreferenceFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AppPreferenceFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class AccountSignInFragmentSubcomponentFactory implements FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountSignInFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent create(
        AccountSignInFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountSignInFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class AccountInfoFragmentSubcomponentFactory implements FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountInfoFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent create(
        AccountInfoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountInfoFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  /**
   * The dialog factories use the same pattern as the fragment factories. They check the dialog for
   * null, then return a new subcomponent per call that holds this parent.
   */
  private static final class PasspointErrorDialogSubcomponentFactory implements DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointErrorDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent create(
        PasspointErrorDialog dialog) {
      // A null dialog throws a NullPointerException here, and every dialog factory below checks
      // the same way.
      Preconditions.checkNotNull(dialog);
      return new PasspointErrorDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class MapsOnboardingDialogSubcomponentFactory implements DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MapsOnboardingDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent create(
        MapsOnboardingDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new MapsOnboardingDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class MapsCellularWarningDialogSubcomponentFactory implements DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MapsCellularWarningDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent create(
        MapsCellularWarningDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new MapsCellularWarningDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class MapsCellularVetoDialogSubcomponentFactory implements DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MapsCellularVetoDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent create(
        MapsCellularVetoDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new MapsCellularVetoDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class LocationServicesRequiredDialogSubcomponentFactory implements DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private LocationServicesRequiredDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent create(
        LocationServicesRequiredDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new LocationServicesRequiredDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class InAppReviewDialogSubcomponentFactory implements DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private InAppReviewDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent create(
        InAppReviewDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new InAppReviewDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class EulaUpdateDialogSubcomponentFactory implements DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EulaUpdateDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent create(
        EulaUpdateDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new EulaUpdateDialogSubcomponentImpl(appComponent, dialog);
    }
  }
}
