/*
 * Builds and holds the object graph for the whole app. Factory.create takes an Application and
 * runs initialize once. That fills cached providers for the app-wide services and one uncached
 * provider per injectable class, and each of those providers hands out a new subcomponent factory.
 * inject(TelnedexWiFiApplication) then gives the application a DispatchingAndroidInjector backed
 * by a 76-entry class map. Any object later passed to that dispatcher has its exact class looked
 * up in the map. A subcomponent is made around this parent and copies shared singletons into the
 * object's fields, so every injected object sees the same cached instances.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.BaseFragmentActivity_MembersInjector;
import com.telnedex.boingowifi.BootIntentReceiver;
import com.telnedex.boingowifi.BootIntentReceiver_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.MainActivity_MembersInjector;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.SDKEventHandler_MembersInjector;
import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.TelnedexJavaScriptImp_MembersInjector;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.TelnedexNotifier_MembersInjector;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.TelnedexWiFiApplication_MembersInjector;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.telnedex.boingowifi.TelnedexWiFiService_MembersInjector;
import com.telnedex.boingowifi.TimeChangeIntentReceiver;
import com.telnedex.boingowifi.TimeChangeIntentReceiver_MembersInjector;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.account.AccountInfoFragment;
import com.telnedex.boingowifi.account.AccountInfoFragment_MembersInjector;
import com.telnedex.boingowifi.account.AccountSignInFragment;
import com.telnedex.boingowifi.account.AccountSignInFragment_MembersInjector;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver_MembersInjector;
import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager_MembersInjector;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.eventmanager.EventManager_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth_MembersInjector;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap_MembersInjector;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth_MembersInjector;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers_MembersInjector;
import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;
import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth_MembersInjector;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.onboarding.OnboardingActivity_MembersInjector;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.passpoint.PasspointFragment;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppPreferenceFragment;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.preferences.SettingAboutFragment;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.preferences.SettingCallUsFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment_MembersInjector;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment_MembersInjector;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessDayPassFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestHistoryFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestResultFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestRunningFragment;
import com.telnedex.boingowifi.states.AppFSM;
import com.telnedex.boingowifi.states.AppFSM_MembersInjector;
import com.telnedex.boingowifi.states.WiFiStates;
import com.telnedex.boingowifi.states.WiFiStates_MembersInjector;
import com.telnedex.boingowifi.tasks.BMSContinueTask;
import com.telnedex.boingowifi.tasks.BMSContinueTask_MembersInjector;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask_MembersInjector;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ConfigResetTask;
import com.telnedex.boingowifi.tasks.ConfigResetTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ConnectTask;
import com.telnedex.boingowifi.tasks.ConnectTask_MembersInjector;
import com.telnedex.boingowifi.tasks.DisconnectTask;
import com.telnedex.boingowifi.tasks.DisconnectTask_MembersInjector;
import com.telnedex.boingowifi.tasks.LoginTask;
import com.telnedex.boingowifi.tasks.LoginTask_MembersInjector;
import com.telnedex.boingowifi.tasks.PasspointCheckTask;
import com.telnedex.boingowifi.tasks.PasspointCheckTask_MembersInjector;
import com.telnedex.boingowifi.tasks.PasspointTask;
import com.telnedex.boingowifi.tasks.PasspointTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ScanWiFiTask;
import com.telnedex.boingowifi.tasks.ScanWiFiTask_MembersInjector;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Misc_MembersInjector;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.boingowifi.web.WebActivity;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMapOffline;
import com.telnedex.hotspotmap.HotspotMapOffline_MembersInjector;
import com.telnedex.hotspotmap.HotspotMap_EarlyInjector_MembersInjector;
import com.telnedex.hotspotmap.HotspotMap_MembersInjector;
import com.telnedex.hotspotmap.HotspotRegion;
import com.telnedex.hotspotmap.HotspotRegion_MembersInjector;
import com.telnedex.hotspotmap.LocationSearch;
import com.telnedex.hotspotmap.LocationSearch_MembersInjector;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsActivity;
import com.telnedex.hotspotmap.OfflineMapsActivity_MembersInjector;
import com.telnedex.hotspotmap.OfflineMapsManager;
import com.telnedex.hotspotmap.OfflineMapsManager_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Root component. The static nested subcomponent and factory classes cannot see these private
 * provider fields without an instance, so each one is handed this object and reads the providers
 * through it. Nothing here is exposed publicly except factory() and the AppComponent inject
 * method.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Final copy of this, captured by the anonymous providers in initialize. Every factory they
   * build therefore points back at this same component and at its cached singletons, never at
   * another component instance.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Wraps the Application that was given to the factory. Most module factories in initialize take
   * this provider, so it has to be assigned before the preference, Misc, event manager, SDK
   * handler, notifier, alarm, FSM, map and HTTP providers that read it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Plain HTTP client cached once per component. It feeds both auth clients built later in
   * initialize, and it is also injected directly into AtlasAuth and TelnedexAPIAuth, whereas
   * AtlasMap and TelnedexAPICustomers get the auth-wrapping clients instead.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * One Misc per component, built by the module from the application alone. The application, the
   * service, every BaseFragmentActivity subclass, several fragments and many plain objects all
   * receive this same instance through get().
   */
  private Provider<Misc> provideMiscProvider;

  /**
   * Cached notifier. In the shown code five consumers take it: PasspointTask, SDKEventHandler,
   * MainActivity, WFAlarmReceiver and TelnedexWiFiService.
   */
  private Provider<Notifier> provideNotifierProvider;

  /**
   * Cached map preferences. HotspotRegion, OfflineMapsManager, HotspotMapOffline, HotspotMap and
   * OfflineMapsActivity read it, so all map-related classes share one preferences object.
   */
  private Provider<MapPreferences> provideMapPreferencesProvider;

  /**
   * State preferences, the most widely injected preference object. Beyond direct injection it is
   * an input to the alarm manager and to both auth clients, which is why initialize assigns it
   * before them.
   */
  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  /**
   * CredentialsMgr built from the UI preferences provider. It is shared by tasks, fragments,
   * activities, Misc and the JavaScript bridge, so sign-in state read in one place matches every
   * other.
   */
  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  /**
   * Logger built with no inputs. It is cached, so every class that asks for UILogging writes
   * through the same object.
   */
  private Provider<UILogging> provideUILoggerProvider;

  /**
   * Cached OfflineMapsManager built from the application. The same class also has its own
   * subcomponent that sets its map preferences when an instance is passed to the dispatcher.
   */
  private Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

  /**
   * Cached DefaultWiFiEventHandler built from the application. Six consumers in the shown code
   * take it: LoginTask, DisconnectTask, ConnectTask, CaptchaResponseTask, BMSContinueTask and
   * TelnedexWiFiService.
   */
  private Provider<DefaultWiFiEventHandler> provideSDKEventHandlerProvider;

  /**
   * PermissionUtil built from the bus provider, so the bus assignment has to precede it in
   * initialize. WiFiStates and MainActivity take this instance.
   */
  private Provider<PermissionUtil> providePermissionUtilProvider;

  /**
   * Shared EventBus built with no inputs. Initialize assigns it first. Almost every subcomponent
   * injects it, so posting and subscribing classes meet on one bus.
   */
  private Provider<EventBus> provideBusProvider;

  /**
   * Cached FSM built from the application. Activities, some dialogs and fragments, several tasks,
   * WiFiStates, SDKEventHandler and Misc share this single instance.
   */
  private Provider<FSM> provideFSMProvider;

  /**
   * Transition table built with no inputs and cached. AppFSM is the only consumer in the shown
   * code.
   */
  private Provider<Map<Transition, State>> provideTransitionsProvider;

  /**
   * Init preferences read by the application, Misc, MainActivity, SettingRootFragment and
   * TelnedexWiFiService.
   */
  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  /**
   * Despite the field name, this holds an EventMgmt built from the application. It is the value
   * behind every injectMEventManager call here, and it is distinct from the EventManager class
   * that has its own subcomponent.
   */
  private Provider<EventMgmt> provideEventManagerProvider;

  /**
   * UI preferences, also the only input of CredentialsMgr and one of four inputs of the Telnedex
   * API auth client. For that reason initialize assigns it before both.
   */
  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  /**
   * Atlas auth client built from the application, the plain client and state preferences. AtlasMap
   * is its only consumer.
   */
  private Provider<AtlasOkHttpAuthClient> provideAtlasOkHttpAuthClientProvider;

  /**
   * KeyHandler built with no inputs. Seven consumers take it: LocationSearch, HotspotRegion,
   * HotspotMap.EarlyInjector, SalesforceAuth, AtlasAuth, ReportIssueFormFragment and
   * TelnedexWiFiService.
   */
  private Provider<KeyHandler> provideKeyHandlerProvider;

  /**
   * Telnedex API auth client built from the application, the plain client, UI preferences and
   * state preferences. TelnedexAPICustomers is its only consumer.
   */
  private Provider<TelnedexAPIOkHttpAuthClient> provideTelnedexAPIOkHttpAuthClientProvider;

  /**
   * Alarm management built from the application and state preferences. Misc,
   * TimeChangeIntentReceiver, BootIntentReceiver and WFAlarmReceiver share it, so an alarm set
   * through one is visible through the others.
   */
  private Provider<WFAlarmManagement> provideAlarmManagerProvider;

  /**
   * From here down to the service provider, each field holds an anonymous provider from initialize
   * with no caching. Every get() builds a new factory object, and every create call on that
   * factory builds a new subcomponent.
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

  /**
   * Providers for classes that are not activities, fragments, dialogs, receivers or services:
   * tasks, API clients, managers, state holders and helpers. Their classes are keys in the same
   * map, so the dispatcher injects them just like Android types.
   */
  private Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory> appFSMSubcomponentFactoryProvider;

  /**
   * HotspotMap.EarlyInjector is a separate map key from HotspotMap. Injecting one never fills the
   * fields of the other, because lookup uses the exact class.
   */
  private Provider<PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory> earlyInjectorSubcomponentFactoryProvider;

  private Provider<PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory>
      hotspotMapOfflineSubcomponentFactoryProvider;

  /**
   * Activity factory providers start here. All but OnboardingActivity end up setting the base
   * activity fields plus a dispatching injector.
   */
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

  /**
   * Fragment factory providers start here. Only three fragments, ReportIssueForm, AccountSignIn
   * and AccountInfo, receive fields; the rest have inject methods that set nothing.
   */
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
   * Broadcast receiver factory providers. Each receiver subcomponent injects the shared alarm
   * management, and the alarm receiver also takes notifier and state preferences.
   */
  private Provider<ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory>
      timeChangeIntentReceiverSubcomponentFactoryProvider;

  private Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory>
      bootIntentReceiverSubcomponentFactoryProvider;

  private Provider<ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory> wFAlarmReceiverSubcomponentFactoryProvider;

  /**
   * The only service entry. Its subcomponent sets nine fields on TelnedexWiFiService.
   */
  private Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory>
      telnedexWiFiServiceSubcomponentFactoryProvider;

  /**
   * Reachable only through Factory.create, which has already rejected a null application.
   * Initialize assigns every provider field before the constructor returns, so no inject call can
   * see a null provider.
   */
  private DaggerAppComponent(Application application) {

    initialize(application);
  }

  /**
   * Returns a new stateless Factory on each call. Two components made from separate create calls
   * share nothing, and each builds its own singletons on first use.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Rebuilt on every call, so each dispatcher gets its own map object while the values stay the
   * same long-lived provider fields. The raw Provider casts are needed because each field has a
   * specific factory type, the map value is Provider<AndroidInjector.Factory<?>>, and Java
   * generics do not convert between the two.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The expected size 76 equals the number of put calls below: 1 service, 3 receivers, 14
    // activities, 15 dialogs, 13 fragments and 30 other classes, and 1+3+14+15+13+30 = 76. Every
    // key is a distinct class, so no entry replaces another.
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
   * Makes a fresh dispatcher from a freshly built class map. Besides the application, it is handed
   * to each activity and to the three fragments whose injection sets an androidInjector field, so
   * all of them resolve objects through the same 76 factory providers.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The dispatcher maps an object's runtime class to a factory provider, creates a subcomponent
    // for that object and calls its inject. The second map, keyed by class-name strings, is empty,
    // so only the class keys above are ever matched.
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Wires the subcomponent factory providers and the app-wide singleton providers.
  private void initialize(final Application applicationParam) {
    // Creating one of these anonymous providers, or a factory from it, reads no singleton
    // provider. That is why this whole block can come before the singleton assignments further
    // down: the singletons are only read later, inside inject calls. This provider serves
    // TelnedexWiFiService.
    this.telnedexWiFiServiceSubcomponentFactoryProvider =
        new Provider<ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory>() {
          @Override
          public ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory get() {
            return new TelnedexWiFiServiceSubcomponentFactory(appComponent);
          }
        };

    // Factory source for WFAlarmReceiver. Its subcomponent later reads the notifier, alarm
    // management and state preference providers, which by then are set.
    this.wFAlarmReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory get() {
            return new WFAlarmReceiverSubcomponentFactory(appComponent);
          }
        };

    // Factory source for BootIntentReceiver. The resulting subcomponent injects only alarm
    // management.
    this.bootIntentReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory get() {
            return new BootIntentReceiverSubcomponentFactory(appComponent);
          }
        };

    // Factory source for TimeChangeIntentReceiver. It injects the same single alarm management
    // object as the boot receiver.
    this.timeChangeIntentReceiverSubcomponentFactoryProvider =
        new Provider<ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory>() {
          @Override
          public ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory get() {
            return new TimeChangeIntentReceiverSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AccountActivity. Its subcomponent sets the dispatching injector and the
    // eight base activity fields.
    this.accountActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory get() {
            return new AccountActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for MainActivity, whose subcomponent sets the most fields of any activity:
    // the base set plus init preferences, permission util, notifier and Misc.
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for OnboardingActivity. Unlike the other activities, its subcomponent sets no
    // dispatching injector and no base activity fields.
    this.onboardingActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory get() {
            return new OnboardingActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for AccountFirstSignInActivity. The factory type sits under the onboarding
    // sign-in module name, but the key and subcomponent are for AccountFirstSignInActivity.
    this.accountFirstSignInActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory get() {
            return new AccountFirstSignInActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for PasspointActivity. It gets the base activity set only.
    this.passpointActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory get() {
            return new PasspointActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for InflightHelpActivity. It also gets the base activity set only.
    this.inflightHelpActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory get() {
            return new InflightHelpActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for ReportIssueActivity. Fragments it hosts can then be injected through the
    // dispatcher this activity receives.
    this.reportIssueActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory get() {
            return new ReportIssueActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for SettingActivity. The settings fragments keyed further down are injected
    // through separate entries of their own.
    this.settingActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory get() {
            return new SettingActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for SpeedTestActivity. Its three speed test fragments have entries whose
    // inject sets nothing.
    this.speedTestActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory get() {
            return new SpeedTestActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for WebActivity. It gets the base activity set.
    this.webActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory get() {
            return new WebActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for WebFaqActivity. It gets the same base activity set as WebActivity.
    this.webFaqActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory get() {
            return new WebFaqActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for WebGetPostActivity. It gets the same base activity set as the other web
    // activities.
    this.webGetPostActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory get() {
            return new WebGetPostActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for HotspotMap. Its subcomponent adds map preferences to the base activity
    // set.
    this.hotspotMapSubcomponentFactoryProvider =
        new Provider<ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory>() {
          @Override
          public ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory get() {
            return new HotspotMapSubcomponentFactory(appComponent);
          }
        };

    // Factory source for OfflineMapsActivity. Its subcomponent adds the offline maps manager and
    // map preferences to the base set.
    this.offlineMapsActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory get() {
            return new OfflineMapsActivitySubcomponentFactory(appComponent);
          }
        };

    // Factory source for AccessCodeDialog. Its inject sets nothing, but the entry lets the
    // dispatcher find a factory for the class.
    this.accessCodeDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory get() {
            return new AccessCodeDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for CellDataAcceptanceDialog. It injects UI preferences only.
    this.cellDataAcceptanceDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory get() {
            return new CellDataAcceptanceDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ConnectRatingDialog. Its inject sets no fields.
    this.connectRatingDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory get() {
            return new ConnectRatingDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for CrashReportingOptInDialog. It injects state preferences, UI preferences
    // and the event manager.
    this.crashReportingOptInDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory get() {
            return new CrashReportingOptInDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for DayPassConnectDialog. It injects FSM and state preferences.
    this.dayPassConnectDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory get() {
            return new DayPassConnectDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for DayPassConnectErrorDialog. It injects the same two fields as
    // DayPassConnectDialog.
    this.dayPassConnectErrorDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory get() {
            return new DayPassConnectErrorDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for DayPassNoCreditsDialog. Its inject sets no fields.
    this.dayPassNoCreditsDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory get() {
            return new DayPassNoCreditsDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for EulaDialog. It injects the event manager only.
    this.eulaDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory get() {
            return new EulaDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for EulaUpdateDialog. Unlike EulaDialog, its inject sets nothing.
    this.eulaUpdateDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent.Factory get() {
            return new EulaUpdateDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for InAppReviewDialog. Its inject sets nothing.
    this.inAppReviewDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent.Factory get() {
            return new InAppReviewDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for LocationServicesRequiredDialog. Its inject sets nothing.
    this.locationServicesRequiredDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent.Factory get() {
            return new LocationServicesRequiredDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for MapsCellularVetoDialog. It injects state and UI preferences.
    this.mapsCellularVetoDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent.Factory get() {
            return new MapsCellularVetoDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for MapsCellularWarningDialog. Its inject sets nothing.
    this.mapsCellularWarningDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent.Factory get() {
            return new MapsCellularWarningDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for MapsOnboardingDialog. Its inject sets nothing.
    this.mapsOnboardingDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent.Factory get() {
            return new MapsOnboardingDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for PasspointErrorDialog. Its inject sets nothing.
    this.passpointErrorDialogSubcomponentFactoryProvider =
        new Provider<DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory>() {
          @Override
          public DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory get() {
            return new PasspointErrorDialogSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AccountInfoFragment. It injects a dispatcher, Misc, FSM, credentials and
    // state preferences.
    this.accountInfoFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent.Factory get() {
            return new AccountInfoFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AccountSignInFragment. It injects a dispatcher, credentials, state
    // preferences, the event manager and Misc.
    this.accountSignInFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent.Factory get() {
            return new AccountSignInFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AppPreferenceFragment. Its inject sets nothing.
    this.appPreferenceFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent.Factory get() {
            return new AppPreferenceFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for PasspointFragment. Its inject sets nothing, unlike PasspointActivity.
    this.passpointFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent.Factory get() {
            return new PasspointFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ReportIssueFormFragment. It injects a dispatcher, key handler, Misc,
    // logger and credentials.
    this.reportIssueFormFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent.Factory get() {
            return new ReportIssueFormFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ReportIssueSuccessDayPassFragment. Its inject sets nothing.
    this.reportIssueSuccessDayPassFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent.Factory get() {
            return new ReportIssueSuccessDayPassFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ReportIssueSuccessFragment. Its inject sets nothing.
    this.reportIssueSuccessFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent.Factory get() {
            return new ReportIssueSuccessFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SettingAboutFragment. Its inject sets nothing.
    this.settingAboutFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent.Factory get() {
            return new SettingAboutFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SettingCallUsFragment. Its inject sets nothing.
    this.settingCallUsFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent.Factory get() {
            return new SettingCallUsFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SettingRootFragment, the only settings fragment that receives fields,
    // seven of them.
    this.settingRootFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory get() {
            return new SettingRootFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SpeedTestHistoryFragment. Its inject sets nothing.
    this.speedTestHistoryFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent.Factory get() {
            return new SpeedTestHistoryFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SpeedTestResultFragment. Its inject sets nothing.
    this.speedTestResultFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent.Factory get() {
            return new SpeedTestResultFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SpeedTestRunningFragment. Its inject sets nothing.
    this.speedTestRunningFragmentSubcomponentFactoryProvider =
        new Provider<FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory>() {
          @Override
          public FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory get() {
            return new SpeedTestRunningFragmentSubcomponentFactory(appComponent);
          }
        };

    // Factory source for TelnedexAPIAuth, which receives the plain HTTP client.
    this.telnedexAPIAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent.Factory get() {
            return new TelnedexAPIAuthSubcomponentFactory(appComponent);
          }
        };

    // Factory source for TelnedexAPICustomers, which receives the Telnedex API auth client.
    this.telnedexAPICustomersSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent.Factory get() {
            return new TelnedexAPICustomersSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AtlasAuth, which receives a key handler and the plain client.
    this.atlasAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory get() {
            return new AtlasAuthSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AtlasMap, which receives the Atlas auth client.
    this.atlasMapSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory get() {
            return new AtlasMapSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SalesforceAuth, which receives the key handler only.
    this.salesforceAuthSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory get() {
            return new SalesforceAuthSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AppFSM, the only consumer of the transition table.
    this.appFSMSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory get() {
            return new AppFSMSubcomponentFactory(appComponent);
          }
        };

    // Factory source for TelnedexNotifier, which receives UI preferences and Misc.
    this.telnedexNotifierSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory get() {
            return new TelnedexNotifierSubcomponentFactory(appComponent);
          }
        };

    // Factory source for Misc. Injecting a Misc through it fills seven collaborator fields.
    this.miscSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectMisc.MiscSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectMisc.MiscSubcomponent.Factory get() {
            return new MiscSubcomponentFactory(appComponent);
          }
        };

    // Factory source for TelnedexJavaScriptImp, which receives four fields.
    this.telnedexJavaScriptImpSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory get() {
            return new TelnedexJavaScriptImpSubcomponentFactory(appComponent);
          }
        };

    // Factory source for EventManager. It injects only the bus, not the EventMgmt singleton.
    this.eventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectEventManager.EventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectEventManager.EventManagerSubcomponent.Factory get() {
            return new EventManagerSubcomponentFactory(appComponent);
          }
        };

    // Factory source for AppboyEventManager. It injects only the bus.
    this.appboyEventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory get() {
            return new AppboyEventManagerSubcomponentFactory(appComponent);
          }
        };

    // Factory source for DeviceEventManager. It injects the bus and Misc.
    this.deviceEventManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory get() {
            return new DeviceEventManagerSubcomponentFactory(appComponent);
          }
        };

    // Factory source for HotspotMap.EarlyInjector. It injects the key handler only.
    this.earlyInjectorSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory get() {
            return new EarlyInjectorSubcomponentFactory(appComponent);
          }
        };

    // Factory source for HotspotMapOffline. It injects five map and support fields.
    this.hotspotMapOfflineSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory get() {
            return new HotspotMapOfflineSubcomponentFactory(appComponent);
          }
        };

    // Factory source for OfflineMapsManager. It injects map preferences into the instance passed
    // to the dispatcher.
    this.offlineMapsManagerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory get() {
            return new OfflineMapsManagerSubcomponentFactory(appComponent);
          }
        };

    // Factory source for HotspotRegion. It injects six fields.
    this.hotspotRegionSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory get() {
            return new HotspotRegionSubcomponentFactory(appComponent);
          }
        };

    // Factory source for SDKEventHandler. Its subcomponent sets eight fields, the most of any
    // non-Android class here.
    this.sDKEventHandlerSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory get() {
            return new SDKEventHandlerSubcomponentFactory(appComponent);
          }
        };

    // Factory source for LocationSearch. It injects the bus, key handler and logger.
    this.locationSearchSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory get() {
            return new LocationSearchSubcomponentFactory(appComponent);
          }
        };

    // Factory source for WiFiStates. It injects six shared objects, including PermissionUtil.
    this.wiFiStatesSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory get() {
            return new WiFiStatesSubcomponentFactory(appComponent);
          }
        };

    // Factory source for BMSContinueTask. It injects the bus and the SDK event handler.
    this.bMSContinueTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory get() {
            return new BMSContinueTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for CaptchaDownloadTask. It injects the bus and the logger.
    this.captchaDownloadTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory get() {
            return new CaptchaDownloadTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for CaptchaResponseTask. It injects the bus and the SDK event handler.
    this.captchaResponseTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory get() {
            return new CaptchaResponseTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ConfigResetTask. It injects the bus only.
    this.configResetTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory get() {
            return new ConfigResetTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ConfigUpdateTask. It injects the bus only.
    this.configUpdateTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory get() {
            return new ConfigUpdateTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for ConnectTask. It injects the bus, state preferences and the SDK event
    // handler.
    this.connectTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory get() {
            return new ConnectTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for DisconnectTask. It injects the bus, FSM and the SDK event handler.
    this.disconnectTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory get() {
            return new DisconnectTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for LoginTask. It injects the bus and the SDK event handler.
    this.loginTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory get() {
            return new LoginTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for PasspointTask. It injects five fields.
    this.passpointTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory get() {
            return new PasspointTaskSubcomponentFactory(appComponent);
          }
        };

    // Factory source for PasspointCheckTask. It injects three fields.
    this.passpointCheckTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory get() {
            return new PasspointCheckTaskSubcomponentFactory(appComponent);
          }
        };

    // Last factory provider. ScanWiFiTask gets the bus and the logger.
    this.scanWiFiTaskSubcomponentFactoryProvider =
        new Provider<PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory>() {
          @Override
          public PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory get() {
            return new ScanWiFiTaskSubcomponentFactory(appComponent);
          }
        };

    // The bus goes first because PermissionUtil takes its provider further down. DoubleCheck wraps
    // the module factory, so the first get() builds one EventBus and every later get() returns
    // that same object.
    this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create());

    // The Application is held as given. It must be set here, before the many module factories
    // below that take applicationProvider as an argument.
    this.applicationProvider = InstanceFactory.create(applicationParam);

    // Each preference provider reads only the application. State and UI preferences must exist
    // before the alarm manager, CredentialsMgr and the two auth clients that take their providers.
    this.provideAppInitPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppInitPreferencesFactory.create(applicationProvider));

    this.provideAppStatePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppStatePreferencesFactory.create(applicationProvider));

    this.provideAppUIPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppUIPreferencesFactory.create(applicationProvider));

    // Misc receives only the application provider here. Its logger, preferences, credentials,
    // alarm management and FSM fields are set by MiscSubcomponentImpl when a Misc is passed to the
    // dispatcher.
    this.provideMiscProvider =
        DoubleCheck.provider(AppModule_ProvideMiscFactory.create(applicationProvider));

    // Cached EventMgmt built from the application. It is the object behind every
    // injectMEventManager call in this component.
    this.provideEventManagerProvider =
        DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(applicationProvider));

    // No inputs, so its position in this block does not matter. The first get() builds the one
    // KeyHandler.
    this.provideKeyHandlerProvider = DoubleCheck.provider(AppModule_ProvideKeyHandlerFactory.create());

    // No inputs. One UILogging is shared by the service, the activities, tasks and map classes.
    this.provideUILoggerProvider = DoubleCheck.provider(AppModule_ProvideUILoggerFactory.create());

    // Built from the application only. The six consumers that inject it all see one handler
    // instance.
    this.provideSDKEventHandlerProvider =
        DoubleCheck.provider(AppModule_ProvideSDKEventHandlerFactory.create(applicationProvider));

    this.provideNotifierProvider =
        DoubleCheck.provider(AppModule_ProvideNotifierFactory.create(applicationProvider));

    // Needs the state preferences provider assigned above. Moving this assignment higher would
    // pass a still-null field into the module factory.
    this.provideAlarmManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAlarmManagerFactory.create(
                applicationProvider, provideAppStatePreferencesProvider));

    // Built from the application only. Every injectMFSM call in this component reads this one
    // provider.
    this.provideFSMProvider = DoubleCheck.provider(AppModule_ProvideFSMFactory.create(applicationProvider));

    // Its single input is the UI preferences provider, which has to be assigned earlier in this
    // method.
    this.provideCredentialsMgrProvider =
        DoubleCheck.provider(AppModule_ProvideCredentialsMgrFactory.create(provideAppUIPreferencesProvider));

    // Its single input is the bus provider assigned at the top of this block. On first use
    // PermissionUtil is built after, or together with, the one EventBus.
    this.providePermissionUtilProvider =
        DoubleCheck.provider(AppModule_ProvidePermissionUtilFactory.create(provideBusProvider));

    this.provideMapPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideMapPreferencesFactory.create(applicationProvider));

    // This module-built OfflineMapsManager is what HotspotRegion, HotspotMapOffline and
    // OfflineMapsActivity receive.
    this.provideOfflineMapsManagerProvider =
        DoubleCheck.provider(AppModule_ProvideOfflineMapsManagerFactory.create(applicationProvider));

    // The plain client must come before both auth clients below, since each takes this provider.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create());

    // All four inputs are assigned above. DoubleCheck builds this auth client at most once per
    // component, even though it wraps the shared plain client that others also use directly.
    this.provideTelnedexAPIOkHttpAuthClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideTelnedexAPIOkHttpAuthClientFactory.create(
                applicationProvider,
                provideOkHttpClientProvider,
                provideAppUIPreferencesProvider,
                provideAppStatePreferencesProvider));

    // Same pattern as the Telnedex client but with three inputs. UI preferences are not part of
    // it.
    this.provideAtlasOkHttpAuthClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideAtlasOkHttpAuthClientFactory.create(
                applicationProvider,
                provideOkHttpClientProvider,
                provideAppStatePreferencesProvider));

    // No inputs, so its last place in this method has no ordering effect.
    this.provideTransitionsProvider =
        DoubleCheck.provider(AppModule_ProvideTransitionsFactory.create());

  }

  /**
   * The application passes itself in. The injected instance returned by the helper is not needed
   * here.
   */
  @Override
  public void inject(TelnedexWiFiApplication application) {
    injectTelnedexWiFiApplication(application);
  }

  /**
   * Sets the dispatcher first, then five singletons. Each get() here builds its object if nothing
   * asked for it before. For example, if this is the first call, the bus, the three preference
   * objects, Misc and EventMgmt are all constructed during it.
   */
  private TelnedexWiFiApplication injectTelnedexWiFiApplication(TelnedexWiFiApplication instance) {
    // A fresh dispatcher for the application. Later injections routed through the application use
    // the 76-entry class map built inside it.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    TelnedexWiFiApplication_MembersInjector.injectMBus(instance, provideBusProvider.get());
    TelnedexWiFiApplication_MembersInjector.injectMInitPreferences(
        instance, provideAppInitPreferencesProvider.get());
    TelnedexWiFiApplication_MembersInjector.injectMAppStatePreferences(
        instance, provideAppStatePreferencesProvider.get());
    TelnedexWiFiApplication_MembersInjector.injectMAppUIPreferences(
        instance, provideAppUIPreferencesProvider.get());
    TelnedexWiFiApplication_MembersInjector.injectMMisc(instance, provideMiscProvider.get());
    TelnedexWiFiApplication_MembersInjector.injectMEventManager(
        instance, provideEventManagerProvider.get());
    return instance;
  }

  /**
   * Stateless implementation of AppComponent.Factory. It only validates its argument and
   * constructs the component.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // A null application fails here, before the component or any provider exists.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Subcomponent made per ScanWiFiTask injection. It keeps only the parent; the task given to the
   * constructor is not stored, because inject receives it again.
   */
  private static final class ScanWiFiTaskSubcomponentImpl
      implements PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ScanWiFiTaskSubcomponentImpl scanWiFiTaskSubcomponentImpl = this;

    private ScanWiFiTaskSubcomponentImpl(DaggerAppComponent appComponent, ScanWiFiTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ScanWiFiTask task) {
      injectScanWiFiTask(task);
    }

    /**
     * Bus, then logger. Both come from DoubleCheck providers, so the task shares the exact
     * instances the service and activities hold.
     */
    private ScanWiFiTask injectScanWiFiTask(ScanWiFiTask instance) {
      ScanWiFiTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      ScanWiFiTask_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointCheckTask, created once per create call on its factory.
   */
  private static final class PasspointCheckTaskSubcomponentImpl
      implements PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final PasspointCheckTaskSubcomponentImpl passpointCheckTaskSubcomponentImpl = this;

    private PasspointCheckTaskSubcomponentImpl(
        DaggerAppComponent appComponent, PasspointCheckTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PasspointCheckTask task) {
      injectPasspointCheckTask(task);
    }

    /**
     * Three fields: bus, credentials and state preferences. The credentials object is the same one
     * WiFiStates and the activities hold.
     */
    private PasspointCheckTask injectPasspointCheckTask(PasspointCheckTask instance) {
      PasspointCheckTask_MembersInjector.injectMBus(
          instance, appComponent.provideBusProvider.get());
      PasspointCheckTask_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      PasspointCheckTask_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointTask. It injects more shared objects than the check task.
   */
  private static final class PasspointTaskSubcomponentImpl
      implements PojoModule_InjectPasspointTask.PasspointTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final PasspointTaskSubcomponentImpl passpointTaskSubcomponentImpl = this;

    private PasspointTaskSubcomponentImpl(
        DaggerAppComponent appComponent, PasspointTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PasspointTask task) {
      injectPasspointTask(task);
    }

    /**
     * Five fields. Compared with PasspointCheckTask, it adds the event manager and the notifier.
     */
    private PasspointTask injectPasspointTask(PasspointTask instance) {
      PasspointTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      PasspointTask_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      PasspointTask_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      PasspointTask_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      PasspointTask_MembersInjector.injectMNotifier(
          instance, appComponent.provideNotifierProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LoginTask. The task object passed to the constructor is dropped.
   */
  private static final class LoginTaskSubcomponentImpl
      implements PojoModule_InjectLoginTask.LoginTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final LoginTaskSubcomponentImpl loginTaskSubcomponentImpl = this;

    private LoginTaskSubcomponentImpl(DaggerAppComponent appComponent, LoginTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(LoginTask task) {
      injectLoginTask(task);
    }

    /**
     * Bus plus the shared DefaultWiFiEventHandler. It is the same handler ConnectTask and
     * DisconnectTask receive.
     */
    private LoginTask injectLoginTask(LoginTask instance) {
      LoginTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      LoginTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DisconnectTask.
   */
  private static final class DisconnectTaskSubcomponentImpl
      implements PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final DisconnectTaskSubcomponentImpl disconnectTaskSubcomponentImpl = this;

    private DisconnectTaskSubcomponentImpl(
        DaggerAppComponent appComponent, DisconnectTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DisconnectTask task) {
      injectDisconnectTask(task);
    }

    /**
     * Bus, FSM and SDK handler. DisconnectTask is the only task here that receives the FSM.
     */
    private DisconnectTask injectDisconnectTask(DisconnectTask instance) {
      DisconnectTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      DisconnectTask_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DisconnectTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConnectTask.
   */
  private static final class ConnectTaskSubcomponentImpl
      implements PojoModule_InjectConnectTask.ConnectTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ConnectTaskSubcomponentImpl connectTaskSubcomponentImpl = this;

    private ConnectTaskSubcomponentImpl(DaggerAppComponent appComponent, ConnectTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ConnectTask task) {
      injectConnectTask(task);
    }

    /**
     * Bus, state preferences and SDK handler, in that order. Each value is a cached singleton, so
     * the order only decides which provider builds its object first.
     */
    private ConnectTask injectConnectTask(ConnectTask instance) {
      ConnectTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      ConnectTask_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      ConnectTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConfigUpdateTask.
   */
  private static final class ConfigUpdateTaskSubcomponentImpl
      implements PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ConfigUpdateTaskSubcomponentImpl configUpdateTaskSubcomponentImpl = this;

    private ConfigUpdateTaskSubcomponentImpl(
        DaggerAppComponent appComponent, ConfigUpdateTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ConfigUpdateTask task) {
      injectConfigUpdateTask(task);
    }

    /**
     * Only the bus is set.
     */
    private ConfigUpdateTask injectConfigUpdateTask(ConfigUpdateTask instance) {
      ConfigUpdateTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConfigResetTask, shaped like the ConfigUpdateTask one.
   */
  private static final class ConfigResetTaskSubcomponentImpl
      implements PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ConfigResetTaskSubcomponentImpl configResetTaskSubcomponentImpl = this;

    private ConfigResetTaskSubcomponentImpl(
        DaggerAppComponent appComponent, ConfigResetTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ConfigResetTask task) {
      injectConfigResetTask(task);
    }

    /**
     * Only the bus is set, the same as for ConfigUpdateTask.
     */
    private ConfigResetTask injectConfigResetTask(ConfigResetTask instance) {
      ConfigResetTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for CaptchaResponseTask.
   */
  private static final class CaptchaResponseTaskSubcomponentImpl
      implements PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CaptchaResponseTaskSubcomponentImpl captchaResponseTaskSubcomponentImpl = this;

    private CaptchaResponseTaskSubcomponentImpl(
        DaggerAppComponent appComponent, CaptchaResponseTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CaptchaResponseTask task) {
      injectCaptchaResponseTask(task);
    }

    /**
     * Bus and SDK handler. This is the same pair that LoginTask and BMSContinueTask receive.
     */
    private CaptchaResponseTask injectCaptchaResponseTask(CaptchaResponseTask instance) {
      CaptchaResponseTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      CaptchaResponseTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for CaptchaDownloadTask.
   */
  private static final class CaptchaDownloadTaskSubcomponentImpl
      implements PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CaptchaDownloadTaskSubcomponentImpl captchaDownloadTaskSubcomponentImpl = this;

    private CaptchaDownloadTaskSubcomponentImpl(
        DaggerAppComponent appComponent, CaptchaDownloadTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CaptchaDownloadTask task) {
      injectCaptchaDownloadTask(task);
    }

    /**
     * Bus and logger. This is the same pair as ScanWiFiTask.
     */
    private CaptchaDownloadTask injectCaptchaDownloadTask(CaptchaDownloadTask instance) {
      CaptchaDownloadTask_MembersInjector.injectMBus(
          instance, appComponent.provideBusProvider.get());
      CaptchaDownloadTask_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BMSContinueTask.
   */
  private static final class BMSContinueTaskSubcomponentImpl
      implements PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final BMSContinueTaskSubcomponentImpl bMSContinueTaskSubcomponentImpl = this;

    private BMSContinueTaskSubcomponentImpl(
        DaggerAppComponent appComponent, BMSContinueTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BMSContinueTask task) {
      injectBMSContinueTask(task);
    }

    /**
     * Bus and SDK handler.
     */
    private BMSContinueTask injectBMSContinueTask(BMSContinueTask instance) {
      BMSContinueTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BMSContinueTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WiFiStates. The constructor argument is dropped, like in every subcomponent
   * here.
   */
  private static final class WiFiStatesSubcomponentImpl
      implements PojoModule_InjectWiFiStates.WiFiStatesSubcomponent {
    private final DaggerAppComponent appComponent;

    private final WiFiStatesSubcomponentImpl wiFiStatesSubcomponentImpl = this;

    private WiFiStatesSubcomponentImpl(DaggerAppComponent appComponent, WiFiStates states) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WiFiStates states) {
      injectWiFiStates(states);
    }

    /**
     * Six fields: bus, state preferences, FSM, Misc, PermissionUtil and credentials. The
     * PermissionUtil get() may be the first, and in that case it also triggers the bus, if that
     * has not been built yet.
     */
    private WiFiStates injectWiFiStates(WiFiStates instance) {
      WiFiStates_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      WiFiStates_MembersInjector.injectMAppStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      WiFiStates_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      WiFiStates_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      WiFiStates_MembersInjector.injectMPermissionUtil(
          instance, appComponent.providePermissionUtilProvider.get());
      WiFiStates_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LocationSearch.
   */
  private static final class LocationSearchSubcomponentImpl
      implements PojoModule_InjectLocationSearch.LocationSearchSubcomponent {
    private final DaggerAppComponent appComponent;

    private final LocationSearchSubcomponentImpl locationSearchSubcomponentImpl = this;

    private LocationSearchSubcomponentImpl(
        DaggerAppComponent appComponent, LocationSearch search) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(LocationSearch search) {
      injectLocationSearch(search);
    }

    /**
     * Bus, key handler and logger. The key handler is the same object the service and the auth
     * classes receive.
     */
    private LocationSearch injectLocationSearch(LocationSearch instance) {
      LocationSearch_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      LocationSearch_MembersInjector.injectMKeyHandler(
          instance, appComponent.provideKeyHandlerProvider.get());
      LocationSearch_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SDKEventHandler, distinct from the cached DefaultWiFiEventHandler singleton.
   * Injecting an SDKEventHandler fills its fields but does not register it as that singleton.
   */
  private static final class SDKEventHandlerSubcomponentImpl
      implements PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent {
    private final DaggerAppComponent appComponent;

    private final SDKEventHandlerSubcomponentImpl sDKEventHandlerSubcomponentImpl = this;

    private SDKEventHandlerSubcomponentImpl(
        DaggerAppComponent appComponent, SDKEventHandler handler) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SDKEventHandler handler) {
      injectSDKEventHandler(handler);
    }

    /**
     * Eight fields: bus, FSM, Misc, logger, notifier, credentials, state preferences and event
     * manager. All are cached, so this handler observes the same state objects as the activities.
     */
    private SDKEventHandler injectSDKEventHandler(SDKEventHandler instance) {
      SDKEventHandler_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      SDKEventHandler_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      SDKEventHandler_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      SDKEventHandler_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      SDKEventHandler_MembersInjector.injectMNotifier(
          instance, appComponent.provideNotifierProvider.get());
      SDKEventHandler_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      SDKEventHandler_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      SDKEventHandler_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HotspotRegion.
   */
  private static final class HotspotRegionSubcomponentImpl
      implements PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent {
    private final DaggerAppComponent appComponent;

    private final HotspotRegionSubcomponentImpl hotspotRegionSubcomponentImpl = this;

    private HotspotRegionSubcomponentImpl(
        DaggerAppComponent appComponent, HotspotRegion region) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(HotspotRegion region) {
      injectHotspotRegion(region);
    }

    /**
     * Six fields, starting with the logger rather than the bus. Among them are the module-built
     * offline maps manager and the shared map preferences.
     */
    private HotspotRegion injectHotspotRegion(HotspotRegion instance) {
      HotspotRegion_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      HotspotRegion_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      HotspotRegion_MembersInjector.injectMKeyHandler(
          instance, appComponent.provideKeyHandlerProvider.get());
      HotspotRegion_MembersInjector.injectMOfflineMapsManager(
          instance, appComponent.provideOfflineMapsManagerProvider.get());
      HotspotRegion_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      HotspotRegion_MembersInjector.injectMMapPreferences(
          instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for OfflineMapsManager instances passed to the dispatcher. Whether that instance
   * is the cached singleton depends on the caller.
   */
  private static final class OfflineMapsManagerSubcomponentImpl implements PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent {
    private final OfflineMapsManagerSubcomponentImpl offlineMapsManagerSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private OfflineMapsManagerSubcomponentImpl(DaggerAppComponent appComponent, OfflineMapsManager offlineMapsManagerParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(OfflineMapsManager offlineMapsManagerParam) {
      injectOfflineMapsManager(offlineMapsManagerParam);
    }

    /**
     * Only map preferences are set. This is the same object HotspotRegion and HotspotMap read.
     */
    private OfflineMapsManager injectOfflineMapsManager(OfflineMapsManager instance) {
      OfflineMapsManager_MembersInjector.injectMMapPreferences(instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HotspotMapOffline.
   */
  private static final class HotspotMapOfflineSubcomponentImpl implements PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent {
    private final HotspotMapOfflineSubcomponentImpl hotspotMapOfflineSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private HotspotMapOfflineSubcomponentImpl(DaggerAppComponent appComponent, HotspotMapOffline hotspotMapOfflineParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(HotspotMapOffline hotspotMapOfflineParam) {
      injectHotspotMapOffline(hotspotMapOfflineParam);
    }

    /**
     * Five fields: map preferences, logger, Misc, bus and the cached offline maps manager.
     */
    private HotspotMapOffline injectHotspotMapOffline(HotspotMapOffline instance) {
      HotspotMapOffline_MembersInjector.injectMMapPreferences(instance, appComponent.provideMapPreferencesProvider.get());
      HotspotMapOffline_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      HotspotMapOffline_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      HotspotMapOffline_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      HotspotMapOffline_MembersInjector.injectMOfflineMapsManager(instance, appComponent.provideOfflineMapsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HotspotMap.EarlyInjector, keyed apart from HotspotMap itself.
   */
  private static final class EarlyInjectorSubcomponentImpl implements PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent {
    private final EarlyInjectorSubcomponentImpl earlyInjectorSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EarlyInjectorSubcomponentImpl(DaggerAppComponent appComponent, HotspotMap.EarlyInjector earlyInjectorParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(HotspotMap.EarlyInjector earlyInjectorParam) {
      injectEarlyInjector(earlyInjectorParam);
    }

    /**
     * Only the key handler is set. HotspotMap's own subcomponent sets map preferences but no key
     * handler.
     */
    private HotspotMap.EarlyInjector injectEarlyInjector(HotspotMap.EarlyInjector instance) {
      HotspotMap_EarlyInjector_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DeviceEventManager.
   */
  private static final class DeviceEventManagerSubcomponentImpl implements PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent {
    private final DeviceEventManagerSubcomponentImpl deviceEventManagerSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DeviceEventManagerSubcomponentImpl(DaggerAppComponent appComponent, DeviceEventManager deviceEventManagerParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(DeviceEventManager deviceEventManagerParam) {
      injectDeviceEventManager(deviceEventManagerParam);
    }

    /**
     * Bus and Misc.
     */
    private DeviceEventManager injectDeviceEventManager(DeviceEventManager instance) {
      DeviceEventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      DeviceEventManager_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AppboyEventManager.
   */
  private static final class AppboyEventManagerSubcomponentImpl implements PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent {
    private final AppboyEventManagerSubcomponentImpl appboyEventManagerSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AppboyEventManagerSubcomponentImpl(DaggerAppComponent appComponent, AppboyEventManager appboyEventManagerParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AppboyEventManager appboyEventManagerParam) {
      injectAppboyEventManager(appboyEventManagerParam);
    }

    /**
     * Only the bus is set.
     */
    private AppboyEventManager injectAppboyEventManager(AppboyEventManager instance) {
      AppboyEventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for EventManager. It is separate from the EventMgmt singleton the rest of the
   * code injects.
   */
  private static final class EventManagerSubcomponentImpl implements PojoModule_InjectEventManager.EventManagerSubcomponent {
    private final EventManagerSubcomponentImpl eventManagerSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EventManagerSubcomponentImpl(DaggerAppComponent appComponent, EventManager eventManagerParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(EventManager eventManagerParam) {
      injectEventManager(eventManagerParam);
    }

    /**
     * Only the bus is set. The EventManager does not receive the EventMgmt object.
     */
    private EventManager injectEventManager(EventManager instance) {
      EventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the JavaScript bridge object. Each injection builds a new one of these, and
   * nothing about the bridge is cached here.
   */
  private static final class TelnedexJavaScriptImpSubcomponentImpl implements PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent {
    private final TelnedexJavaScriptImpSubcomponentImpl telnedexJavaScriptImpSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexJavaScriptImpSubcomponentImpl(DaggerAppComponent appComponent, TelnedexJavaScriptImp telnedexJavaScriptImpParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexJavaScriptImp telnedexJavaScriptImpParam) {
      injectTelnedexJavaScriptImp(telnedexJavaScriptImpParam);
    }

    private TelnedexJavaScriptImp injectTelnedexJavaScriptImp(TelnedexJavaScriptImp instance) {
      // TelnedexJavaScriptImp gets the logger, CredentialsMgr, state preferences and Misc, in that
      // order. CredentialsMgr and AppStatePreferences come from the same providers that Misc
      // itself is filled from.
      TelnedexJavaScriptImp_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      TelnedexJavaScriptImp_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      TelnedexJavaScriptImp_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      TelnedexJavaScriptImp_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent that fills a Misc. Misc is itself a cached singleton built by the module, so this
   * is how its collaborators arrive after construction.
   */
  private static final class MiscSubcomponentImpl implements PojoModule_InjectMisc.MiscSubcomponent {
    private final MiscSubcomponentImpl miscSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MiscSubcomponentImpl(DaggerAppComponent appComponent, Misc miscParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(Misc miscParam) {
      injectMisc(miscParam);
    }

    /**
     * Seven fields. Alarm management is read here, so if this is the first use, the alarm manager
     * is built, and it reads the state preferences provider first.
     */
    private Misc injectMisc(Misc instance) {
      Misc_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      Misc_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      Misc_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      Misc_MembersInjector.injectMAppStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      Misc_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      Misc_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      Misc_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexNotifier. It is separate from the cached Notifier singleton.
   */
  private static final class TelnedexNotifierSubcomponentImpl implements PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent {
    private final TelnedexNotifierSubcomponentImpl telnedexNotifierSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexNotifierSubcomponentImpl(DaggerAppComponent appComponent, TelnedexNotifier telnedexNotifierParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexNotifier telnedexNotifierParam) {
      injectTelnedexNotifier(telnedexNotifierParam);
    }

    private TelnedexNotifier injectTelnedexNotifier(TelnedexNotifier instance) {
      // TelnedexNotifier takes the UI preferences first and then Misc. Both come from providers
      // shared with other subcomponents here.
      TelnedexNotifier_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      TelnedexNotifier_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AppFSM.
   */
  private static final class AppFSMSubcomponentImpl implements PojoModule_InjectAppFSM.AppFSMSubcomponent {
    private final AppFSMSubcomponentImpl appFSMSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AppFSMSubcomponentImpl(DaggerAppComponent appComponent, AppFSM appFSMParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AppFSM appFSMParam) {
      injectAppFSM(appFSMParam);
    }

    /**
     * Bus, logger, transition table and UI preferences. The transition table is cached, so every
     * AppFSM injected gets the same map object.
     */
    private AppFSM injectAppFSM(AppFSM instance) {
      AppFSM_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      AppFSM_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      AppFSM_MembersInjector.injectMTransitions(instance, appComponent.provideTransitionsProvider.get());
      AppFSM_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SalesforceAuth.
   */
  private static final class SalesforceAuthSubcomponentImpl implements PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent {
    private final SalesforceAuthSubcomponentImpl salesforceAuthSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SalesforceAuthSubcomponentImpl(DaggerAppComponent appComponent, SalesforceAuth salesforceAuthParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SalesforceAuth salesforceAuthParam) {
      injectSalesforceAuth(salesforceAuthParam);
    }

    /**
     * Only the key handler is set.
     */
    private SalesforceAuth injectSalesforceAuth(SalesforceAuth instance) {
      SalesforceAuth_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AtlasMap.
   */
  private static final class AtlasMapSubcomponentImpl implements PojoModule_InjectAtlasMap.AtlasMapSubcomponent {
    private final AtlasMapSubcomponentImpl atlasMapSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AtlasMapSubcomponentImpl(DaggerAppComponent appComponent, AtlasMap atlasMapParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AtlasMap atlasMapParam) {
      injectAtlasMap(atlasMapParam);
    }

    /**
     * Receives the Atlas auth client, not the plain client that AtlasAuth gets.
     */
    private AtlasMap injectAtlasMap(AtlasMap instance) {
      AtlasMap_MembersInjector.injectMClient(instance, appComponent.provideAtlasOkHttpAuthClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AtlasAuth.
   */
  private static final class AtlasAuthSubcomponentImpl implements PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent {
    private final AtlasAuthSubcomponentImpl atlasAuthSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AtlasAuthSubcomponentImpl(DaggerAppComponent appComponent, AtlasAuth atlasAuthParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AtlasAuth atlasAuthParam) {
      injectAtlasAuth(atlasAuthParam);
    }

    /**
     * The key handler and then the plain HTTP client. The field setter name uses a lowercase k,
     * unlike the other key handler setters.
     */
    private AtlasAuth injectAtlasAuth(AtlasAuth instance) {
      AtlasAuth_MembersInjector.injectMkeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      AtlasAuth_MembersInjector.injectMClient(instance, appComponent.provideOkHttpClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexAPICustomers. Its inject call sets only the client field. The
   * constructor argument is not stored.
   */
  private static final class TelnedexAPICustomersSubcomponentImpl implements PojoModule_InjectTelnedexAPICustomers.TelnedexAPICustomersSubcomponent {
    private final TelnedexAPICustomersSubcomponentImpl telnedexAPICustomersSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexAPICustomersSubcomponentImpl(DaggerAppComponent appComponent, TelnedexAPICustomers telnedexAPICustomersParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexAPICustomers telnedexAPICustomersParam) {
      injectTelnedexAPICustomers(telnedexAPICustomersParam);
    }

    private TelnedexAPICustomers injectTelnedexAPICustomers(TelnedexAPICustomers instance) {
      // Takes the auth client rather than the plain OkHttpClient used by TelnedexAPIAuth.
      TelnedexAPICustomers_MembersInjector.injectMClient(instance, appComponent.provideTelnedexAPIOkHttpAuthClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexAPIAuth. Its inject call sets only the client field. The constructor
   * argument is not stored.
   */
  private static final class TelnedexAPIAuthSubcomponentImpl implements PojoModule_InjectTelnedexAPIAuth.TelnedexAPIAuthSubcomponent {
    private final TelnedexAPIAuthSubcomponentImpl telnedexAPIAuthSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexAPIAuthSubcomponentImpl(DaggerAppComponent appComponent, TelnedexAPIAuth telnedexAPIAuthParam) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexAPIAuth telnedexAPIAuthParam) {
      injectTelnedexAPIAuth(telnedexAPIAuthParam);
    }

    /**
     * Like AtlasAuth, TelnedexAPIAuth takes the plain OkHttpClient, whereas TelnedexAPICustomers takes
     * TelnedexAPIOkHttpAuthClient.
     */
    private TelnedexAPIAuth injectTelnedexAPIAuth(TelnedexAPIAuth instance) {
      TelnedexAPIAuth_MembersInjector.injectMClient(instance, appComponent.provideOkHttpClientProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SpeedTestRunningFragment. Its inject sets nothing, but the map entry still
   * gives the dispatcher a factory for this class.
   */
  private static final class SpeedTestRunningFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent {
    private final SpeedTestRunningFragmentSubcomponentImpl speedTestRunningFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestRunningFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestRunningFragment speedTestRunningFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * Empty body: no field of the fragment is touched.
     */
    @Override
    public void inject(SpeedTestRunningFragment speedTestRunningFragmentParam) {
    }
  }

  /**
   * Subcomponent for SpeedTestResultFragment, shaped like the running fragment one.
   */
  private static final class SpeedTestResultFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent {
    private final SpeedTestResultFragmentSubcomponentImpl speedTestResultFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestResultFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestResultFragment speedTestResultFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * Empty body: no fields are set.
     */
    @Override
    public void inject(SpeedTestResultFragment speedTestResultFragmentParam) {
    }
  }

  /**
   * Subcomponent for SpeedTestHistoryFragment. This is the third speed test fragment with nothing
   * to inject.
   */
  private static final class SpeedTestHistoryFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent {
    private final SpeedTestHistoryFragmentSubcomponentImpl speedTestHistoryFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestHistoryFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestHistoryFragment speedTestHistoryFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * Empty body: no fields are set.
     */
    @Override
    public void inject(SpeedTestHistoryFragment speedTestHistoryFragmentParam) {
    }
  }

  /**
   * Subcomponent for SettingRootFragment, the only settings fragment whose inject sets fields.
   */
  private static final class SettingRootFragmentSubcomponentImpl implements FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent {
    private final SettingRootFragmentSubcomponentImpl settingRootFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SettingRootFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingRootFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(SettingRootFragment settingRootFragment) {
      injectSettingRootFragment(settingRootFragment);
    }

    /**
     * Seven fields, without a dispatching injector. That means this fragment does not receive an
     * androidInjector the way the report issue form and account fragments do.
     */
    private SettingRootFragment injectSettingRootFragment(SettingRootFragment instance) {
      SettingRootFragment_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      SettingRootFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      SettingRootFragment_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      SettingRootFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      SettingRootFragment_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      SettingRootFragment_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      SettingRootFragment_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingCallUsFragment. Its inject sets nothing.
   */
  private static final class SettingCallUsFragmentSubcomponentImpl implements FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent {
    private final SettingCallUsFragmentSubcomponentImpl settingCallUsFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SettingCallUsFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingCallUsFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(SettingCallUsFragment settingCallUsFragment) {
    }
  }

  /**
   * Subcomponent for SettingAboutFragment. Its inject sets nothing.
   */
  private static final class SettingAboutFragmentSubcomponentImpl implements FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent {
    private final SettingAboutFragmentSubcomponentImpl settingAboutFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SettingAboutFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingAboutFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(SettingAboutFragment settingAboutFragment) {
    }
  }

  /**
   * Subcomponent for ReportIssueSuccessFragment. Its inject sets nothing.
   */
  private static final class ReportIssueSuccessFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent {
    private final ReportIssueSuccessFragmentSubcomponentImpl reportIssueSuccessFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueSuccessFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(ReportIssueSuccessFragment reportIssueSuccessFragment) {
    }
  }

  /**
   * Subcomponent for ReportIssueSuccessDayPassFragment. Its inject sets nothing.
   */
  private static final class ReportIssueSuccessDayPassFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent {
    private final ReportIssueSuccessDayPassFragmentSubcomponentImpl reportIssueSuccessDayPassFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessDayPassFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueSuccessDayPassFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(ReportIssueSuccessDayPassFragment reportIssueSuccessDayPassFragment) {
    }
  }

  /**
   * Subcomponent for ReportIssueFormFragment, one of three fragments that receive a dispatcher.
   */
  private static final class ReportIssueFormFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent {
    private final ReportIssueFormFragmentSubcomponentImpl reportIssueFormFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueFormFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueFormFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(ReportIssueFormFragment reportIssueFormFragment) {
      injectReportIssueFormFragment(reportIssueFormFragment);
    }

    /**
     * The dispatcher is set first, then the key handler, Misc, logger and credentials. Each call
     * to dispatchingAndroidInjectorOfObject builds a new map and dispatcher, so this fragment does
     * not share its dispatcher object with its activity.
     */
    private ReportIssueFormFragment injectReportIssueFormFragment(ReportIssueFormFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      ReportIssueFormFragment_MembersInjector.injectMkeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointFragment. Its inject sets nothing.
   */
  private static final class PasspointFragmentSubcomponentImpl implements FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent {
    private final PasspointFragmentSubcomponentImpl passpointFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        PasspointFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(PasspointFragment passpointFragment) {
    }
  }

  /**
   * Subcomponent for AppPreferenceFragment. Its inject sets nothing.
   */
  private static final class AppPreferenceFragmentSubcomponentImpl implements FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent {
    private final AppPreferenceFragmentSubcomponentImpl appPreferenceFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AppPreferenceFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AppPreferenceFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(AppPreferenceFragment appPreferenceFragment) {
    }
  }

  /**
   * Subcomponent for AccountSignInFragment.
   */
  private static final class AccountSignInFragmentSubcomponentImpl implements FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent {
    private final AccountSignInFragmentSubcomponentImpl accountSignInFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountSignInFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AccountSignInFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(AccountSignInFragment accountSignInFragment) {
      injectAccountSignInFragment(accountSignInFragment);
    }

    /**
     * A new dispatcher first, then credentials, state preferences, event manager and Misc.
     */
    private AccountSignInFragment injectAccountSignInFragment(AccountSignInFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      AccountSignInFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      AccountSignInFragment_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      AccountSignInFragment_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      AccountSignInFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccountInfoFragment.
   */
  private static final class AccountInfoFragmentSubcomponentImpl implements FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent {
    private final AccountInfoFragmentSubcomponentImpl accountInfoFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountInfoFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AccountInfoFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(AccountInfoFragment accountInfoFragment) {
      injectAccountInfoFragment(accountInfoFragment);
    }

    /**
     * A new dispatcher first, then Misc, FSM, credentials and state preferences. This is the only
     * fragment here that receives the FSM.
     */
    private AccountInfoFragment injectAccountInfoFragment(AccountInfoFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      AccountInfoFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      AccountInfoFragment_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      AccountInfoFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      AccountInfoFragment_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointErrorDialog. Its inject sets nothing.
   */
  private static final class PasspointErrorDialogSubcomponentImpl implements DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent {
    private final PasspointErrorDialogSubcomponentImpl passpointErrorDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointErrorDialogSubcomponentImpl(DaggerAppComponent appComponent,
        PasspointErrorDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(PasspointErrorDialog passpointErrorDialog) {
    }
  }

  /**
   * Subcomponent for MapsOnboardingDialog. Its inject sets nothing.
   */
  private static final class MapsOnboardingDialogSubcomponentImpl implements DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent {
    private final MapsOnboardingDialogSubcomponentImpl mapsOnboardingDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsOnboardingDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsOnboardingDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(MapsOnboardingDialog mapsOnboardingDialog) {
    }
  }

  /**
   * Subcomponent for MapsCellularWarningDialog. Its inject sets nothing, unlike the veto dialog.
   */
  private static final class MapsCellularWarningDialogSubcomponentImpl implements DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent {
    private final MapsCellularWarningDialogSubcomponentImpl mapsCellularWarningDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsCellularWarningDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsCellularWarningDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(MapsCellularWarningDialog mapsCellularWarningDialog) {
    }
  }

  /**
   * Subcomponent for MapsCellularVetoDialog.
   */
  private static final class MapsCellularVetoDialogSubcomponentImpl implements DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent {
    private final MapsCellularVetoDialogSubcomponentImpl mapsCellularVetoDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsCellularVetoDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsCellularVetoDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(MapsCellularVetoDialog mapsCellularVetoDialog) {
      injectMapsCellularVetoDialog(mapsCellularVetoDialog);
    }

    /**
     * State preferences, then UI preferences. These are the same two objects the activities hold,
     * so a choice saved here is read by them.
     */
    private MapsCellularVetoDialog injectMapsCellularVetoDialog(MapsCellularVetoDialog instance) {
      MapsCellularVetoDialog_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      MapsCellularVetoDialog_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LocationServicesRequiredDialog. Its inject sets nothing.
   */
  private static final class LocationServicesRequiredDialogSubcomponentImpl implements DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent {
    private final LocationServicesRequiredDialogSubcomponentImpl locationServicesRequiredDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private LocationServicesRequiredDialogSubcomponentImpl(DaggerAppComponent appComponent,
        LocationServicesRequiredDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(LocationServicesRequiredDialog locationServicesRequiredDialog) {
    }
  }

  /**
   * Subcomponent for InAppReviewDialog. Its inject sets nothing.
   */
  private static final class InAppReviewDialogSubcomponentImpl implements DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent {
    private final InAppReviewDialogSubcomponentImpl inAppReviewDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private InAppReviewDialogSubcomponentImpl(DaggerAppComponent appComponent,
        InAppReviewDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(InAppReviewDialog inAppReviewDialog) {
    }
  }

  /**
   * Subcomponent for EulaUpdateDialog. Its inject sets nothing.
   */
  private static final class EulaUpdateDialogSubcomponentImpl implements DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent {
    private final EulaUpdateDialogSubcomponentImpl eulaUpdateDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EulaUpdateDialogSubcomponentImpl(DaggerAppComponent appComponent,
        EulaUpdateDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(EulaUpdateDialog eulaUpdateDialog) {
    }
  }

  /**
   * Subcomponent for EulaDialog.
   */
  private static final class EulaDialogSubcomponentImpl implements DialogsModule_BindEulaDialog.EulaDialogSubcomponent {
    private final EulaDialogSubcomponentImpl eulaDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EulaDialogSubcomponentImpl(DaggerAppComponent appComponent, EulaDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EulaDialog eulaDialog) {
      injectEulaDialog(eulaDialog);
    }

    /**
     * Only the EventMgmt singleton is set.
     */
    private EulaDialog injectEulaDialog(EulaDialog instance) {
      EulaDialog_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DayPassNoCreditsDialog. Its inject sets nothing.
   */
  private static final class DayPassNoCreditsDialogSubcomponentImpl implements DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent {
    private final DayPassNoCreditsDialogSubcomponentImpl dayPassNoCreditsDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassNoCreditsDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassNoCreditsDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Empty body.
     */
    @Override
    public void inject(DayPassNoCreditsDialog dayPassNoCreditsDialog) {
    }
  }

  /**
   * Subcomponent for DayPassConnectErrorDialog.
   */
  private static final class DayPassConnectErrorDialogSubcomponentImpl implements DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent {
    private final DayPassConnectErrorDialogSubcomponentImpl dayPassConnectErrorDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassConnectErrorDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassConnectErrorDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(DayPassConnectErrorDialog dayPassConnectErrorDialog) {
      injectDayPassConnectErrorDialog(dayPassConnectErrorDialog);
    }

    /**
     * FSM and state preferences, the same pair and order as DayPassConnectDialog.
     */
    private DayPassConnectErrorDialog injectDayPassConnectErrorDialog(
        DayPassConnectErrorDialog instance) {
      DayPassConnectErrorDialog_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DayPassConnectErrorDialog_MembersInjector.injectMAppStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DayPassConnectDialog.
   */
  private static final class DayPassConnectDialogSubcomponentImpl implements DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent {
    private final DayPassConnectDialogSubcomponentImpl dayPassConnectDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassConnectDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassConnectDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(DayPassConnectDialog dayPassConnectDialog) {
      injectDayPassConnectDialog(dayPassConnectDialog);
    }

    /**
     * FSM and state preferences.
     */
    private DayPassConnectDialog injectDayPassConnectDialog(DayPassConnectDialog instance) {
      DayPassConnectDialog_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DayPassConnectDialog_MembersInjector.injectMAppStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccessCodeDialog. Its inject sets nothing.
   */
  private static final class AccessCodeDialogSubcomponentImpl
      implements DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final AccessCodeDialogSubcomponentImpl accessCodeDialogSubcomponentImpl = this;

    private AccessCodeDialogSubcomponentImpl(
        DaggerAppComponent appComponent, AccessCodeDialog arg) {
      this.appComponent = appComponent;
    }

    /**
     * Empty body.
     */
    @Override
    public void inject(AccessCodeDialog arg) {}
  }

  /**
   * Subcomponent for CellDataAcceptanceDialog.
   */
  private static final class CellDataAcceptanceDialogSubcomponentImpl
      implements DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CellDataAcceptanceDialogSubcomponentImpl
        cellDataAcceptanceDialogSubcomponentImpl = this;

    private CellDataAcceptanceDialogSubcomponentImpl(
        DaggerAppComponent appComponent, CellDataAcceptanceDialog arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CellDataAcceptanceDialog arg) {
      injectCellDataAcceptanceDialog(arg);
    }

    /**
     * Only UI preferences are set.
     */
    private CellDataAcceptanceDialog injectCellDataAcceptanceDialog(
        CellDataAcceptanceDialog instance) {
      CellDataAcceptanceDialog_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConnectRatingDialog. Its inject sets nothing.
   */
  private static final class ConnectRatingDialogSubcomponentImpl
      implements DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ConnectRatingDialogSubcomponentImpl connectRatingDialogSubcomponentImpl = this;

    private ConnectRatingDialogSubcomponentImpl(
        DaggerAppComponent appComponent, ConnectRatingDialog arg) {
      this.appComponent = appComponent;
    }

    /**
     * Empty body.
     */
    @Override
    public void inject(ConnectRatingDialog arg) {}
  }

  /**
   * Subcomponent for CrashReportingOptInDialog.
   */
  private static final class CrashReportingOptInDialogSubcomponentImpl
      implements DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CrashReportingOptInDialogSubcomponentImpl
        crashReportingOptInDialogSubcomponentImpl = this;

    private CrashReportingOptInDialogSubcomponentImpl(
        DaggerAppComponent appComponent, CrashReportingOptInDialog arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CrashReportingOptInDialog arg) {
      injectCrashReportingOptInDialog(arg);
    }

    /**
     * State preferences, UI preferences and the event manager.
     */
    private CrashReportingOptInDialog injectCrashReportingOptInDialog(
        CrashReportingOptInDialog instance) {
      CrashReportingOptInDialog_MembersInjector.injectMAppStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      CrashReportingOptInDialog_MembersInjector.injectMAppUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      CrashReportingOptInDialog_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HotspotMap, the map activity.
   */
  private static final class HotspotMapSubcomponentImpl
      implements ActivityModule_BindHotspotMap.HotspotMapSubcomponent {
    private final DaggerAppComponent appComponent;

    private final HotspotMapSubcomponentImpl hotspotMapSubcomponentImpl = this;

    private HotspotMapSubcomponentImpl(DaggerAppComponent appComponent, HotspotMap arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(HotspotMap arg) {
      injectHotspotMap(arg);
    }

    /**
     * A new dispatcher, the eight base activity fields in the order FSM, Misc, state preferences,
     * credentials, UI preferences, bus, logger and event manager, and then the HotspotMap-specific
     * map preferences. That makes ten setter calls in all.
     */
    private HotspotMap injectHotspotMap(HotspotMap instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      HotspotMap_MembersInjector.injectMMapPreferences(
          instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for OfflineMapsActivity.
   */
  private static final class OfflineMapsActivitySubcomponentImpl
      implements ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final OfflineMapsActivitySubcomponentImpl offlineMapsActivitySubcomponentImpl = this;

    private OfflineMapsActivitySubcomponentImpl(
        DaggerAppComponent appComponent, OfflineMapsActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(OfflineMapsActivity arg) {
      injectOfflineMapsActivity(arg);
    }

    /**
     * A dispatcher, the eight base fields, then the offline maps manager and map preferences:
     * eleven setter calls. The manager is the cached module-built one.
     */
    private OfflineMapsActivity injectOfflineMapsActivity(OfflineMapsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      OfflineMapsActivity_MembersInjector.injectMOfflineMapsManager(
          instance, appComponent.provideOfflineMapsManagerProvider.get());
      OfflineMapsActivity_MembersInjector.injectMMapPreferences(
          instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ReportIssueActivity.
   */
  private static final class ReportIssueActivitySubcomponentImpl
      implements ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final ReportIssueActivitySubcomponentImpl reportIssueActivitySubcomponentImpl = this;

    private ReportIssueActivitySubcomponentImpl(
        DaggerAppComponent appComponent, ReportIssueActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ReportIssueActivity arg) {
      injectReportIssueActivity(arg);
    }

    /**
     * A dispatcher plus the eight base activity fields, with nothing specific to this activity.
     */
    private ReportIssueActivity injectReportIssueActivity(ReportIssueActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingActivity.
   */
  private static final class SettingActivitySubcomponentImpl
      implements ActivityModule_BindSettingActivity.SettingActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final SettingActivitySubcomponentImpl settingActivitySubcomponentImpl = this;

    private SettingActivitySubcomponentImpl(DaggerAppComponent appComponent, SettingActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SettingActivity arg) {
      injectSettingActivity(arg);
    }

    /**
     * A dispatcher plus the eight base fields. The settings fragments are injected later through
     * their own entries.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SpeedTestActivity.
   */
  private static final class SpeedTestActivitySubcomponentImpl
      implements ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final SpeedTestActivitySubcomponentImpl speedTestActivitySubcomponentImpl = this;

    private SpeedTestActivitySubcomponentImpl(
        DaggerAppComponent appComponent, SpeedTestActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SpeedTestActivity arg) {
      injectSpeedTestActivity(arg);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private SpeedTestActivity injectSpeedTestActivity(SpeedTestActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebActivity.
   */
  private static final class WebActivitySubcomponentImpl
      implements ActivityModule_BindWebActivity.WebActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebActivitySubcomponentImpl webActivitySubcomponentImpl = this;

    private WebActivitySubcomponentImpl(DaggerAppComponent appComponent, WebActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebActivity arg) {
      injectWebActivity(arg);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private WebActivity injectWebActivity(WebActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebFaqActivity.
   */
  private static final class WebFaqActivitySubcomponentImpl
      implements ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebFaqActivitySubcomponentImpl webFaqActivitySubcomponentImpl = this;

    private WebFaqActivitySubcomponentImpl(DaggerAppComponent appComponent, WebFaqActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebFaqActivity arg) {
      injectWebFaqActivity(arg);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private WebFaqActivity injectWebFaqActivity(WebFaqActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebGetPostActivity.
   */
  private static final class WebGetPostActivitySubcomponentImpl
      implements ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebGetPostActivitySubcomponentImpl webGetPostActivitySubcomponentImpl = this;

    private WebGetPostActivitySubcomponentImpl(
        DaggerAppComponent appComponent, WebGetPostActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebGetPostActivity arg) {
      injectWebGetPostActivity(arg);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private WebGetPostActivity injectWebGetPostActivity(WebGetPostActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for InflightHelpActivity.
   */
  private static final class InflightHelpActivitySubcomponentImpl implements ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent {
    private final InflightHelpActivitySubcomponentImpl inflightHelpActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private InflightHelpActivitySubcomponentImpl(DaggerAppComponent appComponent,
        InflightHelpActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(InflightHelpActivity activity) {
      injectInflightHelpActivity(activity);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private InflightHelpActivity injectInflightHelpActivity(InflightHelpActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointActivity.
   */
  private static final class PasspointActivitySubcomponentImpl implements ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent {
    private final PasspointActivitySubcomponentImpl passpointActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointActivitySubcomponentImpl(DaggerAppComponent appComponent,
        PasspointActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PasspointActivity activity) {
      injectPasspointActivity(activity);
    }

    /**
     * A dispatcher plus the eight base fields. PasspointFragment's own entry injects nothing.
     */
    private PasspointActivity injectPasspointActivity(PasspointActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccountFirstSignInActivity.
   */
  private static final class AccountFirstSignInActivitySubcomponentImpl implements ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent {
    private final AccountFirstSignInActivitySubcomponentImpl accountFirstSignInActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountFirstSignInActivitySubcomponentImpl(DaggerAppComponent appComponent,
        AccountFirstSignInActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AccountFirstSignInActivity activity) {
      injectAccountFirstSignInActivity(activity);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private AccountFirstSignInActivity injectAccountFirstSignInActivity(
        AccountFirstSignInActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for OnboardingActivity. It is the only activity whose injection uses neither the
   * base activity setters nor a dispatcher.
   */
  private static final class OnboardingActivitySubcomponentImpl implements ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent {
    private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private OnboardingActivitySubcomponentImpl(DaggerAppComponent appComponent,
        OnboardingActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    /**
     * Credentials, bus and event manager only. No FSM, Misc, preferences or logger reach this
     * activity through injection.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      OnboardingActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      OnboardingActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for MainActivity.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_BindMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentImpl(DaggerAppComponent appComponent, MainActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Thirteen setter calls. Misc is set twice, once on the base field and once on MainActivity's
     * own field, and both receive the one cached instance, so the two fields always refer to the
     * same object.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      MainActivity_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      MainActivity_MembersInjector.injectMPermissionUtil(instance, appComponent.providePermissionUtilProvider.get());
      MainActivity_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      MainActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccountActivity.
   */
  private static final class AccountActivitySubcomponentImpl implements ActivityModule_BindAccountActivity.AccountActivitySubcomponent {
    private final AccountActivitySubcomponentImpl accountActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountActivitySubcomponentImpl(DaggerAppComponent appComponent,
        AccountActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AccountActivity activity) {
      injectAccountActivity(activity);
    }

    /**
     * A dispatcher plus the eight base fields.
     */
    private AccountActivity injectAccountActivity(AccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TimeChangeIntentReceiver.
   */
  private static final class TimeChangeIntentReceiverSubcomponentImpl implements ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent {
    private final TimeChangeIntentReceiverSubcomponentImpl timeChangeIntentReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TimeChangeIntentReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        TimeChangeIntentReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TimeChangeIntentReceiver receiver) {
      injectTimeChangeIntentReceiver(receiver);
    }

    /**
     * Only alarm management is set. It is the same object Misc and the boot receiver use.
     */
    private TimeChangeIntentReceiver injectTimeChangeIntentReceiver(
        TimeChangeIntentReceiver instance) {
      TimeChangeIntentReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BootIntentReceiver.
   */
  private static final class BootIntentReceiverSubcomponentImpl implements ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent {
    private final BootIntentReceiverSubcomponentImpl bootIntentReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private BootIntentReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        BootIntentReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BootIntentReceiver receiver) {
      injectBootIntentReceiver(receiver);
    }

    /**
     * Only alarm management is set.
     */
    private BootIntentReceiver injectBootIntentReceiver(BootIntentReceiver instance) {
      BootIntentReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WFAlarmReceiver.
   */
  private static final class WFAlarmReceiverSubcomponentImpl implements ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent {
    private final WFAlarmReceiverSubcomponentImpl wFAlarmReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private WFAlarmReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        WFAlarmReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WFAlarmReceiver receiver) {
      injectWFAlarmReceiver(receiver);
    }

    /**
     * Notifier, alarm management and state preferences. On first use, alarm management reads state
     * preferences first, so that object may already exist before the third setter runs.
     */
    private WFAlarmReceiver injectWFAlarmReceiver(WFAlarmReceiver instance) {
      WFAlarmReceiver_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      WFAlarmReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      WFAlarmReceiver_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for TelnedexWiFiService.
   */
  private static final class TelnedexWiFiServiceSubcomponentImpl implements ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent {
    private final TelnedexWiFiServiceSubcomponentImpl telnedexWiFiServiceSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexWiFiServiceSubcomponentImpl(DaggerAppComponent appComponent,
        TelnedexWiFiService service) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexWiFiService service) {
      injectTelnedexWiFiService(service);
    }

    /**
     * Nine fields. This is the only Android type here that receives the SDK handler, key handler,
     * all three preference objects and the notifier together.
     */
    private TelnedexWiFiService injectTelnedexWiFiService(TelnedexWiFiService instance) {
      TelnedexWiFiService_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      TelnedexWiFiService_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMSDKEventHandler(instance, appComponent.provideSDKEventHandlerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      TelnedexWiFiService_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      return instance;
    }
  }

  /**
   * Creates one subcomponent per ScanWiFiTask. A null task throws from Preconditions before
   * anything is built.
   */
  private static final class ScanWiFiTaskSubcomponentFactory implements PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ScanWiFiTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent create(ScanWiFiTask task) {
      Preconditions.checkNotNull(task);
      return new ScanWiFiTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for PasspointCheckTask subcomponents. It rejects a null task and otherwise returns a
   * new subcomponent on every call.
   */
  private static final class PasspointCheckTaskSubcomponentFactory
      implements PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointCheckTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent create(
        PasspointCheckTask task) {
      Preconditions.checkNotNull(task);
      return new PasspointCheckTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for PasspointTask subcomponents. A null task throws.
   */
  private static final class PasspointTaskSubcomponentFactory
      implements PojoModule_InjectPasspointTask.PasspointTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectPasspointTask.PasspointTaskSubcomponent create(PasspointTask task) {
      Preconditions.checkNotNull(task);
      return new PasspointTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for LoginTask subcomponents. A null task throws.
   */
  private static final class LoginTaskSubcomponentFactory
      implements PojoModule_InjectLoginTask.LoginTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private LoginTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectLoginTask.LoginTaskSubcomponent create(LoginTask task) {
      Preconditions.checkNotNull(task);
      return new LoginTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for DisconnectTask subcomponents. A null task throws.
   */
  private static final class DisconnectTaskSubcomponentFactory
      implements PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DisconnectTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent create(
        DisconnectTask task) {
      Preconditions.checkNotNull(task);
      return new DisconnectTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for ConnectTask subcomponents. A null task throws.
   */
  private static final class ConnectTaskSubcomponentFactory
      implements PojoModule_InjectConnectTask.ConnectTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConnectTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectConnectTask.ConnectTaskSubcomponent create(ConnectTask task) {
      Preconditions.checkNotNull(task);
      return new ConnectTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for ConfigUpdateTask subcomponents. A null task throws.
   */
  private static final class ConfigUpdateTaskSubcomponentFactory
      implements PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConfigUpdateTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent create(
        ConfigUpdateTask task) {
      Preconditions.checkNotNull(task);
      return new ConfigUpdateTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for ConfigResetTask subcomponents. A null task throws.
   */
  private static final class ConfigResetTaskSubcomponentFactory
      implements PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConfigResetTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent create(
        ConfigResetTask task) {
      Preconditions.checkNotNull(task);
      return new ConfigResetTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for CaptchaResponseTask subcomponents. A null task throws.
   */
  private static final class CaptchaResponseTaskSubcomponentFactory
      implements PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CaptchaResponseTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectCaptchaResponseTask.CaptchaResponseTaskSubcomponent create(
        CaptchaResponseTask task) {
      Preconditions.checkNotNull(task);
      return new CaptchaResponseTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for CaptchaDownloadTask subcomponents. A null task throws.
   */
  private static final class CaptchaDownloadTaskSubcomponentFactory
      implements PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CaptchaDownloadTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectCaptchaDownloadTask.CaptchaDownloadTaskSubcomponent create(
        CaptchaDownloadTask task) {
      Preconditions.checkNotNull(task);
      return new CaptchaDownloadTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for BMSContinueTask subcomponents. A null task throws.
   */
  private static final class BMSContinueTaskSubcomponentFactory
      implements PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private BMSContinueTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent create(
        BMSContinueTask task) {
      Preconditions.checkNotNull(task);
      return new BMSContinueTaskSubcomponentImpl(appComponent, task);
    }
  }

  /**
   * Factory for WiFiStates subcomponents. A null argument throws; otherwise a new subcomponent
   * shares the parent's six singletons.
   */
  private static final class WiFiStatesSubcomponentFactory
      implements PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WiFiStatesSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectWiFiStates.WiFiStatesSubcomponent create(WiFiStates states) {
      Preconditions.checkNotNull(states);
      return new WiFiStatesSubcomponentImpl(appComponent, states);
    }
  }

  /**
   * Factory for LocationSearch subcomponents. A null argument throws.
   */
  private static final class LocationSearchSubcomponentFactory
      implements PojoModule_InjectLocationSearch.LocationSearchSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private LocationSearchSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectLocationSearch.LocationSearchSubcomponent create(
        LocationSearch search) {
      Preconditions.checkNotNull(search);
      return new LocationSearchSubcomponentImpl(appComponent, search);
    }
  }

  /**
   * Factory for SDKEventHandler subcomponents. A null handler throws.
   */
  private static final class SDKEventHandlerSubcomponentFactory
      implements PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SDKEventHandlerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent create(
        SDKEventHandler handler) {
      Preconditions.checkNotNull(handler);
      return new SDKEventHandlerSubcomponentImpl(appComponent, handler);
    }
  }

  /**
   * Factory for HotspotRegion subcomponents. A null region throws.
   */
  private static final class HotspotRegionSubcomponentFactory
      implements PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private HotspotRegionSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectHotspotRegion.HotspotRegionSubcomponent create(
        HotspotRegion region) {
      Preconditions.checkNotNull(region);
      return new HotspotRegionSubcomponentImpl(appComponent, region);
    }
  }

  /**
   * Factory for OfflineMapsManager subcomponents. A null manager throws.
   */
  private static final class OfflineMapsManagerSubcomponentFactory
      implements PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private OfflineMapsManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent create(
        OfflineMapsManager manager) {
      Preconditions.checkNotNull(manager);
      return new OfflineMapsManagerSubcomponentImpl(appComponent, manager);
    }
  }

  /**
   * Factory for HotspotMapOffline subcomponents. A null argument throws.
   */
  private static final class HotspotMapOfflineSubcomponentFactory
      implements PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private HotspotMapOfflineSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectHotspotMapOffline.HotspotMapOfflineSubcomponent create(
        HotspotMapOffline offline) {
      Preconditions.checkNotNull(offline);
      return new HotspotMapOfflineSubcomponentImpl(appComponent, offline);
    }
  }

  /**
   * Factory for HotspotMap.EarlyInjector subcomponents. A null argument throws.
   */
  private static final class EarlyInjectorSubcomponentFactory
      implements PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EarlyInjectorSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent create(
        HotspotMap.EarlyInjector injector) {
      Preconditions.checkNotNull(injector);
      return new EarlyInjectorSubcomponentImpl(appComponent, injector);
    }
  }

  /**
   * Factory for DeviceEventManager subcomponents. A null argument throws.
   */
  private static final class DeviceEventManagerSubcomponentFactory
      implements PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DeviceEventManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent create(
        DeviceEventManager manager) {
      Preconditions.checkNotNull(manager);
      return new DeviceEventManagerSubcomponentImpl(appComponent, manager);
    }
  }

  /**
   * Factory for AppboyEventManager subcomponents. A null argument throws.
   */
  private static final class AppboyEventManagerSubcomponentFactory
      implements PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AppboyEventManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectAppboyEventManager.AppboyEventManagerSubcomponent create(
        AppboyEventManager manager) {
      Preconditions.checkNotNull(manager);
      return new AppboyEventManagerSubcomponentImpl(appComponent, manager);
    }
  }

  /**
   * Factory for EventManager subcomponents. A null argument throws.
   */
  private static final class EventManagerSubcomponentFactory
      implements PojoModule_InjectEventManager.EventManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EventManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectEventManager.EventManagerSubcomponent create(EventManager manager) {
      Preconditions.checkNotNull(manager);
      return new EventManagerSubcomponentImpl(appComponent, manager);
    }
  }

  /**
   * Factory for TelnedexJavaScriptImp subcomponents. A null argument throws.
   */
  private static final class TelnedexJavaScriptImpSubcomponentFactory
      implements PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexJavaScriptImpSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectTelnedexJavaScriptImp.TelnedexJavaScriptImpSubcomponent create(
        TelnedexJavaScriptImp imp) {
      Preconditions.checkNotNull(imp);
      return new TelnedexJavaScriptImpSubcomponentImpl(appComponent, imp);
    }
  }

  /**
   * Factory for Misc subcomponents. A null Misc throws, so the seven-field injection never starts
   * on null.
   */
  private static final class MiscSubcomponentFactory
      implements PojoModule_InjectMisc.MiscSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MiscSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectMisc.MiscSubcomponent create(Misc misc) {
      Preconditions.checkNotNull(misc);
      return new MiscSubcomponentImpl(appComponent, misc);
    }
  }

  /**
   * Factory for TelnedexNotifier subcomponents. A null argument throws.
   */
  private static final class TelnedexNotifierSubcomponentFactory
      implements PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexNotifierSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent create(
        TelnedexNotifier telnedexNotifier) {
      Preconditions.checkNotNull(telnedexNotifier);
      return new TelnedexNotifierSubcomponentImpl(appComponent, telnedexNotifier);
    }
  }

  /**
   * Factory for AppFSM subcomponents. A null argument throws.
   */
  private static final class AppFSMSubcomponentFactory
      implements PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AppFSMSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectAppFSM.AppFSMSubcomponent create(AppFSM appFSM) {
      Preconditions.checkNotNull(appFSM);
      return new AppFSMSubcomponentImpl(appComponent, appFSM);
    }
  }

  /**
   * Factory for SalesforceAuth subcomponents. A null argument throws.
   */
  private static final class SalesforceAuthSubcomponentFactory
      implements PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SalesforceAuthSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectSalesforceAuth.SalesforceAuthSubcomponent create(
        SalesforceAuth salesforceAuth) {
      Preconditions.checkNotNull(salesforceAuth);
      return new SalesforceAuthSubcomponentImpl(appComponent, salesforceAuth);
    }
  }

  /**
   * Factory for AtlasMap subcomponents. A null argument throws.
   */
  private static final class AtlasMapSubcomponentFactory
      implements PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AtlasMapSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectAtlasMap.AtlasMapSubcomponent create(AtlasMap atlasMap) {
      Preconditions.checkNotNull(atlasMap);
      return new AtlasMapSubcomponentImpl(appComponent, atlasMap);
    }
  }

  /**
   * Factory for AtlasAuth subcomponents. It checks for null and then builds a new subcomponent
   * around the parent.
   */
  private static final class AtlasAuthSubcomponentFactory implements PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AtlasAuthSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectAtlasAuth.AtlasAuthSubcomponent create(AtlasAuth auth) {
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
   * Factory for SpeedTestRunningFragment subcomponents. The null check still runs even though
   * inject sets nothing.
   */
  private static final class SpeedTestRunningFragmentSubcomponentFactory implements FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestRunningFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent create(
        SpeedTestRunningFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SpeedTestRunningFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  /**
   * Factory for SpeedTestResultFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for SpeedTestHistoryFragment subcomponents. A null fragment throws.
   */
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
   * Factory for SettingRootFragment subcomponents. A null fragment throws.
   */
  private static final class SettingRootFragmentSubcomponentFactory implements FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingRootFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent create(
        SettingRootFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingRootFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  /**
   * Factory for SettingCallUsFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for SettingAboutFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for ReportIssueSuccessFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for ReportIssueSuccessDayPassFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for ReportIssueFormFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for PasspointFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for AppPreferenceFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for AccountSignInFragment subcomponents. A null fragment throws.
   */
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

  /**
   * Factory for AccountInfoFragment subcomponents. A null fragment throws.
   */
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
   * Factory for PasspointErrorDialog subcomponents. A null dialog throws.
   */
  private static final class PasspointErrorDialogSubcomponentFactory implements DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointErrorDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent create(
        PasspointErrorDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new PasspointErrorDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for MapsOnboardingDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for MapsCellularWarningDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for MapsCellularVetoDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for LocationServicesRequiredDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for InAppReviewDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for EulaUpdateDialog subcomponents. A null dialog throws.
   */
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

  /**
   * Factory for DayPassConnectErrorDialog subcomponents. A null dialog throws.
   */
  private static final class DayPassConnectErrorDialogSubcomponentFactory implements DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassConnectErrorDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent create(
        DayPassConnectErrorDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DayPassConnectErrorDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for DayPassConnectDialog subcomponents. A null dialog throws.
   */
  private static final class DayPassConnectDialogSubcomponentFactory implements DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassConnectDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent create(DayPassConnectDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DayPassConnectDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for CrashReportingOptInDialog subcomponents. A null dialog throws.
   */
  private static final class CrashReportingOptInDialogSubcomponentFactory implements DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CrashReportingOptInDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent create(
        CrashReportingOptInDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new CrashReportingOptInDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for EulaDialog subcomponents. A null dialog throws.
   */
  private static final class EulaDialogSubcomponentFactory implements DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EulaDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindEulaDialog.EulaDialogSubcomponent create(EulaDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new EulaDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for DayPassNoCreditsDialog subcomponents. A null dialog throws.
   */
  private static final class DayPassNoCreditsDialogSubcomponentFactory implements DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassNoCreditsDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent create(DayPassNoCreditsDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DayPassNoCreditsDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for ConnectRatingDialog subcomponents. A null dialog throws.
   */
  private static final class ConnectRatingDialogSubcomponentFactory implements DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConnectRatingDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent create(ConnectRatingDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new ConnectRatingDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for CellDataAcceptanceDialog subcomponents. A null dialog throws.
   */
  private static final class CellDataAcceptanceDialogSubcomponentFactory implements DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CellDataAcceptanceDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent create(
        CellDataAcceptanceDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new CellDataAcceptanceDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for AccessCodeDialog subcomponents. A null dialog throws.
   */
  private static final class AccessCodeDialogSubcomponentFactory implements DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccessCodeDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent create(AccessCodeDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new AccessCodeDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Factory for OfflineMapsActivity subcomponents. A null activity throws.
   */
  private static final class OfflineMapsActivitySubcomponentFactory implements ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private OfflineMapsActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent create(OfflineMapsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OfflineMapsActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for HotspotMap subcomponents, keyed apart from the EarlyInjector factory. A null map
   * throws.
   */
  private static final class HotspotMapSubcomponentFactory implements ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private HotspotMapSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindHotspotMap.HotspotMapSubcomponent create(HotspotMap map) {
      Preconditions.checkNotNull(map);
      return new HotspotMapSubcomponentImpl(appComponent, map);
    }
  }

  /**
   * Factory for WebGetPostActivity subcomponents. A null activity throws.
   */
  private static final class WebGetPostActivitySubcomponentFactory implements ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebGetPostActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent create(WebGetPostActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebGetPostActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for WebFaqActivity subcomponents. A null activity throws.
   */
  private static final class WebFaqActivitySubcomponentFactory implements ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebFaqActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent create(WebFaqActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebFaqActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for WebActivity subcomponents. A null activity throws.
   */
  private static final class WebActivitySubcomponentFactory implements ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebActivity.WebActivitySubcomponent create(WebActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for PasspointActivity subcomponents. A null activity throws.
   */
  private static final class PasspointActivitySubcomponentFactory implements ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent create(PasspointActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PasspointActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for ReportIssueActivity subcomponents. A null activity throws.
   */
  private static final class ReportIssueActivitySubcomponentFactory implements ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ReportIssueActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent create(ReportIssueActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReportIssueActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for InflightHelpActivity subcomponents. A null activity throws.
   */
  private static final class InflightHelpActivitySubcomponentFactory implements ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private InflightHelpActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent create(InflightHelpActivity activity) {
      Preconditions.checkNotNull(activity);
      return new InflightHelpActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for SpeedTestActivity subcomponents. A null activity throws.
   */
  private static final class SpeedTestActivitySubcomponentFactory implements ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent create(SpeedTestActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SpeedTestActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for SettingActivity subcomponents. A null activity throws.
   */
  private static final class SettingActivitySubcomponentFactory implements ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindSettingActivity.SettingActivitySubcomponent create(SettingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for OnboardingActivity subcomponents. A null activity throws.
   */
  private static final class OnboardingActivitySubcomponentFactory implements ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private OnboardingActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent create(OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for AccountFirstSignInActivity subcomponents. A null activity throws.
   */
  private static final class AccountFirstSignInActivitySubcomponentFactory implements ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountFirstSignInActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent create(AccountFirstSignInActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountFirstSignInActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for MainActivity subcomponents. A null activity throws.
   */
  private static final class MainActivitySubcomponentFactory implements ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindMainActivity.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for AccountActivity subcomponents. A null activity throws.
   */
  private static final class AccountActivitySubcomponentFactory implements ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindAccountActivity.AccountActivitySubcomponent create(AccountActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Factory for TimeChangeIntentReceiver subcomponents. A null receiver throws.
   */
  private static final class TimeChangeIntentReceiverSubcomponentFactory implements ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TimeChangeIntentReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent create(TimeChangeIntentReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new TimeChangeIntentReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * Factory for WFAlarmReceiver subcomponents. A null receiver throws.
   */
  private static final class WFAlarmReceiverSubcomponentFactory implements ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WFAlarmReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent create(WFAlarmReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new WFAlarmReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * Factory for BootIntentReceiver subcomponents. A null receiver throws.
   */
  private static final class BootIntentReceiverSubcomponentFactory implements ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private BootIntentReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent create(BootIntentReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new BootIntentReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * The only service factory, for TelnedexWiFiService, declared under ServiceModule_TelnedexService.
   */
  private static final class TelnedexWiFiServiceSubcomponentFactory implements ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexWiFiServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent create(TelnedexWiFiService service) {
      // A null service throws here, so the nine-field injection only ever runs on a real service
      // object.
      Preconditions.checkNotNull(service);
      return new TelnedexWiFiServiceSubcomponentImpl(appComponent, service);
    }
  }

}
