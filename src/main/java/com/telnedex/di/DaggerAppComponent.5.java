package com.telnedex.di;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.TelnedexJavaScriptImp_MembersInjector;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.TelnedexNotifier_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager_MembersInjector;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.eventmanager.EventManager_MembersInjector;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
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
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.speedtest.SpeedTestHistoryFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestResultFragment;
import com.telnedex.boingowifi.speedtest.SpeedTestRunningFragment;
import com.telnedex.boingowifi.states.AppFSM;
import com.telnedex.boingowifi.states.AppFSM_MembersInjector;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Misc_MembersInjector;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMapOffline;
import com.telnedex.hotspotmap.HotspotMapOffline_MembersInjector;
import com.telnedex.hotspotmap.HotspotMap_EarlyInjector_MembersInjector;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsManager;
import com.telnedex.hotspotmap.OfflineMapsManager_MembersInjector;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AppComponent through member injection. Each nested class fills the fields of one
 * object the caller already holds, and none of them creates that object.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field below is read by the nested subcomponents when inject runs, not when a
   * subcomponent is built. So every field must hold a provider before the first inject call; a
   * field that is still null fails there with a NullPointerException.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<KeyHandler> provideKeyHandlerProvider;

  private Provider<Map<Transition, State>> provideTransitionsProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<UILogging> provideUILoggerProvider;

  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  private Provider<WFAlarmManagement> provideAlarmManagerProvider;

  private Provider<FSM> provideFSMProvider;

  private Provider<Misc> provideMiscProvider;

  private Provider<MapPreferences> provideMapPreferencesProvider;

  private Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;

  private Provider<AtlasOkHttpAuthClient> provideAtlasOkHttpAuthClientProvider;

  private Provider<TelnedexAPIOkHttpAuthClient> provideTelnedexAPIOkHttpAuthClientProvider;

  private final DaggerAppComponent appComponent = this;

  private static final class OfflineMapsManagerSubcomponentImpl implements PojoModule_InjectOfflineMapsManager.OfflineMapsManagerSubcomponent {
    private final OfflineMapsManagerSubcomponentImpl offlineMapsManagerSubcomponentImpl = this;

    /**
     * The nested classes are static, so this reference is their only way to reach the shared
     * providers. Every subcomponent of one DaggerAppComponent therefore draws from the same
     * provider fields.
     */
    private final DaggerAppComponent appComponent;

    private OfflineMapsManagerSubcomponentImpl(DaggerAppComponent appComponent, OfflineMapsManager offlineMapsManagerParam) {
      this.appComponent = appComponent;
    }

    /**
     * Fills the given OfflineMapsManager in place and drops the returned reference; the caller
     * keeps using its own object.
     */
    @Override
    public void inject(OfflineMapsManager offlineMapsManagerParam) {
      injectOfflineMapsManager(offlineMapsManagerParam);
    }

    /**
     * Sets only MapPreferences. Calling inject again on the same object overwrites the field with
     * whatever the provider returns on that call.
     */
    private OfflineMapsManager injectOfflineMapsManager(OfflineMapsManager instance) {
      OfflineMapsManager_MembersInjector.injectMMapPreferences(instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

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
     * Members are set one after another in this order. If a later get() throws, the fields set
     * before it stay set and the instance is left partly injected.
     */
    private HotspotMapOffline injectHotspotMapOffline(HotspotMapOffline instance) {
      // The OfflineMapsManager handed over at the end comes from
      // provideOfflineMapsManagerProvider. The MapPreferences injected here are read from the same
      // provider that OfflineMapsManagerSubcomponentImpl uses.
      HotspotMapOffline_MembersInjector.injectMMapPreferences(instance, appComponent.provideMapPreferencesProvider.get());
      HotspotMapOffline_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      HotspotMapOffline_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      HotspotMapOffline_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      HotspotMapOffline_MembersInjector.injectMOfflineMapsManager(instance, appComponent.provideOfflineMapsManagerProvider.get());
      return instance;
    }
  }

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

    private HotspotMap.EarlyInjector injectEarlyInjector(HotspotMap.EarlyInjector instance) {
      // EarlyInjector receives only KeyHandler. It reads from the same provider that
      // SalesforceAuth and AtlasAuth use.
      HotspotMap_EarlyInjector_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      return instance;
    }
  }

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

    private DeviceEventManager injectDeviceEventManager(DeviceEventManager instance) {
      // The bus is set before Misc. This order matters only when a provider throws, because
      // members set earlier remain set.
      DeviceEventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      DeviceEventManager_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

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

    private AppboyEventManager injectAppboyEventManager(AppboyEventManager instance) {
      // AppboyEventManager needs only the bus, read from the same provider as EventManager and
      // DeviceEventManager.
      AppboyEventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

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

    private EventManager injectEventManager(EventManager instance) {
      EventManager_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      return instance;
    }
  }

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
     * Misc takes seven members, more than any other type here, among them the FSM and the alarm
     * management. A provider that throws partway leaves the later members unset. Filling a Misc
     * passed in by the caller is a separate path from the Misc that other subcomponents read from
     * provideMiscProvider.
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
     * AppFSM receives the Map<Transition, State> from provideTransitionsProvider together with the
     * bus, logger and UI preferences. Its map comes only from that provider.
     */
    private AppFSM injectAppFSM(AppFSM instance) {
      AppFSM_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      AppFSM_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      AppFSM_MembersInjector.injectMTransitions(instance, appComponent.provideTransitionsProvider.get());
      AppFSM_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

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

    private SalesforceAuth injectSalesforceAuth(SalesforceAuth instance) {
      // SalesforceAuth needs only KeyHandler and takes no HTTP client from this component.
      SalesforceAuth_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      return instance;
    }
  }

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

    private AtlasMap injectAtlasMap(AtlasMap instance) {
      // Takes the auth client rather than the plain OkHttpClient used by AtlasAuth.
      AtlasMap_MembersInjector.injectMClient(instance, appComponent.provideAtlasOkHttpAuthClientProvider.get());
      return instance;
    }
  }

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
     * AtlasAuth gets the plain OkHttpClient while AtlasMap gets AtlasOkHttpAuthClient. Swapping
     * the two bindings changes which client each class sends its requests through.
     */
    private AtlasAuth injectAtlasAuth(AtlasAuth instance) {
      AtlasAuth_MembersInjector.injectMkeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      AtlasAuth_MembersInjector.injectMClient(instance, appComponent.provideOkHttpClientProvider.get());
      return instance;
    }
  }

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

  private static final class SpeedTestRunningFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestRunningFragment.SpeedTestRunningFragmentSubcomponent {
    private final SpeedTestRunningFragmentSubcomponentImpl speedTestRunningFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestRunningFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestRunningFragment speedTestRunningFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * Nothing is injected into SpeedTestRunningFragment. The call returns without touching the
     * fragment, so any member it marks for injection keeps its default value.
     */
    @Override
    public void inject(SpeedTestRunningFragment speedTestRunningFragmentParam) {
    }
  }

  private static final class SpeedTestResultFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestResultFragment.SpeedTestResultFragmentSubcomponent {
    private final SpeedTestResultFragmentSubcomponentImpl speedTestResultFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestResultFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestResultFragment speedTestResultFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * As with the running fragment, this call leaves SpeedTestResultFragment unchanged.
     */
    @Override
    public void inject(SpeedTestResultFragment speedTestResultFragmentParam) {
    }
  }

  private static final class SpeedTestHistoryFragmentSubcomponentImpl implements FragmentsModule_BindSpeedTestHistoryFragment.SpeedTestHistoryFragmentSubcomponent {
    private final SpeedTestHistoryFragmentSubcomponentImpl speedTestHistoryFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SpeedTestHistoryFragmentSubcomponentImpl(DaggerAppComponent appComponent, SpeedTestHistoryFragment speedTestHistoryFragmentParam) {
      this.appComponent = appComponent;
    }

    /**
     * As with the other speed test fragments, this call leaves SpeedTestHistoryFragment unchanged.
     */
    @Override
    public void inject(SpeedTestHistoryFragment speedTestHistoryFragmentParam) {
    }
  }
}
