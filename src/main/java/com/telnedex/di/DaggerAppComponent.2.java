package com.telnedex.di;
import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.telnedex.boingowifi.BootIntentReceiver;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.TimeChangeIntentReceiver;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.account.AccountInfoFragment;
import com.telnedex.boingowifi.account.AccountSignInFragment;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;
import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.passpoint.PasspointFragment;
import com.telnedex.boingowifi.preferences.AppPreferenceFragment;
import com.telnedex.boingowifi.preferences.SettingAboutFragment;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.preferences.SettingCallUsFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessDayPassFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestHistoryFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestResultFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestRunningFragment;
import com.telnedex.boingowifi.states.AppFSM;
import com.telnedex.boingowifi.states.WiFiStates;
import com.telnedex.boingowifi.tasks.BMSContinueTask;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask;
import com.telnedex.boingowifi.tasks.ConfigResetTask;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask;
import com.telnedex.boingowifi.tasks.ConnectTask;
import com.telnedex.boingowifi.tasks.DisconnectTask;
import com.telnedex.boingowifi.tasks.LoginTask;
import com.telnedex.boingowifi.tasks.PasspointCheckTask;
import com.telnedex.boingowifi.tasks.PasspointTask;
import com.telnedex.boingowifi.tasks.ScanWiFiTask;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.web.WebActivity;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMapOffline;
import com.telnedex.hotspotmap.HotspotRegion;
import com.telnedex.hotspotmap.LocationSearch;
import com.telnedex.hotspotmap.OfflineMapsActivity;
import com.telnedex.hotspotmap.OfflineMapsManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component that maps every injectable type in the app to the factory that builds its injector.
 * Activities, fragments, dialogs, services and receivers are listed here, and so are plain objects
 * such as tasks, states, network clients and event managers. Each of these types resolves its
 * dependencies by lookup in this component rather than by constructor injection.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a Provider of a subcomponent factory, not the factory itself, so a factory is
   * fetched only when an instance of its type is actually injected. The field's name follows the
   * type it serves, and the map below pairs each field with that type's Class key.
   */
  private Provider<DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory> accessCodeDialogSubcomponentFactoryProvider;

  private Provider<ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory> accountActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory> accountFirstSignInActivitySubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory> accountInfoFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory> accountSignInFragmentSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory> appFSMSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory> appPreferenceFragmentSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory> appboyEventManagerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory> atlasAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory> atlasMapSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory> bMSContinueTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory> telnedexAPIAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory> telnedexAPICustomersSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory> telnedexJavaScriptImpSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory> telnedexNotifierSubcomponentFactoryProvider;

  private Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory> telnedexWiFiServiceSubcomponentFactoryProvider;

  private Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory> bootIntentReceiverSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory> captchaDownloadTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory> captchaResponseTaskSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory> cellDataAcceptanceDialogSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory> configResetTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory> configUpdateTaskSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory> connectRatingDialogSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory> connectTaskSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory> crashReportingOptInDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory> dayPassConnectDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory> dayPassConnectErrorDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory> dayPassNoCreditsDialogSubcomponentFactoryProvider;

  /**
   * Builds the Class-to-factory table the dispatcher searches. Insertion order carries no meaning
   * because lookups go by key. The entries are grouped only for reading: services and receivers,
   * activities, dialogs, fragments, then the remaining objects. A type that is absent from this
   * table cannot be injected through the dispatcher, even if its subcomponent exists.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The 76 passed to newMapBuilder is the exact number of put calls below and only sizes the map
    // up front. Keep it equal to the entry count when a type is added or removed. Each raw
    // (Provider) cast is needed because a Provider of a specific subcomponent factory is not a
    // Provider<AndroidInjector.Factory<?>> under Java generics. The cast is unchecked, so pairing
    // a key with the wrong provider still compiles and fails only when an instance of that key is
    // injected. Keys are looked up by an instance's exact runtime class, so a subclass of a listed
    // type does not inherit its entry and needs its own. For the same reason, HotspotMap and
    // HotspotMap.EarlyInjector are separate keys with separate factories.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(76)
        .put(TelnedexWiFiService.class, (Provider) telnedexWiFiServiceSubcomponentFactoryProvider)
        .put(WFAlarmReceiver.class, (Provider) wFAlarmReceiverSubcomponentFactoryProvider)
        .put(BootIntentReceiver.class, (Provider) bootIntentReceiverSubcomponentFactoryProvider)
        .put(
            TimeChangeIntentReceiver.class,
            (Provider) timeChangeIntentReceiverSubcomponentFactoryProvider)
        .put(AccountActivity.class, (Provider) accountActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider)
        .put(
            AccountFirstSignInActivity.class,
            (Provider) accountFirstSignInActivitySubcomponentFactoryProvider)
        .put(PasspointActivity.class, (Provider) passpointActivitySubcomponentFactoryProvider)
        .put(
            InflightHelpActivity.class,
            (Provider) inflightHelpActivitySubcomponentFactoryProvider)
        .put(
            ReportIssueActivity.class,
            (Provider) reportIssueActivitySubcomponentFactoryProvider)
        .put(SettingActivity.class, (Provider) settingActivitySubcomponentFactoryProvider)
        .put(SpeedTestActivity.class, (Provider) speedTestActivitySubcomponentFactoryProvider)
        .put(WebActivity.class, (Provider) webActivitySubcomponentFactoryProvider)
        .put(WebFaqActivity.class, (Provider) webFaqActivitySubcomponentFactoryProvider)
        .put(WebGetPostActivity.class, (Provider) webGetPostActivitySubcomponentFactoryProvider)
        .put(HotspotMap.class, (Provider) hotspotMapSubcomponentFactoryProvider)
        .put(
            OfflineMapsActivity.class,
            (Provider) offlineMapsActivitySubcomponentFactoryProvider)
        .put(
            AccessCodeDialog.class,
            (Provider) accessCodeDialogSubcomponentFactoryProvider)
        .put(
            CellDataAcceptanceDialog.class,
            (Provider) cellDataAcceptanceDialogSubcomponentFactoryProvider)
        .put(
            ConnectRatingDialog.class,
            (Provider) connectRatingDialogSubcomponentFactoryProvider)
        .put(
            CrashReportingOptInDialog.class,
            (Provider) crashReportingOptInDialogSubcomponentFactoryProvider)
        .put(
            DayPassConnectDialog.class,
            (Provider) dayPassConnectDialogSubcomponentFactoryProvider)
        .put(
            DayPassConnectErrorDialog.class,
            (Provider) dayPassConnectErrorDialogSubcomponentFactoryProvider)
        .put(
            DayPassNoCreditsDialog.class,
            (Provider) dayPassNoCreditsDialogSubcomponentFactoryProvider)
        .put(EulaDialog.class, (Provider) eulaDialogSubcomponentFactoryProvider)
        .put(EulaUpdateDialog.class, (Provider) eulaUpdateDialogSubcomponentFactoryProvider)
        .put(InAppReviewDialog.class, (Provider) inAppReviewDialogSubcomponentFactoryProvider)
        .put(
            LocationServicesRequiredDialog.class,
            (Provider) locationServicesRequiredDialogSubcomponentFactoryProvider)
        .put(
            MapsCellularVetoDialog.class,
            (Provider) mapsCellularVetoDialogSubcomponentFactoryProvider)
        .put(
            MapsCellularWarningDialog.class,
            (Provider) mapsCellularWarningDialogSubcomponentFactoryProvider)
        .put(
            MapsOnboardingDialog.class,
            (Provider) mapsOnboardingDialogSubcomponentFactoryProvider)
        .put(
            PasspointErrorDialog.class,
            (Provider) passpointErrorDialogSubcomponentFactoryProvider)
        .put(
            AccountInfoFragment.class,
            (Provider) accountInfoFragmentSubcomponentFactoryProvider)
        .put(
            AccountSignInFragment.class,
            (Provider) accountSignInFragmentSubcomponentFactoryProvider)
        .put(
            AppPreferenceFragment.class,
            (Provider) appPreferenceFragmentSubcomponentFactoryProvider)
        .put(PasspointFragment.class, (Provider) passpointFragmentSubcomponentFactoryProvider)
        .put(
            ReportIssueFormFragment.class,
            (Provider) reportIssueFormFragmentSubcomponentFactoryProvider)
        .put(
            ReportIssueSuccessDayPassFragment.class,
            (Provider) reportIssueSuccessDayPassFragmentSubcomponentFactoryProvider)
        .put(
            ReportIssueSuccessFragment.class,
            (Provider) reportIssueSuccessFragmentSubcomponentFactoryProvider)
        .put(
            SettingAboutFragment.class,
            (Provider) settingAboutFragmentSubcomponentFactoryProvider)
        .put(
            SettingCallUsFragment.class,
            (Provider) settingCallUsFragmentSubcomponentFactoryProvider)
        .put(
            SettingRootFragment.class,
            (Provider) settingRootFragmentSubcomponentFactoryProvider)
        .put(
            SpeedTestHistoryFragment.class,
            (Provider) speedTestHistoryFragmentSubcomponentFactoryProvider)
        .put(
            SpeedTestResultFragment.class,
            (Provider) speedTestResultFragmentSubcomponentFactoryProvider)
        .put(
            SpeedTestRunningFragment.class,
            (Provider) speedTestRunningFragmentSubcomponentFactoryProvider)
        .put(TelnedexAPIAuth.class, (Provider) telnedexAPIAuthSubcomponentFactoryProvider)
        .put(
            TelnedexAPICustomers.class,
            (Provider) telnedexAPICustomersSubcomponentFactoryProvider)
        .put(AtlasAuth.class, (Provider) atlasAuthSubcomponentFactoryProvider)
        .put(AtlasMap.class, (Provider) atlasMapSubcomponentFactoryProvider)
        .put(SalesforceAuth.class, (Provider) salesforceAuthSubcomponentFactoryProvider)
        .put(AppFSM.class, (Provider) appFSMSubcomponentFactoryProvider)
        .put(TelnedexNotifier.class, (Provider) telnedexNotifierSubcomponentFactoryProvider)
        .put(Misc.class, (Provider) miscSubcomponentFactoryProvider)
        .put(
            TelnedexJavaScriptImp.class,
            (Provider) telnedexJavaScriptImpSubcomponentFactoryProvider)
        .put(EventManager.class, (Provider) eventManagerSubcomponentFactoryProvider)
        .put(
            AppboyEventManager.class,
            (Provider) appboyEventManagerSubcomponentFactoryProvider)
        .put(
            DeviceEventManager.class,
            (Provider) deviceEventManagerSubcomponentFactoryProvider)
        .put(
            HotspotMap.EarlyInjector.class,
            (Provider) earlyInjectorSubcomponentFactoryProvider)
        .put(HotspotMapOffline.class, (Provider) hotspotMapOfflineSubcomponentFactoryProvider)
        .put(
            OfflineMapsManager.class,
            (Provider) offlineMapsManagerSubcomponentFactoryProvider)
        .put(HotspotRegion.class, (Provider) hotspotRegionSubcomponentFactoryProvider)
        .put(SDKEventHandler.class, (Provider) sDKEventHandlerSubcomponentFactoryProvider)
        .put(LocationSearch.class, (Provider) locationSearchSubcomponentFactoryProvider)
        .put(WiFiStates.class, (Provider) wiFiStatesSubcomponentFactoryProvider)
        .put(BMSContinueTask.class, (Provider) bMSContinueTaskSubcomponentFactoryProvider)
        .put(
            CaptchaDownloadTask.class,
            (Provider) captchaDownloadTaskSubcomponentFactoryProvider)
        .put(
            CaptchaResponseTask.class,
            (Provider) captchaResponseTaskSubcomponentFactoryProvider)
        .put(ConfigResetTask.class, (Provider) configResetTaskSubcomponentFactoryProvider)
        .put(
            ConfigUpdateTask.class,
            (Provider) configUpdateTaskSubcomponentFactoryProvider)
        .put(ConnectTask.class, (Provider) connectTaskSubcomponentFactoryProvider)
        .put(DisconnectTask.class, (Provider) disconnectTaskSubcomponentFactoryProvider)
        .put(LoginTask.class, (Provider) loginTaskSubcomponentFactoryProvider)
        .put(PasspointTask.class, (Provider) passpointTaskSubcomponentFactoryProvider)
        .put(
            PasspointCheckTask.class,
            (Provider) passpointCheckTaskSubcomponentFactoryProvider)
        .put(ScanWiFiTask.class, (Provider) scanWiFiTaskSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Wraps the table in the dispatcher that routes an inject call to the factory registered for the
   * instance's class. Each call builds a new map and a new dispatcher, so a caller that wants one
   * shared instance must keep the returned value.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The second map is passed empty, so the dispatcher knows only the bindings from the
    // class-keyed map built above.
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

}
