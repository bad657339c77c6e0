package com.telnedex.di;

import android.app.Application;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;
import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;
import com.telnedex.boingowifi.states.AppFSM;
import com.telnedex.boingowifi.states.WiFiStates;
import com.telnedex.boingowifi.tasks.BMSContinueTask;
import com.telnedex.boingowifi.tasks.BMSContinueTask_MembersInjector;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask;
import com.telnedex.boingowifi.tasks.ConfigResetTask;
import com.telnedex.boingowifi.tasks.ConfigResetTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask_MembersInjector;
import com.telnedex.boingowifi.tasks.ConnectTask;
import com.telnedex.boingowifi.tasks.DisconnectTask;
import com.telnedex.boingowifi.tasks.LoginTask;
import com.telnedex.boingowifi.tasks.LoginTask_MembersInjector;
import com.telnedex.boingowifi.tasks.PasspointCheckTask;
import com.telnedex.boingowifi.tasks.PasspointTask;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMapOffline;
import com.telnedex.hotspotmap.HotspotRegion;
import com.telnedex.hotspotmap.LocationSearch;
import com.telnedex.hotspotmap.LocationSearch_MembersInjector;
import com.telnedex.hotspotmap.OfflineMapsManager;
import dagger.internal.Preconditions;

/**
 * Root object graph for the application. Each nested factory builds a subcomponent for one object
 * that is created outside the graph. That subcomponent fills the object's fields from the bindings
 * held by this root, so every subcomponent reads the same root providers.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Fills the bus and SDK event handler fields of a LoginTask. The constructor receives a task but
   * keeps only the root component. Only the instance passed to inject gets its fields set.
   */
  private static final class LoginTaskSubcomponentImpl
      implements PojoModule_InjectLoginTask.LoginTaskSubcomponent {
    private final LoginTaskSubcomponentImpl loginTaskSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private LoginTaskSubcomponentImpl(DaggerAppComponent appComponent, LoginTask task) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(LoginTask task) {
      // Filling happens only here, not at creation, so a subcomponent made by the factory does
      // nothing until inject is called.
      injectLoginTask(task);
    }

    /**
     * Values are fetched from the root providers on every call, so each task injected reads the
     * providers again.
     */
    private LoginTask injectLoginTask(LoginTask task) {
      LoginTask_MembersInjector.injectMBus(task, appComponent.provideBusProvider.get());
      // The cast means the SDK event handler binding must produce a DefaultWiFiEventHandler. Any
      // other implementation throws ClassCastException here, during injection rather than when the
      // root is built.
      LoginTask_MembersInjector.injectMSDKEventHandler(
          task, (DefaultWiFiEventHandler) appComponent.provideSDKEventHandlerProvider.get());
      return task;
    }
  }

  /**
   * Sets only the bus on a ConfigUpdateTask. A new injected field on that class needs its own
   * injector call added below.
   */
  private static final class ConfigUpdateTaskSubcomponentImpl
      implements PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent {
    private final ConfigUpdateTaskSubcomponentImpl configUpdateTaskSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ConfigUpdateTaskSubcomponentImpl(
        DaggerAppComponent appComponent, ConfigUpdateTask task) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(ConfigUpdateTask task) {
      injectConfigUpdateTask(task);
    }

    /**
     * The task is returned after injection, so a caller could chain on it, though inject itself
     * discards the result.
     */
    private ConfigUpdateTask injectConfigUpdateTask(ConfigUpdateTask task) {
      ConfigUpdateTask_MembersInjector.injectMBus(task, appComponent.provideBusProvider.get());
      return task;
    }
  }

  /**
   * Sets only the bus on a ConfigResetTask, in the same way as the config update subcomponent.
   */
  private static final class ConfigResetTaskSubcomponentImpl
      implements PojoModule_InjectConfigResetTask.ConfigResetTaskSubcomponent {
    private final ConfigResetTaskSubcomponentImpl configResetTaskSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ConfigResetTaskSubcomponentImpl(
        DaggerAppComponent appComponent, ConfigResetTask task) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(ConfigResetTask task) {
      injectConfigResetTask(task);
    }

    private ConfigResetTask injectConfigResetTask(ConfigResetTask task) {
      ConfigResetTask_MembersInjector.injectMBus(task, appComponent.provideBusProvider.get());
      return task;
    }
  }

  /**
   * Fills the same two fields as the login subcomponent, in the same order: bus first, then the
   * event handler.
   */
  private static final class BMSContinueTaskSubcomponentImpl
      implements PojoModule_InjectBMSContinueTask.BMSContinueTaskSubcomponent {
    private final BMSContinueTaskSubcomponentImpl bMSContinueTaskSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private BMSContinueTaskSubcomponentImpl(
        DaggerAppComponent appComponent, BMSContinueTask task) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(BMSContinueTask task) {
      injectBMSContinueTask(task);
    }

    private BMSContinueTask injectBMSContinueTask(BMSContinueTask task) {
      BMSContinueTask_MembersInjector.injectMBus(task, appComponent.provideBusProvider.get());
      // The cast has the same rule as for LoginTask. The event handler binding must produce a
      // DefaultWiFiEventHandler, or this throws ClassCastException.
      BMSContinueTask_MembersInjector.injectMSDKEventHandler(
          task, (DefaultWiFiEventHandler) appComponent.provideSDKEventHandlerProvider.get());
      return task;
    }
  }

  /**
   * Fills three fields of a LocationSearch: bus, key handler and UI logger.
   */
  private static final class LocationSearchSubcomponentImpl
      implements PojoModule_InjectLocationSearch.LocationSearchSubcomponent {
    private final LocationSearchSubcomponentImpl locationSearchSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private LocationSearchSubcomponentImpl(
        DaggerAppComponent appComponent, LocationSearch search) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(LocationSearch search) {
      injectLocationSearch(search);
    }

    private LocationSearch injectLocationSearch(LocationSearch search) {
      LocationSearch_MembersInjector.injectMBus(search, appComponent.provideBusProvider.get());
      // The key handler provider is read through a cast to KeyHandler. A binding of another type
      // fails here with ClassCastException.
      LocationSearch_MembersInjector.injectMKeyHandler(
          search, (KeyHandler) appComponent.provideKeyHandlerProvider.get());
      LocationSearch_MembersInjector.injectMLogger(
          search, appComponent.provideUILoggerProvider.get());
      return search;
    }
  }

  /**
   * Public entry point that builds the root graph from the running Application.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application applicationParam) {
      // A null Application fails here with NullPointerException, before any binding is created.
      Preconditions.checkNotNull(applicationParam);
      return new DaggerAppComponent(applicationParam);
    }
  }

  /**
   * Every subcomponent factory below has the same form. It keeps the root and, for each non-null
   * target, returns a new subcomponent tied to that root. The root is never rebuilt, so bindings
   * stay shared across all targets.
   */
  private static final class PasspointCheckTaskSubcomponentFactory
      implements PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointCheckTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Each call returns a new subcomponent. Creating two for the same task and injecting both
     * fills the fields twice, with values read afresh each time.
     */
    @Override
    public PojoModule_InjectPasspointCheckTask.PasspointCheckTaskSubcomponent create(
        PasspointCheckTask task) {
      // A null task throws NullPointerException here, so no subcomponent is ever made for a
      // missing target.
      Preconditions.checkNotNull(task);
      return new PasspointCheckTaskSubcomponentImpl(appComponent, task);
    }
  }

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
   * Creates the login subcomponent. The task is checked for null, then passed to the constructor,
   * which does not keep it.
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

  private static final class DisconnectTaskSubcomponentFactory
      implements PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DisconnectTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Creates a subcomponent for a DisconnectTask, with the same null check as the other
     * factories.
     */
    @Override
    public PojoModule_InjectDisconnectTask.DisconnectTaskSubcomponent create(
        DisconnectTask task) {
      Preconditions.checkNotNull(task);
      return new DisconnectTaskSubcomponentImpl(appComponent, task);
    }
  }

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

  private static final class ConfigUpdateTaskSubcomponentFactory
      implements PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConfigUpdateTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Config update factory. A null task is rejected before the subcomponent is built.
     */
    @Override
    public PojoModule_InjectConfigUpdateTask.ConfigUpdateTaskSubcomponent create(
        ConfigUpdateTask task) {
      Preconditions.checkNotNull(task);
      return new ConfigUpdateTaskSubcomponentImpl(appComponent, task);
    }
  }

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
   * Factory for the two-field task subcomponent. Building it does not read any provider; the cast
   * in injection is only checked later, when inject runs.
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

  private static final class WiFiStatesSubcomponentFactory
      implements PojoModule_InjectWiFiStates.WiFiStatesSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WiFiStatesSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * WiFiStates is checked for null in the same way as the task factories.
     */
    @Override
    public PojoModule_InjectWiFiStates.WiFiStatesSubcomponent create(WiFiStates states) {
      Preconditions.checkNotNull(states);
      return new WiFiStatesSubcomponentImpl(appComponent, states);
    }
  }

  /**
   * Creates the LocationSearch subcomponent. The three providers it reads are resolved only when
   * inject runs.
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

  private static final class SDKEventHandlerSubcomponentFactory
      implements PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SDKEventHandlerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Takes an SDKEventHandler instance to be filled. This is separate from the root's SDK event
     * handler binding that the task injectors read.
     */
    @Override
    public PojoModule_InjectSDKEventHandler.SDKEventHandlerSubcomponent create(
        SDKEventHandler handler) {
      Preconditions.checkNotNull(handler);
      return new SDKEventHandlerSubcomponentImpl(appComponent, handler);
    }
  }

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

  private static final class EarlyInjectorSubcomponentFactory
      implements PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EarlyInjectorSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The target is the nested EarlyInjector type of HotspotMap, not HotspotMap itself, so a
     * HotspotMap instance cannot be passed here.
     */
    @Override
    public PojoModule_InjectHotspotMapEarlyInjector.EarlyInjectorSubcomponent create(
        HotspotMap.EarlyInjector injector) {
      Preconditions.checkNotNull(injector);
      return new EarlyInjectorSubcomponentImpl(appComponent, injector);
    }
  }

  private static final class DeviceEventManagerSubcomponentFactory
      implements PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DeviceEventManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Device event manager factory. A null manager fails fast with NullPointerException.
     */
    @Override
    public PojoModule_InjectDeviceEventManager.DeviceEventManagerSubcomponent create(
        DeviceEventManager manager) {
      Preconditions.checkNotNull(manager);
      return new DeviceEventManagerSubcomponentImpl(appComponent, manager);
    }
  }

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

  private static final class EventManagerSubcomponentFactory
      implements PojoModule_InjectEventManager.EventManagerSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EventManagerSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Takes the EventManager type itself. The device and Appboy managers have their own factories
     * above, so each type gets its own subcomponent.
     */
    @Override
    public PojoModule_InjectEventManager.EventManagerSubcomponent create(EventManager manager) {
      Preconditions.checkNotNull(manager);
      return new EventManagerSubcomponentImpl(appComponent, manager);
    }
  }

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

  private static final class TelnedexNotifierSubcomponentFactory
      implements PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexNotifierSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null notifier is rejected here, before the subcomponent is built.
     */
    @Override
    public PojoModule_InjectTelnedexNotifier.TelnedexNotifierSubcomponent create(
        TelnedexNotifier telnedexNotifier) {
      Preconditions.checkNotNull(telnedexNotifier);
      return new TelnedexNotifierSubcomponentImpl(appComponent, telnedexNotifier);
    }
  }

  private static final class AppFSMSubcomponentFactory
      implements PojoModule_InjectAppFSM.AppFSMSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AppFSMSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null state machine is rejected here.
     */
    @Override
    public PojoModule_InjectAppFSM.AppFSMSubcomponent create(AppFSM appFSM) {
      Preconditions.checkNotNull(appFSM);
      return new AppFSMSubcomponentImpl(appComponent, appFSM);
    }
  }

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

  private static final class AtlasMapSubcomponentFactory
      implements PojoModule_InjectAtlasMap.AtlasMapSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AtlasMapSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Last factory in the class. Its null check behaves like the others, and the subcomponent it
     * returns shares the same root.
     */
    @Override
    public PojoModule_InjectAtlasMap.AtlasMapSubcomponent create(AtlasMap atlasMap) {
      Preconditions.checkNotNull(atlasMap);
      return new AtlasMapSubcomponentImpl(appComponent, atlasMap);
    }
  }
}
