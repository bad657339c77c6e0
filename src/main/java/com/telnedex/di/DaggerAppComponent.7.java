package com.telnedex.di;

import com.telnedex.boingowifi.BaseFragmentActivity_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.boingowifi.web.WebActivity;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.HotspotMap_MembersInjector;
import com.telnedex.hotspotmap.MapPreferences;
import com.telnedex.hotspotmap.OfflineMapsActivity;
import com.telnedex.hotspotmap.OfflineMapsActivity_MembersInjector;
import com.telnedex.hotspotmap.OfflineMapsManager;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one provider per shared dependency and hands itself to each per-screen subcomponent, which
 * reads those providers when its inject method runs. Every provider field must be assigned before
 * any inject call; an unassigned one is null and its get() throws NullPointerException at that
 * point, not when the subcomponent is built.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers are read on each inject call, not cached by the subcomponents, so each field
   * injection gets whatever the provider returns at that moment. Whether that is one shared
   * instance depends on how the provider was bound.
   */
  private Provider<EventBus> provideBusProvider;
  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;
  private Provider<CredentialsMgr> provideCredentialsMgrProvider;
  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;
  private Provider<Misc> provideMiscProvider;
  private Provider<FSM> provideFSMProvider;
  private Provider<EventMgmt> provideEventManagerProvider;
  private Provider<UILogging> provideUILoggerProvider;
  private Provider<MapPreferences> provideMapPreferencesProvider;
  private Provider<OfflineMapsManager> provideOfflineMapsManagerProvider;
  /**
   * Self-reference passed to subcomponent constructors so they can reach the provider fields
   * above.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * Subcomponent for AccessCodeDialog. It keeps only the parent component, not the dialog passed
   * to its constructor.
   */
  private static final class AccessCodeDialogSubcomponentImpl
      implements DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final AccessCodeDialogSubcomponentImpl accessCodeDialogSubcomponentImpl = this;

    private AccessCodeDialogSubcomponentImpl(
        DaggerAppComponent appComponent, AccessCodeDialog arg) {
      this.appComponent = appComponent;
    }

    /**
     * Intentionally empty: this component supplies no fields to AccessCodeDialog, so the instance
     * comes back unchanged.
     */
    @Override
    public void inject(AccessCodeDialog arg) {}
  }

  /**
   * Subcomponent for CellDataAcceptanceDialog; it sets a single field, the UI preferences.
   */
  private static final class CellDataAcceptanceDialogSubcomponentImpl
      implements DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CellDataAcceptanceDialogSubcomponentImpl
        cellDataAcceptanceDialogSubcomponentImpl = this;

    private CellDataAcceptanceDialogSubcomponentImpl(
        DaggerAppComponent appComponent, CellDataAcceptanceDialog arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CellDataAcceptanceDialog arg) {
      injectCellDataAcceptanceDialog(arg);
    }

    /**
     * Returns the same instance it was given. inject() ignores the return value.
     */
    private CellDataAcceptanceDialog injectCellDataAcceptanceDialog(
        CellDataAcceptanceDialog instance) {
      CellDataAcceptanceDialog_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ConnectRatingDialog. Like the access-code dialog, it binds nothing.
   */
  private static final class ConnectRatingDialogSubcomponentImpl
      implements DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final ConnectRatingDialogSubcomponentImpl connectRatingDialogSubcomponentImpl = this;

    private ConnectRatingDialogSubcomponentImpl(
        DaggerAppComponent appComponent, ConnectRatingDialog arg) {
      this.appComponent = appComponent;
    }

    /**
     * Empty on purpose: ConnectRatingDialog receives no fields from this component.
     */
    @Override
    public void inject(ConnectRatingDialog arg) {}
  }

  /**
   * Subcomponent for CrashReportingOptInDialog, which needs state preferences, UI preferences and
   * the event manager.
   */
  private static final class CrashReportingOptInDialogSubcomponentImpl
      implements DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CrashReportingOptInDialogSubcomponentImpl
        crashReportingOptInDialogSubcomponentImpl = this;

    private CrashReportingOptInDialogSubcomponentImpl(
        DaggerAppComponent appComponent, CrashReportingOptInDialog arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(CrashReportingOptInDialog arg) {
      injectCrashReportingOptInDialog(arg);
    }

    /**
     * Three fields, each from its own provider. A null provider stops injection partway, leaving
     * later fields unset.
     */
    private CrashReportingOptInDialog injectCrashReportingOptInDialog(
        CrashReportingOptInDialog instance) {
      CrashReportingOptInDialog_MembersInjector.injectMAppStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      CrashReportingOptInDialog_MembersInjector.injectMAppUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      CrashReportingOptInDialog_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HotspotMap: the shared base-activity fields plus map preferences.
   */
  private static final class HotspotMapSubcomponentImpl
      implements ActivityModule_BindHotspotMap.HotspotMapSubcomponent {
    private final DaggerAppComponent appComponent;

    private final HotspotMapSubcomponentImpl hotspotMapSubcomponentImpl = this;

    private HotspotMapSubcomponentImpl(DaggerAppComponent appComponent, HotspotMap arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(HotspotMap arg) {
      injectHotspotMap(arg);
    }

    /**
     * Order runs from the most general type to the most specific. First the Android injector from
     * the DaggerAppCompatActivity base, then the eight BaseFragmentActivity fields, then
     * HotspotMap's own field. Keep that order when adding fields, so base-class setup is in place
     * before subclass fields are set.
     */
    private HotspotMap injectHotspotMap(HotspotMap instance) {
      // The activity's own Android injector, which dagger.android uses to inject fragments hosted
      // by this activity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      // The only field specific to HotspotMap.
      HotspotMap_MembersInjector.injectMMapPreferences(
          instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for OfflineMapsActivity: the base-activity fields plus the offline maps manager
   * and map preferences.
   */
  private static final class OfflineMapsActivitySubcomponentImpl
      implements ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final OfflineMapsActivitySubcomponentImpl offlineMapsActivitySubcomponentImpl = this;

    private OfflineMapsActivitySubcomponentImpl(
        DaggerAppComponent appComponent, OfflineMapsActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(OfflineMapsActivity arg) {
      injectOfflineMapsActivity(arg);
    }

    /**
     * Same base sequence as the other activities, followed by the two OfflineMapsActivity fields.
     */
    private OfflineMapsActivity injectOfflineMapsActivity(OfflineMapsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      // Activity-specific fields follow the base fields. The manager is set before the map
      // preferences.
      OfflineMapsActivity_MembersInjector.injectMOfflineMapsManager(
          instance, appComponent.provideOfflineMapsManagerProvider.get());
      OfflineMapsActivity_MembersInjector.injectMMapPreferences(
          instance, appComponent.provideMapPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ReportIssueActivity. It sets only the shared base-activity fields.
   */
  private static final class ReportIssueActivitySubcomponentImpl
      implements ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final ReportIssueActivitySubcomponentImpl reportIssueActivitySubcomponentImpl = this;

    private ReportIssueActivitySubcomponentImpl(
        DaggerAppComponent appComponent, ReportIssueActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ReportIssueActivity arg) {
      injectReportIssueActivity(arg);
    }

    /**
     * Base injector, then the eight BaseFragmentActivity fields, with nothing specific to this
     * activity.
     */
    private ReportIssueActivity injectReportIssueActivity(ReportIssueActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SettingActivity. It sets only the shared base-activity fields.
   */
  private static final class SettingActivitySubcomponentImpl
      implements ActivityModule_BindSettingActivity.SettingActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final SettingActivitySubcomponentImpl settingActivitySubcomponentImpl = this;

    private SettingActivitySubcomponentImpl(DaggerAppComponent appComponent, SettingActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SettingActivity arg) {
      injectSettingActivity(arg);
    }

    /**
     * Same sequence as ReportIssueActivity. Any field added to BaseFragmentActivity must be added
     * to every activity subcomponent here, or that activity keeps it unset.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SpeedTestActivity. It sets only the shared base-activity fields.
   */
  private static final class SpeedTestActivitySubcomponentImpl
      implements ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final SpeedTestActivitySubcomponentImpl speedTestActivitySubcomponentImpl = this;

    private SpeedTestActivitySubcomponentImpl(
        DaggerAppComponent appComponent, SpeedTestActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(SpeedTestActivity arg) {
      injectSpeedTestActivity(arg);
    }

    /**
     * Base injector, then the BaseFragmentActivity fields in the order used by every activity in
     * this component.
     */
    private SpeedTestActivity injectSpeedTestActivity(SpeedTestActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebActivity. It sets only the shared base-activity fields.
   */
  private static final class WebActivitySubcomponentImpl
      implements ActivityModule_BindWebActivity.WebActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebActivitySubcomponentImpl webActivitySubcomponentImpl = this;

    private WebActivitySubcomponentImpl(DaggerAppComponent appComponent, WebActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebActivity arg) {
      injectWebActivity(arg);
    }

    /**
     * Base injector, then the BaseFragmentActivity fields. WebActivity adds none of its own here.
     */
    private WebActivity injectWebActivity(WebActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebFaqActivity. It sets only the shared base-activity fields.
   */
  private static final class WebFaqActivitySubcomponentImpl
      implements ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebFaqActivitySubcomponentImpl webFaqActivitySubcomponentImpl = this;

    private WebFaqActivitySubcomponentImpl(DaggerAppComponent appComponent, WebFaqActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebFaqActivity arg) {
      injectWebFaqActivity(arg);
    }

    /**
     * Same base sequence as WebActivity, with no FAQ-specific fields.
     */
    private WebFaqActivity injectWebFaqActivity(WebFaqActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WebGetPostActivity. It sets only the shared base-activity fields.
   */
  private static final class WebGetPostActivitySubcomponentImpl
      implements ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebGetPostActivitySubcomponentImpl webGetPostActivitySubcomponentImpl = this;

    private WebGetPostActivitySubcomponentImpl(
        DaggerAppComponent appComponent, WebGetPostActivity arg) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WebGetPostActivity arg) {
      injectWebGetPostActivity(arg);
    }

    /**
     * Same base sequence as the other web activities; nothing specific to GET/POST is injected.
     */
    private WebGetPostActivity injectWebGetPostActivity(WebGetPostActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(
          instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(
          instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(
          instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(
          instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

}
