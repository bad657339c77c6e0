/*
 * Declares which plain objects get a class-keyed injector factory, one abstract method per type.
 * Each annotated method stands for a child subcomponent plus a map entry under its return type, as
 * PojoModule_InjectAppFSM shows for AppFSM. PojoInjection's overloads feed objects into the
 * dispatching injector, which looks up these entries by runtime class. The methods are never
 * called; only their return types matter.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.TelnedexJavaScriptImp;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.eventmanager.AppboyEventManager;
import com.telnedex.boingowifi.eventmanager.DeviceEventManager;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasAuth;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;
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
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMapOffline;
import com.telnedex.hotspotmap.HotspotRegion;
import com.telnedex.hotspotmap.LocationSearch;
import com.telnedex.hotspotmap.OfflineMapsManager;

import dagger.android.ContributesAndroidInjector;

/**
 * Package-private, so only a component in com.telnedex.di can list it. Each method below adds an
 * injector keyed by the returned class. A type given an overload in PojoInjection without an entry
 * here compiles, but fails at runtime when injected.
 */
@dagger.Module
abstract class PojoModule {
    /**
     * No modules are listed in the annotation, so this type's subcomponent resolves fields only
     * from bindings already in the component that installs PojoModule.
     */
    @ContributesAndroidInjector
    abstract TelnedexAPIAuth injectTelnedexAPIAuth();

    @ContributesAndroidInjector
    abstract TelnedexAPICustomers injectTelnedexAPICustomers();

    @ContributesAndroidInjector
    abstract AtlasAuth injectAtlasAuth();

    @ContributesAndroidInjector
    abstract AtlasMap injectAtlasMap();

    @ContributesAndroidInjector
    abstract SalesforceAuth injectSalesforceAuth();

    /**
     * Return types must be distinct. A second method returning AppFSM would put two entries under
     * the same class key, which Dagger rejects at build time.
     */
    @ContributesAndroidInjector
    abstract AppFSM injectAppFSM();

    @ContributesAndroidInjector
    abstract TelnedexNotifier injectTelnedexNotifier();

    @ContributesAndroidInjector
    abstract Misc injectMisc();

    @ContributesAndroidInjector
    abstract TelnedexJavaScriptImp injectTelnedexJavaScriptImp();

    @ContributesAndroidInjector
    abstract EventManager injectEventManager();

    @ContributesAndroidInjector
    abstract AppboyEventManager injectAppboyEventManager();

    @ContributesAndroidInjector
    abstract DeviceEventManager injectDeviceEventManager();

    /**
     * The key is the nested HotspotMap.EarlyInjector class, so this entry serves objects of that
     * type, not HotspotMap instances.
     */
    @ContributesAndroidInjector
    abstract HotspotMap.EarlyInjector injectHotspotMapEarlyInjector();

    @ContributesAndroidInjector
    abstract HotspotMapOffline injectHotspotMapOffline();

    @ContributesAndroidInjector
    abstract OfflineMapsManager injectOfflineMapsManager();

    @ContributesAndroidInjector
    abstract HotspotRegion injectHotspotRegion();

    @ContributesAndroidInjector
    abstract SDKEventHandler injectSDKEventHandler();

    @ContributesAndroidInjector
    abstract LocationSearch injectLocationSearch();

    @ContributesAndroidInjector
    abstract WiFiStates injectWiFiStates();

    /**
     * Lookup keys on the return type alone; the method name does not enter the map key.
     */
    @ContributesAndroidInjector
    abstract BMSContinueTask injectBMSContinueTask();

    @ContributesAndroidInjector
    abstract CaptchaDownloadTask injectCaptchaDownloadTask();

    @ContributesAndroidInjector
    abstract CaptchaResponseTask injectCaptchaResponseTask();

    @ContributesAndroidInjector
    abstract ConfigResetTask injectConfigResetTask();

    @ContributesAndroidInjector
    abstract ConfigUpdateTask injectConfigUpdateTask();

    @ContributesAndroidInjector
    abstract ConnectTask injectConnectTask();

    @ContributesAndroidInjector
    abstract DisconnectTask injectDisconnectTask();

    @ContributesAndroidInjector
    abstract LoginTask injectLoginTask();

    @ContributesAndroidInjector
    abstract PasspointTask injectPasspointTask();

    @ContributesAndroidInjector
    abstract PasspointCheckTask injectPasspointCheckTask();

    /**
     * No scope annotation sits beside any ContributesAndroidInjector here, so nothing is scoped to
     * any one of these subcomponents.
     */
    @ContributesAndroidInjector
    abstract ScanWiFiTask injectScanWiFiTask();

}
