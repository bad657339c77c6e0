/*
 * Wires an object graph from one BBSModule. The builder insists a module is supplied, the
 * constructor chains providers over that module, and each inject overload copies provider values
 * into the fields of one kind of object. Most providers are wrapped in DoubleCheck, so values such
 * as the DataManager or the EventBus are created on first request and then shared by all objects
 * that receive them. Setting up the providers only links them together; values are produced when
 * an inject method calls get().
 */
package com.telnedex.di;

import android.content.Context;

import com.telnedex.lib.ConfigUpdater.Capabilities;
import com.telnedex.lib.ConfigUpdater.Capabilities_MembersInjector;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater_MembersInjector;
import com.telnedex.lib.ConfigUpdater.Credentials;
import com.telnedex.lib.ConfigUpdater.Credentials_MembersInjector;
import com.telnedex.lib.ConfigUpdater.FunctionControls;
import com.telnedex.lib.ConfigUpdater.FunctionControls_MembersInjector;
import com.telnedex.lib.ConfigUpdater.NetworkLists;
import com.telnedex.lib.ConfigUpdater.NetworkLists_MembersInjector;
import com.telnedex.lib.ConfigUpdater.Profiles;
import com.telnedex.lib.ConfigUpdater.Profiles_MembersInjector;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.ConfigUpdater.Scripts_MembersInjector;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter_MembersInjector;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWCommonEngine_MembersInjector;
import com.telnedex.lib.engine.BWEngine;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.engine.BWWiFiEngine_MembersInjector;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.EngineTypes;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.http.HTTPManager_MembersInjector;
import com.telnedex.lib.interpreter.CommandGroupMisc;
import com.telnedex.lib.interpreter.CommandGroupMisc_MembersInjector;
import com.telnedex.lib.interpreter.Interpreter;
import com.telnedex.lib.interpreter.Interpreter_MembersInjector;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.EnginePreferences;
import com.telnedex.lib.util.LocationTracker;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogger_MembersInjector;
import com.telnedex.lib.util.UtilInfo;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.WiFiManager;
import com.telnedex.lib.wifi.WiFiMgmt;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackCellular;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackDefault;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;
import com.telnedex.pal.http.HTTPGetRequestImp;
import com.telnedex.pal.http.HTTPPostRequestImp;
import com.telnedex.pal.http.HTTPRequestImp;
import com.telnedex.pal.http.HTTPRequestImp_MembersInjector;
import com.telnedex.pal.util.BWWakeLockImp;
import com.telnedex.pal.util.BWWakeLockImp_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerBBSComponent implements BBSComponent {
  private final DaggerBBSComponent bBSComponent = this;

  /**
   * Cached through DoubleCheck in initialize. Its DataManager is built from the init data, engine
   * prefs, util info and device info providers, so the first get() may construct all of those.
   */
  private Provider<DataManager> provideDataManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() asks the module again. Within this class it is read
   * only by the DataManager factory, whose result is cached.
   */
  private Provider<EngineTypes.InitData> provideEngineInitDataProvider;

  private Provider<EnginePreferences> provideEnginePrefsProvider;

  private Provider<UtilInfo> provideUtilInfoProvider;

  private Provider<DeviceInfo> provideDeviceInfoProvider;

  private Provider<LocationTracking> provideLocationTrackerProvider;

  /**
   * Also uncached. The inject methods bypass it and call the static provideAppContext on bBSModule
   * directly; only the location tracker factory reads it through this provider.
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<Utils> provideUtilsProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<ConnectivityCallbackWiFi> provideWiFiConnectivityCallbackProvider;

  private Provider<ConnectivityCallbackCellular> provideCellularConnectivityCallbackProvider;

  private Provider<ConnectivityCallbackDefault> provideDefaultConnectivityCallbackProvider;

  private Provider<NetworkMonitoring> provideNetworkMonitoringProvider;

  private Provider<WiFiMgmt> provideWiFiMgmtProvider;

  /**
   * Kept for the inject methods that call module methods directly rather than through a provider.
   */
  private final BBSModule bBSModule;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module.
   */
  private DaggerBBSComponent(BBSModule bBSModuleParam) {
    this.bBSModule = bBSModuleParam;
    initialize(bBSModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider passed to a create call must already be assigned, because the
   * factory keeps the reference it receives. Moving the Utils line below the DeviceInfo line, for
   * instance, would hand a null provider to the DeviceInfo factory, and its first get() would
   * throw.
   */
  private void initialize(final BBSModule bBSModuleParam) {
    this.provideEngineInitDataProvider = BBSModule_ProvideEngineInitDataFactory.create(bBSModuleParam);
    // DoubleCheck caches the first value behind double-checked locking, so concurrent first calls
    // still yield a single EnginePreferences for this component.
    this.provideEnginePrefsProvider = DoubleCheck.provider(BBSModule_ProvideEnginePrefsFactory.create(bBSModuleParam));
    this.provideUtilInfoProvider = DoubleCheck.provider(BBSModule_ProvideUtilInfoFactory.create(bBSModuleParam));
    this.provideUtilsProvider = DoubleCheck.provider(BBSModule_ProvideUtilsFactory.create(bBSModuleParam));
    this.provideDeviceInfoProvider = DoubleCheck.provider(BBSModule_ProvideDeviceInfoFactory.create(bBSModuleParam, provideUtilsProvider));
    // Example: the first inject(Capabilities) calls get() here. That builds EngineInitData,
    // EnginePreferences, UtilInfo and DeviceInfo (and, through DeviceInfo, Utils) before the
    // DataManager. A later inject(HTTPManager) receives that same DataManager and DeviceInfo with
    // no new construction.
    this.provideDataManagerProvider = DoubleCheck.provider(BBSModule_ProvideDataManagerFactory.create(bBSModuleParam, provideEngineInitDataProvider, provideEnginePrefsProvider, provideUtilInfoProvider, provideDeviceInfoProvider));
    this.provideAppContextProvider = BBSModule_ProvideAppContextFactory.create(bBSModuleParam);
    this.provideLocationTrackerProvider = DoubleCheck.provider(BBSModule_ProvideLocationTrackerFactory.create(bBSModuleParam, provideDataManagerProvider, provideDeviceInfoProvider, provideAppContextProvider));
    // One EventBus per component, shared by each BWWiFiEngine injected.
    this.provideBusProvider = DoubleCheck.provider(BBSModule_ProvideBusFactory.create(bBSModuleParam));
    // Cached, so the WiFi callback held by NetworkMonitoring is the same instance handed to
    // WiFiMgmt below.
    this.provideWiFiConnectivityCallbackProvider = DoubleCheck.provider(BBSModule_ProvideWiFiConnectivityCallbackFactory.create(bBSModuleParam, provideUtilsProvider));
    this.provideCellularConnectivityCallbackProvider = DoubleCheck.provider(BBSModule_ProvideCellularConnectivityCallbackFactory.create(bBSModuleParam, provideUtilsProvider));
    this.provideDefaultConnectivityCallbackProvider = DoubleCheck.provider(BBSModule_ProvideDefaultConnectivityCallbackFactory.create(bBSModuleParam, provideUtilsProvider));
    this.provideNetworkMonitoringProvider = DoubleCheck.provider(BBSModule_ProvideNetworkMonitoringFactory.create(bBSModuleParam, provideUtilsProvider, provideWiFiConnectivityCallbackProvider, provideCellularConnectivityCallbackProvider, provideDefaultConnectivityCallbackProvider));
    // Set up last because it consumes the Utils, WiFi callback and NetworkMonitoring providers.
    // Its first get() also creates NetworkMonitoring along with the cellular and default
    // callbacks.
    this.provideWiFiMgmtProvider = DoubleCheck.provider(BBSModule_ProvideWiFiMgmtFactory.create(bBSModuleParam, provideUtilsProvider, provideWiFiConnectivityCallbackProvider, provideNetworkMonitoringProvider));
  }

  @Override
  public void inject(WiFiManager target) {
  }

  @Override
  public void inject(LocationTracker target) {
  }

  /**
   * Java picks the overload by the argument's declared type, so callers must pass the most
   * specific type to have all of that type's fields set.
   */
  @Override
  public void inject(BWEngine target) {
    injectBWEngine(target);
  }

  @Override
  public void inject(BWWiFiEngine target) {
    injectBWWiFiEngine(target);
  }

  @Override
  public void inject(BWCommonEngine target) {
    injectBWCommonEngine(target);
  }

  @Override
  public void inject(BWWakeLockImp target) {
    injectBWWakeLockImp(target);
  }

  @Override
  public void inject(Capabilities target) {
    injectCapabilities(target);
  }

  @Override
  public void inject(CommandGroupMisc target) {
    injectCommandGroupMisc(target);
  }

  @Override
  public void inject(ConfigUpdater target) {
    injectConfigUpdater(target);
  }

  @Override
  public void inject(Credentials target) {
    injectCredentials(target);
  }

  @Override
  public void inject(FunctionControls target) {
    injectFunctionControls(target);
  }

  @Override
  public void inject(HTTPManager target) {
    injectHTTPManager(target);
  }

  @Override
  public void inject(HTTPRequestImp target) {
    injectHTTPRequestImp(target);
  }

  @Override
  public void inject(HTTPGetRequestImp target) {
    injectHTTPGetRequestImp(target);
  }

  @Override
  public void inject(HTTPPostRequestImp target) {
    injectHTTPPostRequestImp(target);
  }

  @Override
  public void inject(Interpreter target) {
    injectInterpreter(target);
  }

  @Override
  public void inject(NetworkLists target) {
    injectNetworkLists(target);
  }

  @Override
  public void inject(NetworkUsageReporter target) {
    injectNetworkUsageReporter(target);
  }

  @Override
  public void inject(Profiles target) {
    injectProfiles(target);
  }

  @Override
  public void inject(Scripts target) {
    injectScripts(target);
  }

  @Override
  public void inject(TraceLogger target) {
    injectTraceLogger(target);
  }

  /**
   * Sets the four fields written through BWCommonEngine_MembersInjector. The BWWiFiEngine and
   * BWCommonEngine paths repeat these same calls, so a new common field must be added to all
   * three.
   */
  private BWEngine injectBWEngine(BWEngine instance) {
    // Asks the module on every injection, since the app context binding has no DoubleCheck.
    BWCommonEngine_MembersInjector.injectMAppContext(instance, BBSModule_ProvideAppContextFactory.provideAppContext(bBSModule));
    BWCommonEngine_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    BWCommonEngine_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    BWCommonEngine_MembersInjector.injectMLocTracker(instance, provideLocationTrackerProvider.get());
    return instance;
  }

  /**
   * Adds the EventBus, WiFiMgmt and Utils after the common fields. Getting WiFiMgmt here can
   * trigger the whole monitoring chain built in initialize.
   */
  private BWWiFiEngine injectBWWiFiEngine(BWWiFiEngine instance) {
    BWCommonEngine_MembersInjector.injectMAppContext(instance, BBSModule_ProvideAppContextFactory.provideAppContext(bBSModule));
    BWCommonEngine_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    BWCommonEngine_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    BWCommonEngine_MembersInjector.injectMLocTracker(instance, provideLocationTrackerProvider.get());
    BWWiFiEngine_MembersInjector.injectMBus(instance, provideBusProvider.get());
    BWWiFiEngine_MembersInjector.injectMWiFiMgmt(instance, provideWiFiMgmtProvider.get());
    BWWiFiEngine_MembersInjector.injectMUtils(instance, provideUtilsProvider.get());
    return instance;
  }

  private BWCommonEngine injectBWCommonEngine(BWCommonEngine instance) {
    BWCommonEngine_MembersInjector.injectMAppContext(instance, BBSModule_ProvideAppContextFactory.provideAppContext(bBSModule));
    BWCommonEngine_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    BWCommonEngine_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    BWCommonEngine_MembersInjector.injectMLocTracker(instance, provideLocationTrackerProvider.get());
    return instance;
  }

  /**
   * Only the app context is set, so this path builds neither the DataManager nor any other cached
   * value.
   */
  private BWWakeLockImp injectBWWakeLockImp(BWWakeLockImp instance) {
    BWWakeLockImp_MembersInjector.injectMAppContext(instance, BBSModule_ProvideAppContextFactory.provideAppContext(bBSModule));
    return instance;
  }

  private Capabilities injectCapabilities(Capabilities instance) {
    Capabilities_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private CommandGroupMisc injectCommandGroupMisc(CommandGroupMisc instance) {
    CommandGroupMisc_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private ConfigUpdater injectConfigUpdater(ConfigUpdater instance) {
    ConfigUpdater_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    ConfigUpdater_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    return instance;
  }

  private Credentials injectCredentials(Credentials instance) {
    Credentials_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private FunctionControls injectFunctionControls(FunctionControls instance) {
    FunctionControls_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private HTTPManager injectHTTPManager(HTTPManager instance) {
    HTTPManager_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    HTTPManager_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    return instance;
  }

  private HTTPRequestImp injectHTTPRequestImp(HTTPRequestImp instance) {
    HTTPRequestImp_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    HTTPRequestImp_MembersInjector.injectMUtilInfo(instance, provideUtilInfoProvider.get());
    return instance;
  }

  /**
   * The GET and POST request types receive the same two fields through
   * HTTPRequestImp_MembersInjector, which accepts them because they are HTTPRequestImp subtypes.
   */
  private HTTPGetRequestImp injectHTTPGetRequestImp(HTTPGetRequestImp instance) {
    HTTPRequestImp_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    HTTPRequestImp_MembersInjector.injectMUtilInfo(instance, provideUtilInfoProvider.get());
    return instance;
  }

  private HTTPPostRequestImp injectHTTPPostRequestImp(HTTPPostRequestImp instance) {
    HTTPRequestImp_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    HTTPRequestImp_MembersInjector.injectMUtilInfo(instance, provideUtilInfoProvider.get());
    return instance;
  }

  private Interpreter injectInterpreter(Interpreter instance) {
    Interpreter_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    Interpreter_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    Interpreter_MembersInjector.injectMLocTracker(instance, provideLocationTrackerProvider.get());
    return instance;
  }

  private NetworkLists injectNetworkLists(NetworkLists instance) {
    NetworkLists_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private NetworkUsageReporter injectNetworkUsageReporter(NetworkUsageReporter instance) {
    NetworkUsageReporter_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    NetworkUsageReporter_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    NetworkUsageReporter_MembersInjector.injectMUtilInfo(instance, provideUtilInfoProvider.get());
    return instance;
  }

  private Profiles injectProfiles(Profiles instance) {
    Profiles_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private Scripts injectScripts(Scripts instance) {
    Scripts_MembersInjector.injectMDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  /**
   * Takes device and util info but not the DataManager, so this injection builds DeviceInfo (and
   * Utils) without the DataManager chain.
   */
  private TraceLogger injectTraceLogger(TraceLogger instance) {
    TraceLogger_MembersInjector.injectMDeviceInfo(instance, provideDeviceInfoProvider.get());
    TraceLogger_MembersInjector.injectMUtilInfo(instance, provideUtilInfoProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before the component can be built.
   */
  public static final class Builder {
    private BBSModule bBSModule;

    private Builder() {
    }

    public Builder bBSModule(BBSModule bBSModule) {
      // A null argument throws NullPointerException here, at the caller, rather than surfacing
      // later in build().
      this.bBSModule = Preconditions.checkNotNull(bBSModule);
      return this;
    }

    public BBSComponent build() {
      // Throws IllegalStateException if bBSModule(...) was never called.
      Preconditions.checkBuilderRequirement(bBSModule, BBSModule.class);
      return new DaggerBBSComponent(bBSModule);
    }
  }
}
