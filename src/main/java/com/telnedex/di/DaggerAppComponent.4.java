package com.telnedex.di;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.TelnedexWiFiApplication_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.SDKEventHandler_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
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
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.hotspotmap.HotspotRegion;
import com.telnedex.hotspotmap.HotspotRegion_MembersInjector;
import com.telnedex.hotspotmap.LocationSearch;
import com.telnedex.hotspotmap.LocationSearch_MembersInjector;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsManager;
import dagger.android.DaggerApplication_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root injector for the app. It holds one Provider per dependency and hands itself to each nested
 * subcomponent, so the application and every task, state and map object draw their dependencies
 * from these same provider fields. Whether two targets share one instance depends on each
 * provider's binding, not on this class.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field must be assigned before any inject method runs, since each injection
   * calls get() on it directly and a null field would throw NullPointerException.
   */
  private Provider<EventBus> provideBusProvider;

  private Provider<PermissionUtil> providePermissionUtilProvider;

  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  private Provider<FSM> provideFSMProvider;

  private Provider<Misc> provideMiscProvider;

  private Provider<UILogging> provideUILoggerProvider;

  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  private Provider<EventMgmt> provideEventManagerProvider;

  private Provider<Notifier> provideNotifierProvider;

  private Provider<KeyHandler> provideKeyHandlerProvider;

  private Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

  private Provider<MapPreferences> provideMapPreferencesProvider;

  /**
   * This provider yields a DefaultWiFiEventHandler, not an SDKEventHandler. Every field injected
   * as MSDKEventHandler below receives that type.
   */
  private Provider<DefaultWiFiEventHandler> provideSDKEventHandlerProvider;

  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  /**
   * The nested classes are static and have no implicit outer reference, so this explicit reference
   * is what gets passed to them.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Entry point for the Application object. The injected instance is returned internally but
   * discarded here.
   */
  @Override
  public void inject(TelnedexWiFiApplication application) {
    injectTelnedexWiFiApplication(application);
  }

  private TelnedexWiFiApplication injectTelnedexWiFiApplication(TelnedexWiFiApplication instance) {
    // The Android injector comes from a separate dispatching injector rather than from a provider
    // field. DaggerApplication relies on this field to inject framework classes.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    // get() is called once per injection, so calling inject again asks each provider again rather
    // than reusing earlier values.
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
   * Subcomponent for ScanWiFiTask. It gives the task the bus and the UI logger.
   */
  private static final class ScanWiFiTaskSubcomponentImpl
      implements PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ScanWiFiTaskSubcomponentImpl scanWiFiTaskSubcomponentImpl = this;

    /**
     * Only the parent reference is kept. All dependencies are read through it at injection time,
     * not when the subcomponent is created.
     */
    private ScanWiFiTaskSubcomponentImpl(DaggerAppComponent appComponent, ScanWiFiTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ScanWiFiTask task) {
      injectScanWiFiTask(task);
    }

    /**
     * Fields are set one call at a time. If one get() throws, fields set before it stay set and
     * later ones stay unset.
     */
    private ScanWiFiTask injectScanWiFiTask(ScanWiFiTask instance) {
      ScanWiFiTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      ScanWiFiTask_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PasspointCheckTask. It adds credentials and state preferences to the bus.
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
   * Subcomponent for PasspointTask. Compared with PasspointCheckTask, it also gets the event
   * manager and notifier.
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
   * Subcomponent for LoginTask. It gets the bus and the WiFi event handler.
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

    private LoginTask injectLoginTask(LoginTask instance) {
      LoginTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      LoginTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DisconnectTask. Unlike ConnectTask, it receives the FSM rather than state
   * preferences.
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

    private DisconnectTask injectDisconnectTask(DisconnectTask instance) {
      DisconnectTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      DisconnectTask_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DisconnectTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConnectTask. It gets the bus, state preferences and the WiFi event handler.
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
   * Subcomponent for ConfigUpdateTask. The bus is its only injected dependency.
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

    private ConfigUpdateTask injectConfigUpdateTask(ConfigUpdateTask instance) {
      ConfigUpdateTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConfigResetTask. As with ConfigUpdateTask, only the bus is injected.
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

    private ConfigResetTask injectConfigResetTask(ConfigResetTask instance) {
      ConfigResetTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for CaptchaResponseTask. It gets the bus and the WiFi event handler.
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

    private CaptchaResponseTask injectCaptchaResponseTask(CaptchaResponseTask instance) {
      CaptchaResponseTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      CaptchaResponseTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for CaptchaDownloadTask. It gets the bus and the UI logger, not the event
   * handler.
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

    private CaptchaDownloadTask injectCaptchaDownloadTask(CaptchaDownloadTask instance) {
      CaptchaDownloadTask_MembersInjector.injectMBus(
          instance, appComponent.provideBusProvider.get());
      CaptchaDownloadTask_MembersInjector.injectMLogger(
          instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for BMSContinueTask. It gets the bus and the WiFi event handler, the same pair as
   * CaptchaResponseTask.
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

    private BMSContinueTask injectBMSContinueTask(BMSContinueTask instance) {
      BMSContinueTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BMSContinueTask_MembersInjector.injectMSDKEventHandler(
          instance, appComponent.provideSDKEventHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WiFiStates. It injects six dependencies, including the FSM and permission
   * utility.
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
     * Each target's FSM, Misc and credentials come from the same parent providers used by the
     * tasks. Any sharing of state between them therefore follows those providers' bindings.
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
   * Subcomponent for LocationSearch. It gets the bus, the key handler and the UI logger.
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
   * Subcomponent for SDKEventHandler. It has the widest set of injected fields among the
   * subcomponents here.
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
     * SDKEventHandler itself is injected here, while task fields named MSDKEventHandler receive a
     * DefaultWiFiEventHandler from a different provider. Changing one does not change the other.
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
   * Subcomponent for HotspotRegion. It is the only target here that receives the offline maps
   * manager and map preferences.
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
     * The logger is set before the bus here, unlike the other injectors. No call reads another
     * injected field, so the order of these calls has no effect on the values set.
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
}
