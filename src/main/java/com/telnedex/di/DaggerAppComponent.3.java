package com.telnedex.di;

import android.app.Application;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * This class holds one provider per subcomponent factory and one per app-wide object. Every field
 * is assigned only in initialize, so any field read before that method runs is still null.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This field and the similar ones below are plain providers whose get() builds a new factory
   * each time. The DoubleCheck-wrapped fields near the end are the ones that hold single shared
   * instances.
   */
  private Provider<ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory> accountActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory>
      accountFirstSignInActivitySubcomponentFactoryProvider;

  private Provider<DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory>
      accessCodeDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory>
      cellDataAcceptanceDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory>
      connectRatingDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory>
      crashReportingOptInDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory>
      dayPassConnectDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory>
      dayPassConnectErrorDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory>
      dayPassNoCreditsDialogSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory>
      accountInfoFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory>
      accountSignInFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory>
      appPreferenceFragmentSubcomponentFactoryProvider;

  private Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory>
      bootIntentReceiverSubcomponentFactoryProvider;

  private Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory>
      telnedexWiFiServiceSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory> telnedexAPIAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory>
      telnedexAPICustomersSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory> atlasAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory> atlasMapSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory> appFSMSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory> telnedexNotifierSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory>
      telnedexJavaScriptImpSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory>
      appboyEventManagerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory>
      bMSContinueTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory>
      captchaDownloadTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory>
      captchaResponseTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory>
      configResetTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory>
      configUpdateTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory> connectTaskSubcomponentFactoryProvider;

  /**
   * This field holds the Application handed to initialize. Every singleton below that needs it
   * receives this one provider, so they all see the same Application object.
   */
  private Provider<Application> applicationProvider;

  /**
   * This is the cached bus provider. Once initialize has run, each get() yields the same EventBus
   * for the component's lifetime.
   */
  private Provider<EventBus> provideBusProvider;

  // Wires the subcomponent factory providers and the app-wide singleton providers.
  private void initialize(final Application applicationParam) {
    // Each anonymous provider reads appComponent only when get() is called, not when it is
    // assigned here. That is why these blocks can sit in any order relative to each other and to
    // the singletons below. Every get() returns a new factory object. Unlike the
    // DoubleCheck-wrapped providers, nothing here caches the result, so two callers never share a
    // factory instance.
    this.telnedexWiFiServiceSubcomponentFactoryProvider =
        new Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory>() {
          @Override
          public ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory get() {
            return new TelnedexWiFiServiceSubcomponentFactory(appComponent);
          }
        };

    this.wFAlarmReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory get() {
            return new WFAlarmReceiverSubcomponentFactory(appComponent);
          }
        };

    this.bootIntentReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory get() {
            return new BootIntentReceiverSubcomponentFactory(appComponent);
          }
        };

    this.timeChangeIntentReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory get() {
            return new TimeChangeIntentReceiverSubcomponentFactory(appComponent);
          }
        };

    this.accountActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory get() {
            return new AccountActivitySubcomponentFactory(appComponent);
          }
        };

    this.mainActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory(appComponent);
          }
        };

    this.onboardingActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory get() {
            return new OnboardingActivitySubcomponentFactory(appComponent);
          }
        };

    this.accountFirstSignInActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory get() {
            return new AccountFirstSignInActivitySubcomponentFactory(appComponent);
          }
        };

    this.passpointActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory get() {
            return new PasspointActivitySubcomponentFactory(appComponent);
          }
        };

    this.inflightHelpActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory get() {
            return new InflightHelpActivitySubcomponentFactory(appComponent);
          }
        };

    this.reportIssueActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory get() {
            return new ReportIssueActivitySubcomponentFactory(appComponent);
          }
        };

    this.settingActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory get() {
            return new SettingActivitySubcomponentFactory(appComponent);
          }
        };

    this.speedTestActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory get() {
            return new SpeedTestActivitySubcomponentFactory(appComponent);
          }
        };

    this.webActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory get() {
            return new WebActivitySubcomponentFactory(appComponent);
          }
        };

    this.webFaqActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory get() {
            return new WebFaqActivitySubcomponentFactory(appComponent);
          }
        };

    this.webGetPostActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory get() {
            return new WebGetPostActivitySubcomponentFactory(appComponent);
          }
        };

    this.hotspotMapSubcomponentFactoryProvider =
        new Provider<ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory>() {
          @Override
          public ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory get() {
            return new HotspotMapSubcomponentFactory(appComponent);
          }
        };

    this.offlineMapsActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory get() {
            return new OfflineMapsActivitySubcomponentFactory(appComponent);
          }
        };

    this.accessCodeDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory get() {
            return new AccessCodeDialogSubcomponentFactory(appComponent);
          }
        };

    this.cellDataAcceptanceDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory get() {
            return new CellDataAcceptanceDialogSubcomponentFactory(appComponent);
          }
        };

    this.connectRatingDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory get() {
            return new ConnectRatingDialogSubcomponentFactory(appComponent);
          }
        };

    this.crashReportingOptInDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory get() {
            return new CrashReportingOptInDialogSubcomponentFactory(appComponent);
          }
        };

    this.dayPassConnectDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory get() {
            return new DayPassConnectDialogSubcomponentFactory(appComponent);
          }
        };

    this.dayPassConnectErrorDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory get() {
            return new DayPassConnectErrorDialogSubcomponentFactory(appComponent);
          }
        };

    this.dayPassNoCreditsDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory get() {
            return new DayPassNoCreditsDialogSubcomponentFactory(appComponent);
          }
        };

    this.eulaDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory get() {
            return new EulaDialogSubcomponentFactory(appComponent);
          }
        };

    this.eulaUpdateDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory get() {
            return new EulaUpdateDialogSubcomponentFactory(appComponent);
          }
        };

    this.inAppReviewDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory get() {
            return new InAppReviewDialogSubcomponentFactory(appComponent);
          }
        };

    this.locationServicesRequiredDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory get() {
            return new LocationServicesRequiredDialogSubcomponentFactory(appComponent);
          }
        };

    this.mapsCellularVetoDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory get() {
            return new MapsCellularVetoDialogSubcomponentFactory(appComponent);
          }
        };

    this.mapsCellularWarningDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory get() {
            return new MapsCellularWarningDialogSubcomponentFactory(appComponent);
          }
        };

    this.mapsOnboardingDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory get() {
            return new MapsOnboardingDialogSubcomponentFactory(appComponent);
          }
        };

    this.passpointErrorDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory get() {
            return new PasspointErrorDialogSubcomponentFactory(appComponent);
          }
        };

    this.accountInfoFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory get() {
            return new AccountInfoFragmentSubcomponentFactory(appComponent);
          }
        };

    this.accountSignInFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory get() {
            return new AccountSignInFragmentSubcomponentFactory(appComponent);
          }
        };

    this.appPreferenceFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory get() {
            return new AppPreferenceFragmentSubcomponentFactory(appComponent);
          }
        };

    this.passpointFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory get() {
            return new PasspointFragmentSubcomponentFactory(appComponent);
          }
        };

    this.reportIssueFormFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory get() {
            return new ReportIssueFormFragmentSubcomponentFactory(appComponent);
          }
        };

    this.reportIssueSuccessDayPassFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory get() {
            return new ReportIssueSuccessDayPassFragmentSubcomponentFactory(appComponent);
          }
        };

    this.reportIssueSuccessFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory get() {
            return new ReportIssueSuccessFragmentSubcomponentFactory(appComponent);
          }
        };

    this.settingAboutFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory get() {
            return new SettingAboutFragmentSubcomponentFactory(appComponent);
          }
        };

    this.settingCallUsFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory get() {
            return new SettingCallUsFragmentSubcomponentFactory(appComponent);
          }
        };

    this.settingRootFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory get() {
            return new SettingRootFragmentSubcomponentFactory(appComponent);
          }
        };

    this.speedTestHistoryFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory get() {
            return new SpeedTestHistoryFragmentSubcomponentFactory(appComponent);
          }
        };

    this.speedTestResultFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory get() {
            return new SpeedTestResultFragmentSubcomponentFactory(appComponent);
          }
        };

    this.speedTestRunningFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory get() {
            return new SpeedTestRunningFragmentSubcomponentFactory(appComponent);
          }
        };

    this.telnedexAPIAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory get() {
            return new TelnedexAPIAuthSubcomponentFactory(appComponent);
          }
        };

    this.telnedexAPICustomersSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory get() {
            return new TelnedexAPICustomersSubcomponentFactory(appComponent);
          }
        };

    this.atlasAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory get() {
            return new AtlasAuthSubcomponentFactory(appComponent);
          }
        };

    this.atlasMapSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory get() {
            return new AtlasMapSubcomponentFactory(appComponent);
          }
        };

    this.salesforceAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory get() {
            return new SalesforceAuthSubcomponentFactory(appComponent);
          }
        };

    this.appFSMSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory get() {
            return new AppFSMSubcomponentFactory(appComponent);
          }
        };

    this.telnedexNotifierSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory get() {
            return new TelnedexNotifierSubcomponentFactory(appComponent);
          }
        };

    this.miscSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectMisc.MiscSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectMisc.MiscSubcomponent.Factory get() {
            return new MiscSubcomponentFactory(appComponent);
          }
        };

    this.telnedexJavaScriptImpSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory get() {
            return new TelnedexJavaScriptImpSubcomponentFactory(appComponent);
          }
        };

    this.eventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectEventManager.EventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectEventManager.EventManagerSubcomponent.Factory get() {
            return new EventManagerSubcomponentFactory(appComponent);
          }
        };

    this.appboyEventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory get() {
            return new AppboyEventManagerSubcomponentFactory(appComponent);
          }
        };

    this.deviceEventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory get() {
            return new DeviceEventManagerSubcomponentFactory(appComponent);
          }
        };

    this.earlyInjectorSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory get() {
            return new EarlyInjectorSubcomponentFactory(appComponent);
          }
        };

    this.hotspotMapOfflineSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory get() {
            return new HotspotMapOfflineSubcomponentFactory(appComponent);
          }
        };

    this.offlineMapsManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory get() {
            return new OfflineMapsManagerSubcomponentFactory(appComponent);
          }
        };

    this.hotspotRegionSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory get() {
            return new HotspotRegionSubcomponentFactory(appComponent);
          }
        };

    this.sDKEventHandlerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory get() {
            return new SDKEventHandlerSubcomponentFactory(appComponent);
          }
        };

    this.locationSearchSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory get() {
            return new LocationSearchSubcomponentFactory(appComponent);
          }
        };

    this.wiFiStatesSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory get() {
            return new WiFiStatesSubcomponentFactory(appComponent);
          }
        };

    this.bMSContinueTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory get() {
            return new BMSContinueTaskSubcomponentFactory(appComponent);
          }
        };

    this.captchaDownloadTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory get() {
            return new CaptchaDownloadTaskSubcomponentFactory(appComponent);
          }
        };

    this.captchaResponseTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory get() {
            return new CaptchaResponseTaskSubcomponentFactory(appComponent);
          }
        };

    this.configResetTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory get() {
            return new ConfigResetTaskSubcomponentFactory(appComponent);
          }
        };

    this.configUpdateTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory get() {
            return new ConfigUpdateTaskSubcomponentFactory(appComponent);
          }
        };

    this.connectTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory get() {
            return new ConnectTaskSubcomponentFactory(appComponent);
          }
        };

    this.disconnectTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory get() {
            return new DisconnectTaskSubcomponentFactory(appComponent);
          }
        };

    this.loginTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory get() {
            return new LoginTaskSubcomponentFactory(appComponent);
          }
        };

    this.passpointTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory get() {
            return new PasspointTaskSubcomponentFactory(appComponent);
          }
        };

    this.passpointCheckTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory get() {
            return new PasspointCheckTaskSubcomponentFactory(appComponent);
          }
        };

    this.scanWiFiTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory get() {
            return new ScanWiFiTaskSubcomponentFactory(appComponent);
          }
        };

    // The EventBus singleton is created ahead of the other singletons because
    // providePermissionUtilProvider takes this provider as an argument. DoubleCheck builds one
    // EventBus on the first get() and returns that same instance to every later caller, across
    // threads as well.
    this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create());

    // The Application is wrapped before any singleton factory below is created. Each create(...)
    // call receives the provider reference as it stands at that moment, so moving this line after
    // them would hand those factories a null provider. InstanceFactory.create rejects a null
    // applicationParam, so a null Application fails here rather than on first use.
    this.applicationProvider = InstanceFactory.create(applicationParam);

    // The three preference providers each cache their own separate instance. Later providers take
    // them as arguments, so these assignments must stay above the alarm manager, credentials
    // manager and auth client blocks.
    this.provideAppInitPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppInitPreferencesFactory.create(applicationProvider));

    // Later providers take the app-state preferences: the alarm manager and both auth clients.
    this.provideAppStatePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppStatePreferencesFactory.create(applicationProvider));

    // Later providers take the UI preferences: the credentials manager and the first auth client.
    this.provideAppUIPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppUIPreferencesFactory.create(applicationProvider));

    this.provideMiscProvider =
        DoubleCheck.provider(AppModule_ProvideMiscFactory.create(applicationProvider));

    this.provideEventManagerProvider =
        DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(applicationProvider));

    // This factory takes no arguments and no other provider in this method takes it, so its
    // position only matters relative to callers outside initialize.
    this.provideKeyHandlerProvider = DoubleCheck.provider(AppModule_ProvideKeyHandlerFactory.create());

    // Like the one above, this factory has no arguments and no dependents here. It could move
    // without breaking the assignments around it.
    this.provideUILoggerProvider = DoubleCheck.provider(AppModule_ProvideUILoggerFactory.create());

    this.provideSDKEventHandlerProvider =
        DoubleCheck.provider(AppModule_ProvideSDKEventHandlerFactory.create(applicationProvider));

    this.provideNotifierProvider =
        DoubleCheck.provider(AppModule_ProvideNotifierFactory.create(applicationProvider));

    // This depends on provideAppStatePreferencesProvider, which must already be assigned at this
    // point. The alarm manager and every other consumer of that provider receive the one cached
    // preferences object, not separate copies.
    this.provideAlarmManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAlarmManagerFactory.create(
                applicationProvider, provideAppStatePreferencesProvider));

    this.provideFSMProvider = DoubleCheck.provider(AppModule_ProvideFSMFactory.create(applicationProvider));

    // This takes the UI preferences provider, so it has to stay below that assignment.
    this.provideCredentialsMgrProvider =
        DoubleCheck.provider(AppModule_ProvideCredentialsMgrFactory.create(provideAppUIPreferencesProvider));

    // This takes the EventBus provider, which is why the bus is built first in this method.
    this.providePermissionUtilProvider =
        DoubleCheck.provider(AppModule_ProvidePermissionUtilFactory.create(provideBusProvider));

    this.provideMapPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideMapPreferencesFactory.create(applicationProvider));

    this.provideOfflineMapsManagerProvider =
        DoubleCheck.provider(AppModule_ProvideOfflineMapsManagerFactory.create(applicationProvider));

    // This factory takes no arguments, and the one cached client it yields is the base for both
    // auth clients below. A change to how it is built affects both of them.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create());

    // The OkHttp client provider is passed in, not a client. Both auth clients, this one and the
    // next, therefore share the single base client that DoubleCheck builds on its first get().
    // This block must stay after the client provider and both preference providers it takes, or it
    // captures nulls.
    this.provideTelnedexAPIOkHttpAuthClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory.create(
                applicationProvider,
                provideOkHttpClientProvider,
                provideAppUIPreferencesProvider,
                provideAppStatePreferencesProvider));

    // This takes the same client provider and the app-state preferences provider as the block
    // above, but not the UI preferences. The same ordering rule applies: every argument must be
    // assigned above this line.
    this.provideAtlasOkHttpAuthClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideAtlasOkHttpAuthClientFactory.create(
                applicationProvider,
                provideOkHttpClientProvider,
                provideAppStatePreferencesProvider));

    // Nothing in this method consumes this provider, so its place at the end carries no ordering
    // constraint.
    this.provideTransitionsProvider =
        DoubleCheck.provider(AppModule_ProvideTransitionsFactory.create());

  }

}
