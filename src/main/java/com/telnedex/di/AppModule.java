/*
 * Supplies the app-wide singletons for AppComponent: preference stores, HTTP clients, the event
 * bus, notifier, alarm and event managers, map support, the app state machine and the table of its
 * state transitions. Most providers build their object from the Application bound by
 * AppComponent.Factory, and some take other singletons from this module, so AppStatePreferences,
 * AppUIPreferences, OkHttpClient and EventBus are each created once and shared by every dependent.
 * Several providers return an implementation under an interface or base type, so injectees see
 * only that type. The transition table maps a pair of current state and event to the next state.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.TelnedexNotifier;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.alarms.WFAlarmManager;
import com.telnedex.boingowifi.eventmanager.EventManager;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIOkHttpAuthClient;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.states.AppEvent;
import com.telnedex.boingowifi.states.AppFSM;
import com.telnedex.boingowifi.states.AppState;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogger;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsManager;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
class AppModule {

    /**
     * All providers are static, so Dagger can call them without creating an instance of this
     * module.
     */
    AppModule() {}

    /**
     * Exposes the bound Application under its concrete type for injectees that ask for
     * TelnedexWiFiApplication rather than Application.
     */
    @Provides
    @Singleton
    static TelnedexWiFiApplication provideAplication(Application application) {
        // The Application given to AppComponent.Factory must be a TelnedexWiFiApplication. Any other
        // subclass fails with ClassCastException on first request.
        return (TelnedexWiFiApplication) application;
    }

    /**
     * One EventBus for the whole graph; PermissionUtil below receives this same instance, as does
     * any other injectee of EventBus.
     */
    @Provides
    @Singleton
    static EventBus provideBus() {
        return new EventBus();
    }

    /**
     * Singleton scope means every injectee of KeyHandler shares the one instance created here.
     */
    @Provides
    @Singleton
    static KeyHandler provideKeyHandler() {
        return new KeyHandler();
    }

    /**
     * Built with the builder's defaults, with no interceptors or timeouts set here; both
     * auth-client providers below receive this same instance.
     */
    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    /**
     * Takes both the UI and the state preference singletons, so it reads the same stores as
     * CredentialsMgr, WFAlarmManager and the Atlas client.
     */
    @Provides
    @Singleton
    static TelnedexAPIOkHttpAuthClient provideTelnedexAPIOkHttpAuthClient(Application application, OkHttpClient okHttpClient,
            AppUIPreferences appUIPreferences, AppStatePreferences appStatePreferences) {
        return new TelnedexAPIOkHttpAuthClient(application, okHttpClient, appUIPreferences, appStatePreferences);
    }

    /**
     * Unlike the Telnedex API client it takes no AppUIPreferences, only the shared state
     * preferences and the shared OkHttpClient.
     */
    @Provides
    @Singleton
    static AtlasOkHttpAuthClient provideAtlasOkHttpAuthClient(Application application, OkHttpClient okHttpClient,
            AppStatePreferences appStatePreferences) {
        return new AtlasOkHttpAuthClient(application, okHttpClient, appStatePreferences);
    }

    /**
     * Each preference provider wraps the Application in a new store once; all readers of that type
     * then share the one object.
     */
    @Provides
    @Singleton
    static MapPreferences provideMapPreferences(Application application) {
        return new MapPreferences(application);
    }

    @Provides
    @Singleton
    static AppInitPreferences provideAppInitPreferences(Application application) {
        return new AppInitPreferences(application);
    }

    /**
     * This store is shared by both auth clients and by WFAlarmManager, so they all see the same
     * state object.
     */
    @Provides
    @Singleton
    static AppStatePreferences provideAppStatePreferences(Application application) {
        return new AppStatePreferences(application);
    }

    @Provides
    @Singleton
    static AppUIPreferences provideAppUIPreferences(Application application) {
        return new AppUIPreferences(application);
    }

    /**
     * Bound under DefaultWiFiEventHandler, so injectees asking for that type get the
     * SDKEventHandler; this module has no binding keyed by SDKEventHandler itself.
     */
    @Provides
    @Singleton
    static DefaultWiFiEventHandler provideSDKEventHandler(Application application) {
        return new SDKEventHandler(application);
    }

    /**
     * Bound under UILogging only; an injectee asking for UILogger directly finds no binding in
     * this module.
     */
    @Provides
    @Singleton
    static UILogging provideUILogger() {
        return new UILogger();
    }

    @Provides
    @Singleton
    static Notifier provideNotifier(Application application) {
        // Bound under Notifier. Injectees receive the TelnedexNotifier through that interface.
        return new TelnedexNotifier(application);
    }

    /**
     * WFAlarmManager is exposed as WFAlarmManagement and reads the same AppStatePreferences
     * singleton as the auth clients.
     */
    @Provides
    @Singleton
    static WFAlarmManagement provideAlarmManager(Application application, AppStatePreferences appStatePreferences) {
        return new WFAlarmManager(application, appStatePreferences);
    }

    /**
     * One Misc per component, built from the Application.
     */
    @Provides
    @Singleton
    static Misc provideMisc(Application application) {
        return new Misc(application);
    }

    @Provides
    @Singleton
    static CredentialsMgr provideCredentialsMgr(AppUIPreferences appUIPreferences) {
        // Reads through the same AppUIPreferences singleton as TelnedexAPIOkHttpAuthClient.
        return new CredentialsMgr(appUIPreferences);
    }

    /**
     * EventManager is exposed as EventMgmt, so injectees depend only on that type.
     */
    @Provides
    @Singleton
    static EventMgmt provideEventManager(Application application) {
        return new EventManager(application);
    }

    /**
     * One OfflineMapsManager per component, built from the Application.
     */
    @Provides
    @Singleton
    static OfflineMapsManager provideOfflineMapsManager(Application application) {
        return new OfflineMapsManager(application);
    }

    /**
     * Builds the state machine table: each key pairs a current state with an event and each value
     * is the next state, so (Online, Offline) maps to Discover. Every source state in the table
     * also has an entry under FSM.EVENT_ANY_OTHER, whose target is either that state itself or a
     * fixed next state.
     */
    @Provides
    @Singleton
    static Map<Transition, State> provideTransitions() {
        // Lookups with a newly built Transition find these entries only through Transition's
        // equals and hashCode, since no key object is kept outside this map.
        Map<Transition, State> transitions = new HashMap<>();
        // From Initial, specific events lead straight to their matching state, so (Initial,
        // Online) gives Online without passing through Discover.
        transitions.put(new Transition(AppState.Initial, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.Initial, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.Initial, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.Initial, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.Initial, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.Initial, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.Initial, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.Initial, AppEvent.NotProvisioned), AppState.NotProvisioned);
        // Initial's EVENT_ANY_OTHER target is Discover rather than Initial itself.
        transitions.put(new Transition(AppState.Initial, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // Discover sends Scan to ScanStart, not directly to Scanning, and has no GrantPermissions
        // entry.
        transitions.put(new Transition(AppState.Discover, AppEvent.Scan), AppState.ScanStart);
        transitions.put(new Transition(AppState.Discover, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.Discover, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.Discover, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.Discover, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.Discover, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.Discover, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.Discover, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.Discover, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // Permissions has one specific entry: OperationSuccess leads to Discover, while its
        // EVENT_ANY_OTHER entry points back to Permissions.
        transitions.put(new Transition(AppState.Permissions, AppEvent.OperationSuccess), AppState.Discover);
        transitions.put(new Transition(AppState.Permissions, FSM.EVENT_ANY_OTHER), AppState.Permissions);

        // ScanStart names only Scanning and NotProvisioned, and its EVENT_ANY_OTHER target is also
        // Scanning, so both (ScanStart, Scanning) and the EVENT_ANY_OTHER key give Scanning.
        transitions.put(new Transition(AppState.ScanStart, AppEvent.Scanning), AppState.Scanning);
        transitions.put(new Transition(AppState.ScanStart, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.ScanStart, FSM.EVENT_ANY_OTHER), AppState.Scanning);

        // Scanning returns to Discover on the Discover event and, like Discover, has no
        // GrantPermissions entry.
        transitions.put(new Transition(AppState.Scanning, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.Scanning, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.Scanning, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.Scanning, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.Scanning, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.Scanning, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.Scanning, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.Scanning, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.Scanning, FSM.EVENT_ANY_OTHER), AppState.Scanning);

        // WiFiOn leads to Discover rather than to a scan state, while ScanBySDK skips ScanStart
        // and leads to Scanning; ScanBySDK does the same from NoWiFiAvailable, WiFiAvailable,
        // WiFiAvailableInflight and Online.
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.WiFiOn), AppState.Discover);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.ScanBySDK), AppState.Scanning);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.WiFiOff, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.WiFiOff, FSM.EVENT_ANY_OTHER), AppState.WiFiOff);

        // NoWiFiAvailable is the only source state with entries for both Scan, giving ScanStart,
        // and ScanBySDK, giving Scanning; its EVENT_ANY_OTHER target is Discover, not itself.
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.Scan), AppState.ScanStart);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.ScanBySDK), AppState.Scanning);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.NoWiFiAvailable, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.NoWiFiAvailable, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // GoOnline enters the go-online sequence at GoOnlineStart, whereas GoingOnline and
        // GoingOnlineProgress lead straight to GoingOnline.
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.ScanBySDK), AppState.Scanning);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GoingOnlineProgress), AppState.GoingOnline);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.WiFiAvailable, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.WiFiAvailable, FSM.EVENT_ANY_OTHER), AppState.WiFiAvailable);

        // WiFiAvailableInflight has the same events as WiFiAvailable plus a WiFiAvailable entry,
        // so (WiFiAvailableInflight, WiFiAvailable) gives WiFiAvailable; WiFiAvailable has no
        // WiFiAvailableInflight entry in return.
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.ScanBySDK), AppState.Scanning);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.GoingOnlineProgress), AppState.GoingOnline);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.Online), AppState.Online);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.WiFiAvailableInflight, FSM.EVENT_ANY_OTHER), AppState.WiFiAvailableInflight);

        // GoOnlineStart's EVENT_ANY_OTHER target is GoingOnline, the same state its GoingOnline
        // event leads to.
        transitions.put(new Transition(AppState.GoOnlineStart, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.GoOnlineStart, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.GoOnlineStart, FSM.EVENT_ANY_OTHER), AppState.GoingOnline);

        // GoingOnline carries the outcomes of a connection attempt: OperationSuccess gives Online,
        // the two failure events give GoOnlineFailed or GoOnlineFailedInflight,
        // BMSResponseAvailable gives Bms, CaptchaRequired gives Captcha, GoingOnlineProgress keeps
        // GoingOnline and GoOnline restarts at GoOnlineStart.
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.GoOnlineFailed), AppState.GoOnlineFailed);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.GoOnlineFailedInflight), AppState.GoOnlineFailedInflight);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.GoingOnlineCanceling), AppState.GoingOnlineCanceling);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.GoingOnlineProgress), AppState.GoingOnline);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.BMSResponseAvailable), AppState.Bms);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.CaptchaRequired), AppState.Captcha);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.ActiveDiscover), AppState.Discover);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.OperationSuccess), AppState.Online);
        transitions.put(new Transition(AppState.GoingOnline, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.GoingOnline, FSM.EVENT_ANY_OTHER), AppState.GoingOnline);

        // Bms leaves through GoOnline to GoOnlineStart, ActiveDiscover to Discover,
        // GrantPermissions or NotProvisioned, and stays in Bms otherwise.
        transitions.put(new Transition(AppState.Bms, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.Bms, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.Bms, AppEvent.ActiveDiscover), AppState.Discover);
        transitions.put(new Transition(AppState.Bms, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.Bms, FSM.EVENT_ANY_OTHER), AppState.Bms);

        // Captcha has the same exits as Bms except that it uses the Discover event where Bms uses
        // ActiveDiscover.
        transitions.put(new Transition(AppState.Captcha, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.Captcha, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.Captcha, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.Captcha, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.Captcha, FSM.EVENT_ANY_OTHER), AppState.Captcha);

        // Online sends both Offline and Discover to Discover; GoOffline starts the offline
        // sequence at GoOfflineStart, and GoingOnline leads back to GoingOnline.
        transitions.put(new Transition(AppState.Online, AppEvent.WiFiOff), AppState.WiFiOff);
        transitions.put(new Transition(AppState.Online, AppEvent.NoWiFiAvailable), AppState.NoWiFiAvailable);
        transitions.put(new Transition(AppState.Online, AppEvent.Offline), AppState.Discover);
        transitions.put(new Transition(AppState.Online, AppEvent.Discover), AppState.Discover);
        transitions.put(new Transition(AppState.Online, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.Online, AppEvent.ScanBySDK), AppState.Scanning);
        transitions.put(new Transition(AppState.Online, AppEvent.WiFiAvailable), AppState.WiFiAvailable);
        transitions.put(new Transition(AppState.Online, AppEvent.WiFiAvailableInflight), AppState.WiFiAvailableInflight);
        transitions.put(new Transition(AppState.Online, AppEvent.GoOffline), AppState.GoOfflineStart);
        transitions.put(new Transition(AppState.Online, AppEvent.GoingOnline), AppState.GoingOnline);
        transitions.put(new Transition(AppState.Online, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.Online, FSM.EVENT_ANY_OTHER), AppState.Online);

        // GoOnlineFailed and GoOnlineFailedInflight have the same specific events; they differ
        // only in their EVENT_ANY_OTHER target, which is each state itself.
        transitions.put(new Transition(AppState.GoOnlineFailed, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.GoOnlineFailed, AppEvent.ActiveDiscover), AppState.Discover);
        transitions.put(new Transition(AppState.GoOnlineFailed, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.GoOnlineFailed, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.GoOnlineFailed, FSM.EVENT_ANY_OTHER), AppState.GoOnlineFailed);

        transitions.put(new Transition(AppState.GoOnlineFailedInflight, AppEvent.GoOnline), AppState.GoOnlineStart);
        transitions.put(new Transition(AppState.GoOnlineFailedInflight, AppEvent.ActiveDiscover), AppState.Discover);
        transitions.put(new Transition(AppState.GoOnlineFailedInflight, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.GoOnlineFailedInflight, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.GoOnlineFailedInflight, FSM.EVENT_ANY_OTHER), AppState.GoOnlineFailedInflight);

        // GoingOnlineCanceling has no specific events; its only entry, under EVENT_ANY_OTHER,
        // targets Discover.
        transitions.put(new Transition(AppState.GoingOnlineCanceling, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // GoOfflineStart mirrors GoOnlineStart: GoingOffline and EVENT_ANY_OTHER both give
        // GoingOffline, while GoOfflineFailed leads to GoOfflineFailed.
        transitions.put(new Transition(AppState.GoOfflineStart, AppEvent.GoingOffline), AppState.GoingOffline);
        transitions.put(new Transition(AppState.GoOfflineStart, AppEvent.GoOfflineFailed), AppState.GoOfflineFailed);
        transitions.put(new Transition(AppState.GoOfflineStart, FSM.EVENT_ANY_OTHER), AppState.GoingOffline);

        // A successful go-offline ends in Discover, so (GoingOffline, OperationSuccess) gives
        // Discover; GoOfflineStart and GoingOffline have no NotProvisioned entry.
        transitions.put(new Transition(AppState.GoingOffline, AppEvent.GoOfflineFailed), AppState.GoOfflineFailed);
        transitions.put(new Transition(AppState.GoingOffline, AppEvent.GoingOfflineCanceling), AppState.GoingOfflineCanceling);
        transitions.put(new Transition(AppState.GoingOffline, AppEvent.OperationSuccess), AppState.Discover);
        transitions.put(new Transition(AppState.GoingOffline, FSM.EVENT_ANY_OTHER), AppState.GoingOffline);

        // GoOfflineFailed retries through GoOffline to GoOfflineStart, or leaves through
        // ActiveDiscover, GrantPermissions or NotProvisioned.
        transitions.put(new Transition(AppState.GoOfflineFailed, AppEvent.GoOffline), AppState.GoOfflineStart);
        transitions.put(new Transition(AppState.GoOfflineFailed, AppEvent.ActiveDiscover), AppState.Discover);
        transitions.put(new Transition(AppState.GoOfflineFailed, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.GoOfflineFailed, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.GoOfflineFailed, FSM.EVENT_ANY_OTHER), AppState.GoOfflineFailed);

        // GoingOfflineCanceling, like GoingOnlineCanceling, has only an EVENT_ANY_OTHER entry,
        // targeting Discover.
        transitions.put(new Transition(AppState.GoingOfflineCanceling, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // A repeated NotProvisioned event keeps NotProvisioned, GrantPermissions leads to
        // Permissions, and the EVENT_ANY_OTHER target is Discover.
        transitions.put(new Transition(AppState.NotProvisioned, AppEvent.GrantPermissions), AppState.Permissions);
        transitions.put(new Transition(AppState.NotProvisioned, AppEvent.NotProvisioned), AppState.NotProvisioned);
        transitions.put(new Transition(AppState.NotProvisioned, FSM.EVENT_ANY_OTHER), AppState.Discover);

        // The same HashMap instance goes to every injectee of Map<Transition, State>, so a change
        // made through one of them is seen by all.
        return transitions;
    }

    /**
     * AppFSM is created in AppState.Initial, the first source state of the table above, and is
     * exposed under FSM.
     */
    @Provides
    @Singleton
    static FSM provideFSM(Application application) {
        return new AppFSM(application, AppState.Initial);
    }

    /**
     * Receives the singleton EventBus from provideBus, so it shares that bus object with every
     * other injectee of EventBus.
     */
    @Provides
    @Singleton
    static PermissionUtil providePermissionUtil(EventBus eventBus) {
        return new PermissionUtil(eventBus);
    }
}
