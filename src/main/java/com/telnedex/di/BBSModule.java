/*
 * Supplies the Dagger bindings for BBSComponent and holds the single process-wide component.
 * createObjectGraph must run first, with InitData whose mCustomObj is the Android Application; it
 * builds the component around a new module, and component() then returns it to callers that inject
 * their members. Utils feeds DeviceInfo and the three connectivity callbacks, and those callbacks
 * plus Utils feed NetworkMonitoring, which with the Wi-Fi callback feeds WiFiMgmt. InitData,
 * preferences, UtilInfo and DeviceInfo feed DataManager, which with DeviceInfo and the context
 * feeds LocationTracking.
 */
package com.telnedex.di;

import android.app.Application;
import android.content.Context;

import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.engine.EngineTypes.InitData;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.EnginePreferences;
import com.telnedex.lib.util.ForApplication;
import com.telnedex.lib.util.LocationTracker;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.PermissionUtil;
import com.telnedex.lib.util.UtilInfo;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.WiFiManager;
import com.telnedex.lib.wifi.WiFiMgmt;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackCellular;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackDefault;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackWiFi;
import com.telnedex.lib.wifi.monitoring.NetworkMonitor;
import com.telnedex.lib.wifi.monitoring.NetworkMonitoring;
import com.telnedex.pal.util.DeviceInfoImp;
import com.telnedex.pal.util.UtilInfoImp;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public final class BBSModule {

    /**
     * Engine start-up data handed to createObjectGraph; its mCustomObj must be the Android
     * Application, since the constructor and several providers cast it.
     */
    private final InitData mInitData;
    private final Application mApplication;

    /**
     * Stays null until createObjectGraph runs; a later call replaces it, so objects injected from
     * the earlier graph keep that graph's singletons.
     */
    private static BBSComponent mComponent;

    public static void createObjectGraph(InitData initData) {
        mComponent = DaggerBBSComponent.builder()
                .bBSModule(new BBSModule(initData))
                .build();
    }

    /**
     * Returns null if createObjectGraph has not been called yet, so an inject call made through it
     * before then throws NullPointerException.
     */
    public static BBSComponent component() {
        return mComponent;
    }

    /**
     * Private, so a module only comes into being inside createObjectGraph.
     */
    private BBSModule(InitData initData) {
        this.mInitData = initData;
        // Throws ClassCastException when mCustomObj is not an Application, and
        // NullPointerException when initData is null.
        this.mApplication = (Application)mInitData.mCustomObj;
    }

    @ForApplication @Provides Context provideAppContext() {
        return (Context)mInitData.mCustomObj;
    }

    /**
     * EventBus.getDefault returns the process-wide default bus, the same one provideUtils passes
     * directly, so both paths share one bus.
     */
    @Provides @Singleton EventBus provideBus() {
        return EventBus.getDefault();
    }

    /**
     * Unscoped, yet it always returns the same InitData held in the field.
     */
    @Provides InitData provideEngineInitData() {
        return mInitData;
    }

    @Provides @Singleton EnginePreferences provideEnginePrefs() {
        return new EnginePreferences((Context)mInitData.mCustomObj);
    }

    /**
     * Builds Utils from the Application, the default bus and a fresh PermissionUtil rather than
     * taking them as provider parameters.
     */
    @Provides @Singleton Utils provideUtils() {
        return new Utils(mApplication, EventBus.getDefault(), new PermissionUtil(mApplication));
    }

    @Provides @Singleton UtilInfo provideUtilInfo() {
        return new UtilInfoImp();
    }

    @Provides @Singleton DeviceInfo provideDeviceInfo(Utils utils) {
        return new DeviceInfoImp(utils);
    }

    /**
     * Runs only after InitData, EnginePreferences, UtilInfo and DeviceInfo are obtained, and
     * DeviceInfo in turn needs Utils.
     */
    @Provides @Singleton
    DataManager provideDataManager(InitData initData,
                                   EnginePreferences enginePrefs,
                                   UtilInfo utilInfo,
                                   DeviceInfo deviceInfo) {
        return new DataManager(initData, enginePrefs, utilInfo, deviceInfo);
    }

    @Provides @Singleton
    LocationTracking provideLocationTracker(DataManager dm, DeviceInfo deviceInfo, @ForApplication Context context) {
        return new LocationTracker(dm, deviceInfo, context);
    }

    /**
     * Gets the same scoped ConnectivityCallbackWiFi as provideNetworkMonitoring, so the Wi-Fi
     * manager and the monitor share one callback object.
     */
    @Provides @Singleton
    WiFiMgmt provideWiFiMgmt(Utils utils, ConnectivityCallbackWiFi ccb, NetworkMonitoring nm) {
        return new WiFiManager(utils, ccb, nm);
    }

    @Provides @Singleton NetworkMonitoring provideNetworkMonitoring(Utils utils,
                                                                    ConnectivityCallbackWiFi connectivityCallback,
                                                                    ConnectivityCallbackCellular connectivityCallbackCellular,
                                                                    ConnectivityCallbackDefault connectivityCallbackDefault) {
        return new NetworkMonitor(utils, connectivityCallback, connectivityCallbackCellular, connectivityCallbackDefault);
    }

    /**
     * Scoped once per component, which keeps the instance given to NetworkMonitoring and to
     * WiFiMgmt identical.
     */
    @Provides @Singleton ConnectivityCallbackWiFi provideWiFiConnectivityCallback(Utils utils) {
        return new ConnectivityCallbackWiFi(utils);
    }

    @Provides @Singleton ConnectivityCallbackCellular provideCellularConnectivityCallback(Utils utils) {
        return new ConnectivityCallbackCellular(utils);
    }

    @Provides @Singleton ConnectivityCallbackDefault provideDefaultConnectivityCallback(Utils utils) {
        return new ConnectivityCallbackDefault(utils);
    }

}
