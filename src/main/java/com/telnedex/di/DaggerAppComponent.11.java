package com.telnedex.di;

import android.app.Application;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.telnedex.boingowifi.BootIntentReceiver;
import com.telnedex.boingowifi.BootIntentReceiver_MembersInjector;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.TimeChangeIntentReceiver;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;
import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.web.WebActivity;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.OfflineMapsActivity;
import dagger.internal.Preconditions;

/**
 * Root of the app's Dagger object graph, built once per Application through Factory. Every nested
 * factory and subcomponent holds this same instance, so all of them read from the one set of
 * parent providers.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Entry point for building the graph. It takes the Application as its only input.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a null
      // Application fails here, before any component exists.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Per-dialog subcomponent for EulaDialog. It owns no bindings of its own and reads everything
   * from appComponent.
   */
  private static final class EulaDialogSubcomponentImpl implements DialogsModule_BindEulaDialog.EulaDialogSubcomponent {
    private final EulaDialogSubcomponentImpl eulaDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * The dialog passed in is not stored. Only the instance later given to inject() receives
     * fields.
     */
    private EulaDialogSubcomponentImpl(DaggerAppComponent appComponent,
        EulaDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Delegates to injectEulaDialog. Its return value is dropped because the caller already holds
     * the dialog.
     */
    @Override
    public void inject(EulaDialog dialog) {
      injectEulaDialog(dialog);
    }

    /**
     * Sets fields in place and returns the same instance, so the result can be chained.
     */
    private EulaDialog injectEulaDialog(EulaDialog instance) {
      // The provider is asked on every injection. Whether two dialogs share one EventMgmt depends
      // on how that provider is scoped in the parent.
      EulaDialog_MembersInjector.injectMEventManager(instance, (EventMgmt) appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Per-dialog subcomponent for DayPassNoCreditsDialog. Nothing in it reads from appComponent.
   */
  private static final class DayPassNoCreditsDialogSubcomponentImpl implements DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent {
    private final DayPassNoCreditsDialogSubcomponentImpl dayPassNoCreditsDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassNoCreditsDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassNoCreditsDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Sets no fields. Calling it leaves the dialog exactly as it was, so no dependency reaches it
     * through this path.
     */
    @Override
    public void inject(DayPassNoCreditsDialog dayPassNoCreditsDialog) {
    }
  }

  /**
   * Per-dialog subcomponent for ConnectRatingDialog. It has the same shape as the
   * DayPassNoCreditsDialog one.
   */
  private static final class ConnectRatingDialogSubcomponentImpl implements DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent {
    private final ConnectRatingDialogSubcomponentImpl connectRatingDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ConnectRatingDialogSubcomponentImpl(DaggerAppComponent appComponent,
        ConnectRatingDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Sets no fields, so the dialog is left unchanged.
     */
    @Override
    public void inject(ConnectRatingDialog connectRatingDialog) {
    }
  }

  /**
   * Factory for the DayPassConnectErrorDialog subcomponent. Each create call builds a fresh
   * subcomponent tied to the shared appComponent.
   */
  private static final class DayPassConnectErrorDialogSubcomponentFactory implements DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassConnectErrorDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent create(
        DayPassConnectErrorDialog dialog) {
      // Null dialogs are rejected with NullPointerException before a subcomponent is built. All
      // the factories below follow this same rule for their own argument.
      Preconditions.checkNotNull(dialog);
      return new DayPassConnectErrorDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class DayPassConnectDialogSubcomponentFactory implements DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassConnectDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent create(DayPassConnectDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DayPassConnectDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class CrashReportingOptInDialogSubcomponentFactory implements DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CrashReportingOptInDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindCrashReportingOptInDialog.CrashReportingOptInDialogSubcomponent create(
        CrashReportingOptInDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new CrashReportingOptInDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Hands out EulaDialogSubcomponentImpl, the one dialog subcomponent here that actually injects a
   * field.
   */
  private static final class EulaDialogSubcomponentFactory implements DialogsModule_BindEulaDialog.EulaDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private EulaDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindEulaDialog.EulaDialogSubcomponent create(EulaDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new EulaDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class DayPassNoCreditsDialogSubcomponentFactory implements DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private DayPassNoCreditsDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent create(DayPassNoCreditsDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DayPassNoCreditsDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class ConnectRatingDialogSubcomponentFactory implements DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ConnectRatingDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindConnectRatingDialog.ConnectRatingDialogSubcomponent create(ConnectRatingDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new ConnectRatingDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  private static final class CellDataAcceptanceDialogSubcomponentFactory implements DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CellDataAcceptanceDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindCellDataAcceptanceDialog.CellDataAcceptanceDialogSubcomponent create(
        CellDataAcceptanceDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new CellDataAcceptanceDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Per-dialog subcomponent for AccessCodeDialog. It keeps the parent reference but reads nothing
   * from it.
   */
  private static final class AccessCodeDialogSubcomponentImpl implements DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent {
    private final AccessCodeDialogSubcomponentImpl accessCodeDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccessCodeDialogSubcomponentImpl(DaggerAppComponent appComponent,
        AccessCodeDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * Sets no fields, so an AccessCodeDialog gets nothing through this injection.
     */
    @Override
    public void inject(AccessCodeDialog accessCodeDialog) {
    }
  }

  private static final class AccessCodeDialogSubcomponentFactory implements DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccessCodeDialogSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DialogsModule_BindAccessCodeDialog.AccessCodeDialogSubcomponent create(AccessCodeDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new AccessCodeDialogSubcomponentImpl(appComponent, dialog);
    }
  }

  /**
   * Activity factories start here. Each one is keyed by its ActivityModule_Bind* interface, not by
   * the activity class alone.
   */
  private static final class OfflineMapsActivitySubcomponentFactory implements ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private OfflineMapsActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOfflineMapsActivity.OfflineMapsActivitySubcomponent create(OfflineMapsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OfflineMapsActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * The argument is a HotspotMap, not an Activity subclass named like the others. The null check
   * and construction work the same way.
   */
  private static final class HotspotMapSubcomponentFactory implements ActivityModule_BindHotspotMap.HotspotMapSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private HotspotMapSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindHotspotMap.HotspotMapSubcomponent create(HotspotMap map) {
      Preconditions.checkNotNull(map);
      return new HotspotMapSubcomponentImpl(appComponent, map);
    }
  }

  private static final class WebGetPostActivitySubcomponentFactory implements ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebGetPostActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent create(WebGetPostActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebGetPostActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class WebFaqActivitySubcomponentFactory implements ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebFaqActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent create(WebFaqActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebFaqActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class WebActivitySubcomponentFactory implements ActivityModule_BindWebActivity.WebActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindWebActivity.WebActivitySubcomponent create(WebActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class PasspointActivitySubcomponentFactory implements ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private PasspointActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent create(PasspointActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PasspointActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class ReportIssueActivitySubcomponentFactory implements ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ReportIssueActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindReportIssueActivity.ReportIssueActivitySubcomponent create(ReportIssueActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReportIssueActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class InflightHelpActivitySubcomponentFactory implements ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private InflightHelpActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent create(InflightHelpActivity activity) {
      Preconditions.checkNotNull(activity);
      return new InflightHelpActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class SpeedTestActivitySubcomponentFactory implements ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SpeedTestActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindSpeedTestActivity.SpeedTestActivitySubcomponent create(SpeedTestActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SpeedTestActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class SettingActivitySubcomponentFactory implements ActivityModule_BindSettingActivity.SettingActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private SettingActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindSettingActivity.SettingActivitySubcomponent create(SettingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class OnboardingActivitySubcomponentFactory implements ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private OnboardingActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent create(OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Declared under ActivityModule_BindOnboardingSignInActivity but typed for
   * AccountFirstSignInActivity. Callers must look up this factory through that module's nested
   * interface.
   */
  private static final class AccountFirstSignInActivitySubcomponentFactory implements ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountFirstSignInActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent create(AccountFirstSignInActivity activity) {
      // Same null rule as the other factories: a null activity throws NullPointerException here.
      Preconditions.checkNotNull(activity);
      return new AccountFirstSignInActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class MainActivitySubcomponentFactory implements ActivityModule_BindMainActivity.MainActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindMainActivity.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(appComponent, activity);
    }
  }

  private static final class AccountActivitySubcomponentFactory implements ActivityModule_BindAccountActivity.AccountActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private AccountActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityModule_BindAccountActivity.AccountActivitySubcomponent create(AccountActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Subcomponent for BootIntentReceiver. Its only job is to hand the receiver the alarm manager.
   */
  private static final class BootIntentReceiverSubcomponentImpl implements ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent {
    private final BootIntentReceiverSubcomponentImpl bootIntentReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * The receiver argument is dropped. The instance later passed to inject() is the one that gets
     * filled.
     */
    private BootIntentReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        BootIntentReceiver receiver) {
      this.appComponent = appComponent;


    }

    /**
     * A receiver must go through this call before it uses its alarm field, or that field stays
     * unset.
     */
    @Override
    public void inject(BootIntentReceiver bootIntentReceiver) {
      injectBootIntentReceiver(bootIntentReceiver);
    }

    /**
     * Fills the receiver in place and returns the same object.
     */
    private BootIntentReceiver injectBootIntentReceiver(BootIntentReceiver instance) {
      // The provider is read at injection time, so each delivery of the boot broadcast that
      // injects a receiver asks the parent again.
      BootIntentReceiver_MembersInjector.injectMAlarmMgmt(instance, (WFAlarmManagement) appComponent.provideAlarmManagerProvider.get());
      return instance;
    }
  }

  /**
   * Receiver factories are keyed by ReceiverModule_* interfaces, the same way the activity ones
   * are keyed by ActivityModule_*.
   */
  private static final class TimeChangeIntentReceiverSubcomponentFactory implements ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TimeChangeIntentReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent create(TimeChangeIntentReceiver receiver) {
      // A null receiver throws NullPointerException rather than producing a subcomponent.
      Preconditions.checkNotNull(receiver);
      return new TimeChangeIntentReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * Factory for WFAlarmReceiver, declared under ReceiverModule_AlarmReceiver.
   */
  private static final class WFAlarmReceiverSubcomponentFactory implements ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WFAlarmReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent create(WFAlarmReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new WFAlarmReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * Builds the BootIntentReceiverSubcomponentImpl above. A new subcomponent is created for each
   * receiver handed in.
   */
  private static final class BootIntentReceiverSubcomponentFactory implements ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private BootIntentReceiverSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent create(BootIntentReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new BootIntentReceiverSubcomponentImpl(appComponent, receiver);
    }
  }

  /**
   * The only service factory, for TelnedexWiFiService, declared under ServiceModule_TelnedexService.
   */
  private static final class TelnedexWiFiServiceSubcomponentFactory implements ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private TelnedexWiFiServiceSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent create(TelnedexWiFiService service) {
      // A null service throws NullPointerException here, so every subcomponent this returns is
      // tied to a real service instance.
      Preconditions.checkNotNull(service);
      return new TelnedexWiFiServiceSubcomponentImpl(appComponent, service);
    }
  }
}
