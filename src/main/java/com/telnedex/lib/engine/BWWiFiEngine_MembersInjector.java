/*
 * Fills a BWWiFiEngine's dependency fields from seven injected providers, as a Dagger
 * MembersInjector. The providers are held from construction or create, and each injectMembers call
 * asks every provider for a value and assigns it to the given engine. The context, data manager,
 * device info and location tracker go through BWCommonEngine_MembersInjector's static setters. The
 * bus, Wi-Fi management and utilities go through this class's own static setters, which can also
 * be called alone.
 */
package com.telnedex.lib.engine;

import android.content.Context;

import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.LocationTracking;
import com.telnedex.lib.util.Utils;
import com.telnedex.lib.wifi.WiFiMgmt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("UnusedDeclaration")
public final class BWWiFiEngine_MembersInjector implements MembersInjector<BWWiFiEngine> {
    /**
     * Providers are stored rather than their values, so a value is only fetched when injectMembers
     * runs.
     */
    private final Provider<Context> mAppContextProvider;
    private final Provider<DataManager> mDataManagerProvider;
    private final Provider<DeviceInfo> mDeviceInfoProvider;
    private final Provider<LocationTracking> mLocTrackerProvider;
    private final Provider<EventBus> mBusProvider;
    private final Provider<WiFiMgmt> mWiFiMgmtProvider;
    private final Provider<Utils> mUtilsProvider;

    public BWWiFiEngine_MembersInjector(Provider<Context> appContextProvider,
                                        Provider<DataManager> dataManagerProvider,
                                        Provider<DeviceInfo> deviceInfoProvider,
                                        Provider<LocationTracking> locTrackerProvider,
                                        Provider<EventBus> busProvider,
                                        Provider<WiFiMgmt> wiFiMgmtProvider,
                                        Provider<Utils> utilsProvider) {
        mAppContextProvider = appContextProvider;
        mDataManagerProvider = dataManagerProvider;
        mDeviceInfoProvider = deviceInfoProvider;
        mLocTrackerProvider = locTrackerProvider;
        mBusProvider = busProvider;
        mWiFiMgmtProvider = wiFiMgmtProvider;
        mUtilsProvider = utilsProvider;
    }

    /**
     * Static factory that passes the seven providers to the constructor in the same order.
     */
    public static MembersInjector<BWWiFiEngine> create(Provider<Context> appContextProvider,
                                                       Provider<DataManager> dataManagerProvider,
                                                       Provider<DeviceInfo> deviceInfoProvider,
                                                       Provider<LocationTracking> locTrackerProvider,
                                                       Provider<EventBus> busProvider,
                                                       Provider<WiFiMgmt> wiFiMgmtProvider,
                                                       Provider<Utils> utilsProvider) {
        return new BWWiFiEngine_MembersInjector(appContextProvider, dataManagerProvider,
                deviceInfoProvider, locTrackerProvider, busProvider, wiFiMgmtProvider,
                utilsProvider);
    }

    /**
     * Calls get() on each provider once per call, so whether two engines share an instance depends
     * on how each provider is scoped. A provider that throws leaves the fields before it already
     * set.
     */
    @Override
    public void injectMembers(BWWiFiEngine instance) {
        // The first four fields are set through BWCommonEngine_MembersInjector, so changes to how
        // they are assigned belong there.
        BWCommonEngine_MembersInjector.injectMAppContext(instance, mAppContextProvider.get());
        BWCommonEngine_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
        BWCommonEngine_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider.get());
        BWCommonEngine_MembersInjector.injectMLocTracker(instance, mLocTrackerProvider.get());
        injectMBus(instance, mBusProvider.get());
        injectMWiFiMgmt(instance, mWiFiMgmtProvider.get());
        injectMUtils(instance, mUtilsProvider.get());
    }

    /**
     * Writes the field directly, so the field must not be private, and no check for null is made.
     */
    public static void injectMBus(BWWiFiEngine instance, EventBus mBus) {
        instance.mBus = mBus;
    }

    public static void injectMWiFiMgmt(BWWiFiEngine instance, WiFiMgmt mWiFiMgmt) {
        instance.mWiFiMgmt = mWiFiMgmt;
    }

    public static void injectMUtils(BWWiFiEngine instance, Utils mUtils) {
        instance.mUtils = mUtils;
    }
}
