/*
 * Gives plain objects a typed entry point into member injection: each static inject overload
 * forwards its object to the AndroidInjector returned by the passed HasAndroidInjector. That
 * injector picks a factory by the object's runtime class, using the entries PojoModule
 * contributes. The overload chosen at compile time only limits which types callers can pass.
 * Callers must run inject before the object reads any injected field, and each call sets those
 * fields again.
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

import dagger.android.HasAndroidInjector;

/**
 * Holds no state. Every overload has the same one-line body and differs only in its parameter
 * type, so a type cannot be passed here until an overload is added for it.
 */
public class PojoInjection {

    /**
     * context is dereferenced at once, so a null context throws NullPointerException. Which
     * injector comes back depends on the context's implementation, and that injector dispatches on
     * the argument's getClass(), not on the declared parameter type.
     */
    public static void inject(TelnedexAPIAuth telnedexAPIAuth, HasAndroidInjector context) {
        context.androidInjector().inject(telnedexAPIAuth);
    }

    public static void inject(TelnedexAPICustomers telnedexAPICustomers, HasAndroidInjector context) {
        context.androidInjector().inject(telnedexAPICustomers);
    }

    public static void inject(AtlasAuth atlasAuth, HasAndroidInjector context) {
        context.androidInjector().inject(atlasAuth);
    }

    public static void inject(AtlasMap atlasMap, HasAndroidInjector context) {
        context.androidInjector().inject(atlasMap);
    }

    public static void inject(SalesforceAuth salesforceAuth, HasAndroidInjector context) {
        context.androidInjector().inject(salesforceAuth);
    }

    /**
     * A subclass of AppFSM passed here compiles, yet the lookup uses the subclass's own class, so
     * injection fails at runtime unless that subclass has its own entry.
     */
    public static void inject(AppFSM appFSM, HasAndroidInjector context) {
        context.androidInjector().inject(appFSM);
    }

    public static void inject(TelnedexNotifier telnedexNotifier, HasAndroidInjector context) {
        context.androidInjector().inject(telnedexNotifier);
    }

    public static void inject(Misc misc, HasAndroidInjector context) {
        context.androidInjector().inject(misc);
    }

    public static void inject(TelnedexJavaScriptImp telnedexJavaScriptImp, HasAndroidInjector context) {
        context.androidInjector().inject(telnedexJavaScriptImp);
    }

    public static void inject(EventManager eventManager, HasAndroidInjector context) {
        context.androidInjector().inject(eventManager);
    }

    public static void inject(AppboyEventManager appboyEventManager, HasAndroidInjector context) {
        context.androidInjector().inject(appboyEventManager);
    }

    public static void inject(DeviceEventManager deviceEventManager, HasAndroidInjector context) {
        context.androidInjector().inject(deviceEventManager);
    }

    /**
     * The key is the nested HotspotMap.EarlyInjector type, not HotspotMap, so it is an
     * EarlyInjector instance that receives the injected fields.
     */
    public static void inject(HotspotMap.EarlyInjector earlyInjector, HasAndroidInjector context) {
        context.androidInjector().inject(earlyInjector);
    }

    public static void inject(HotspotMapOffline hotspotMapOffline, HasAndroidInjector context) {
        context.androidInjector().inject(hotspotMapOffline);
    }

    public static void inject(OfflineMapsManager offlineMapsManager, HasAndroidInjector context) {
        context.androidInjector().inject(offlineMapsManager);
    }

    public static void inject(HotspotRegion hotspotRegion, HasAndroidInjector context) {
        context.androidInjector().inject(hotspotRegion);
    }

    public static void inject(SDKEventHandler sdkEventHandler, HasAndroidInjector context) {
        context.androidInjector().inject(sdkEventHandler);
    }

    public static void inject(LocationSearch locationSearch, HasAndroidInjector context) {
        context.androidInjector().inject(locationSearch);
    }

    public static void inject(WiFiStates wiFiStates, HasAndroidInjector context) {
        context.androidInjector().inject(wiFiStates);
    }

    /**
     * Each call makes the dispatching injector create a new subcomponent through the factory
     * registered for the task's class, binding the task as the instance, and then inject it.
     */
    public static void inject(BMSContinueTask bmsContinueTask, HasAndroidInjector context) {
        context.androidInjector().inject(bmsContinueTask);
    }

    public static void inject(CaptchaDownloadTask captchaDownloadTask, HasAndroidInjector context) {
        context.androidInjector().inject(captchaDownloadTask);
    }

    public static void inject(CaptchaResponseTask captchaResponseTask, HasAndroidInjector context) {
        context.androidInjector().inject(captchaResponseTask);
    }

    public static void inject(ConfigResetTask configResetTask, HasAndroidInjector context) {
        context.androidInjector().inject(configResetTask);
    }

    public static void inject(ConfigUpdateTask configUpdateTask, HasAndroidInjector context) {
        context.androidInjector().inject(configUpdateTask);
    }

    public static void inject(ConnectTask connectTask, HasAndroidInjector context) {
        context.androidInjector().inject(connectTask);
    }

    public static void inject(DisconnectTask disconnectTask, HasAndroidInjector context) {
        context.androidInjector().inject(disconnectTask);
    }

    public static void inject(LoginTask loginTask, HasAndroidInjector context) {
        context.androidInjector().inject(loginTask);
    }

    public static void inject(PasspointTask passpointTask, HasAndroidInjector context) {
        context.androidInjector().inject(passpointTask);
    }

    public static void inject(PasspointCheckTask passpointCheckTask, HasAndroidInjector context) {
        context.androidInjector().inject(passpointCheckTask);
    }

    /**
     * Adding a type means a new overload here plus a matching abstract method in PojoModule. The
     * two lists currently pair up one to one, in the same order.
     */
    public static void inject(ScanWiFiTask scanWiFiTask, HasAndroidInjector context) {
        context.androidInjector().inject(scanWiFiTask);
    }

}
