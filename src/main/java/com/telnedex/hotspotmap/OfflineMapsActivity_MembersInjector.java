/*
 * Fills the activity's injected fields from one Provider per field. create and the constructor
 * only store the providers. injectMembers then calls get() on each provider and assigns the
 * results: first the inherited fields, through the DaggerAppCompatActivity and
 * BaseFragmentActivity injectors, then the activity's own two fields. The activity's onCreate
 * reads mMapPreferences and mOfflineMapsManager, so injectMembers must complete before onCreate
 * uses them.
 */
package com.telnedex.hotspotmap;

import com.telnedex.boingowifi.BaseFragmentActivity_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OfflineMapsActivity_MembersInjector implements MembersInjector<OfflineMapsActivity> {
    /**
     * Holds providers, not values, so each injectMembers call gets whatever the bindings supply at
     * that moment.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<FSM> mFSMProvider;

    private final Provider<Misc> mMiscProvider;

    private final Provider<AppStatePreferences> mStatePreferencesProvider;

    private final Provider<CredentialsMgr> mCredentialsMgrProvider;

    private final Provider<AppUIPreferences> mUIPreferencesProvider;

    private final Provider<EventBus> mBusProvider;

    private final Provider<UILogging> mLoggerProvider;

    private final Provider<EventMgmt> mEventManagerProvider;

    private final Provider<OfflineMapsManager> mOfflineMapsManagerProvider;

    private final Provider<MapPreferences> mMapPreferencesProvider;

    /**
     * Stores the eleven providers without calling any of them, so nothing is resolved until
     * injectMembers runs.
     */
    public OfflineMapsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FSM> mFSMProvider, Provider<Misc> mMiscProvider, Provider<AppStatePreferences> mStatePreferencesProvider, Provider<CredentialsMgr> mCredentialsMgrProvider, Provider<AppUIPreferences> mUIPreferencesProvider, Provider<EventBus> mBusProvider, Provider<UILogging> mLoggerProvider, Provider<EventMgmt> mEventManagerProvider, Provider<OfflineMapsManager> mOfflineMapsManagerProvider, Provider<MapPreferences> mMapPreferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mFSMProvider = mFSMProvider;
        this.mMiscProvider = mMiscProvider;
        this.mStatePreferencesProvider = mStatePreferencesProvider;
        this.mCredentialsMgrProvider = mCredentialsMgrProvider;
        this.mUIPreferencesProvider = mUIPreferencesProvider;
        this.mBusProvider = mBusProvider;
        this.mLoggerProvider = mLoggerProvider;
        this.mEventManagerProvider = mEventManagerProvider;
        this.mOfflineMapsManagerProvider = mOfflineMapsManagerProvider;
        this.mMapPreferencesProvider = mMapPreferencesProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking its parameters in the same order.
     */
    public static MembersInjector<OfflineMapsActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FSM> mFSMProvider,
            Provider<Misc> mMiscProvider, Provider<AppStatePreferences> mStatePreferencesProvider,
            Provider<CredentialsMgr> mCredentialsMgrProvider,
            Provider<AppUIPreferences> mUIPreferencesProvider, Provider<EventBus> mBusProvider,
            Provider<UILogging> mLoggerProvider, Provider<EventMgmt> mEventManagerProvider,
            Provider<OfflineMapsManager> mOfflineMapsManagerProvider,
            Provider<MapPreferences> mMapPreferencesProvider) {
        return new OfflineMapsActivity_MembersInjector(androidInjectorProvider, mFSMProvider, mMiscProvider, mStatePreferencesProvider, mCredentialsMgrProvider, mUIPreferencesProvider, mBusProvider, mLoggerProvider, mEventManagerProvider, mOfflineMapsManagerProvider, mMapPreferencesProvider);
    }

    @Override
    public void injectMembers(OfflineMapsActivity instance) {
        // Inherited fields are set first through the static helpers of the supertype injectors, so
        // the assignment code for those fields is shared rather than repeated here.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        BaseFragmentActivity_MembersInjector.injectMFSM(instance, mFSMProvider.get());
        BaseFragmentActivity_MembersInjector.injectMMisc(instance, mMiscProvider.get());
        BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, mStatePreferencesProvider.get());
        BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
        BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, mUIPreferencesProvider.get());
        BaseFragmentActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragmentActivity_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
        BaseFragmentActivity_MembersInjector.injectMEventManager(instance, mEventManagerProvider.get());
        // These two fields are package-private in OfflineMapsActivity, so this class, which is in
        // the same package, can assign them directly.
        injectMOfflineMapsManager(instance, mOfflineMapsManagerProvider.get());
        injectMMapPreferences(instance, mMapPreferencesProvider.get());
    }

    /**
     * Static so it can be called without an injector instance; it only assigns and does no null
     * check.
     */
    public static void injectMOfflineMapsManager(OfflineMapsActivity instance, OfflineMapsManager mOfflineMapsManager) {
        instance.mOfflineMapsManager = mOfflineMapsManager;
    }

    public static void injectMMapPreferences(OfflineMapsActivity instance, MapPreferences mMapPreferences) {
        instance.mMapPreferences = mMapPreferences;
    }
}
