package com.telnedex.di;

import android.app.Application;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsManager;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Application-wide object graph. It keeps one Provider per app-level binding and one factory
 * provider per subcomponent. The subcomponents cover dialogs, plain objects, activities,
 * fragments, receivers and the service. An instance is built only through
 * factory().create(application).
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Points at this same object. Field initializers run before the constructor body, so this is
   * already set when initialize runs.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * The provider fields are private and not final. They start out null, and only code in this
   * class can assign them. Every field must be set during construction, before any injection goes
   * through this component.
   */
  private Provider<Application> applicationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Misc> provideMiscProvider;

  private Provider<Notifier> provideNotifierProvider;

  private Provider<MapPreferences> provideMapPreferencesProvider;

  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  private Provider<UILogging> provideUILoggerProvider;

  private Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

  private Provider<DefaultWiFiEventHandler> provideSDKEventHandlerProvider;

  private Provider<PermissionUtil> providePermissionUtilProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<FSM> provideFSMProvider;

  /**
   * Transition table, keyed by Transition, with one State per key. A duplicate Transition key
   * cannot hold two states.
   */
  private Provider<Map<Transition, State>> provideTransitionsProvider;

  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  private Provider<EventMgmt> provideEventManagerProvider;

  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  private Provider<AtlasOkHttpAuthClient> provideAtlasOkHttpAuthClientProvider;

  private Provider<KeyHandler> provideKeyHandlerProvider;

  private Provider<TelnedexAPIOkHttpAuthClient> provideTelnedexAPIOkHttpAuthClientProvider;

  private Provider<WFAlarmManagement> provideAlarmManagerProvider;

  /**
   * Subcomponent factory providers, one per injected target type. The declaring module is named in
   * each type's prefix: Dialogs, Pojo, Activity, Fragments, Receiver or Service.
   */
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

  private Provider<DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory> eulaDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory> eulaUpdateDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory>
      inAppReviewDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory>
      locationServicesRequiredDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory>
      mapsCellularVetoDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory>
      mapsCellularWarningDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory>
      mapsOnboardingDialogSubcomponentFactoryProvider;

  private Provider<DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory>
      passpointErrorDialogSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory> appFSMSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory> earlyInjectorSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory>
      hotspotMapOfflineSubcomponentFactoryProvider;

  private Provider<ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory> accountActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory>
      accountFirstSignInActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory> hotspotMapSubcomponentFactoryProvider;

  private Provider<ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory>
      inflightHelpActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory>
      offlineMapsActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory>
      onboardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory>
      passpointActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory>
      reportIssueActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory> settingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory>
      speedTestActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory> webActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory> webFaqActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory>
      webGetPostActivitySubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory> telnedexAPIAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory>
      telnedexAPICustomersSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory> atlasAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory> atlasMapSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory> salesforceAuthSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory> bMSContinueTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory> telnedexNotifierSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory>
      captchaDownloadTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory>
      captchaResponseTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory> configResetTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory>
      configUpdateTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory> connectTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory> disconnectTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory> loginTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory> passpointTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory>
      passpointCheckTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory> scanWiFiTaskSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory>
      telnedexJavaScriptImpSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory> wiFiStatesSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectEventManager.EventManagerSubcomponent.Factory> eventManagerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory>
      deviceEventManagerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory> hotspotRegionSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectMisc.MiscSubcomponent.Factory> miscSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory> sDKEventHandlerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory> locationSearchSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory>
      offlineMapsManagerSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory>
      appboyEventManagerSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory>
      settingRootFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory>
      settingAboutFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory>
      appPreferenceFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory>
      accountSignInFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory>
      accountInfoFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory>
      speedTestResultFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory>
      speedTestHistoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory> passpointFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory>
      speedTestRunningFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory>
      settingCallUsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory>
      reportIssueFormFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory>
      reportIssueSuccessFragmentSubcomponentFactoryProvider;

  private Provider<FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory>
      reportIssueSuccessDayPassFragmentSubcomponentFactoryProvider;

  /**
   * Broadcast receiver targets. These are the time-change, boot and alarm receivers.
   */
  private Provider<ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory>
      timeChangeIntentReceiverSubcomponentFactoryProvider;

  private Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory>
      bootIntentReceiverSubcomponentFactoryProvider;

  private Provider<ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory> wFAlarmReceiverSubcomponentFactoryProvider;

  /**
   * The only service target.
   */
  private Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory>
      telnedexWiFiServiceSubcomponentFactoryProvider;

  /**
   * Private, so the nested Factory is the only way to build a component. The Application reaching
   * here is never null, because create checks it first.
   */
  private DaggerAppComponent(Application application) {

    // Runs exactly once per instance, from the constructor. No caller can get this object before
    // the call returns.
    initialize(application);
  }

  /**
   * Returns a new, stateless Factory on each call. Each create on it builds a separate
   * DaggerAppComponent with its own provider fields. Two components made this way do not share the
   * instances they hold.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Private, so it is reachable only through factory().
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // A null Application throws NullPointerException here, at creation time. Without this check,
      // the failure would come later, inside whatever binding first used it.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }

}
