package com.telnedex.di;

import android.app.Application;

import com.telnedex.KeyHandler;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.BaseFragmentActivity_MembersInjector;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.telnedex.boingowifi.TelnedexWiFiService_MembersInjector;
import com.telnedex.boingowifi.BootIntentReceiver;
import com.telnedex.boingowifi.BootIntentReceiver_MembersInjector;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.MainActivity_MembersInjector;
import com.telnedex.boingowifi.TimeChangeIntentReceiver;
import com.telnedex.boingowifi.TimeChangeIntentReceiver_MembersInjector;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver;
import com.telnedex.boingowifi.alarms.WFAlarmReceiver_MembersInjector;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.onboarding.OnboardingActivity_MembersInjector;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.tasks.ScanWiFiTask;
import com.telnedex.boingowifi.tasks.ScanWiFiTask_MembersInjector;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UILogging;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/*
 * Provider fields and the nested subcomponent implementations that inject
 * the app's activities, receivers, service and tasks.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each injected member gets its value from one get() call on these providers. Whether two
   * injected objects see the same FSM, bus or preferences therefore depends on how each provider
   * is bound, not on this class.
   */
  private Provider<KeyHandler> provideKeyHandlerProvider;

  private Provider<DefaultWiFiEventHandler> provideSDKEventHandlerProvider;

  private Provider<WFAlarmManagement> provideAlarmManagerProvider;

  private Provider<Misc> provideMiscProvider;

  private Provider<Notifier> provideNotifierProvider;

  private Provider<UILogging> provideUILoggerProvider;

  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<EventMgmt> provideEventManagerProvider;

  private Provider<FSM> provideFSMProvider;

  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  private Provider<PermissionUtil> providePermissionUtilProvider;

  /**
   * This self-reference is handed to every nested subcomponent. The nested classes are static, so
   * this explicit reference is their only route to the shared provider fields.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * There is one subcomponent per activity, receiver, service or task type. Each keeps only the
   * parent reference and reads its dependencies from the parent's providers at inject time, not at
   * construction.
   */
  private static final class InflightHelpActivitySubcomponentImpl implements ActivityModule_BindInflightHelpActivity.InflightHelpActivitySubcomponent {
    private final InflightHelpActivitySubcomponentImpl inflightHelpActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * The activity passed here is not stored; inject receives the instance again and fills its
     * members.
     */
    private InflightHelpActivitySubcomponentImpl(DaggerAppComponent appComponent,
        InflightHelpActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(InflightHelpActivity activity) {
      injectInflightHelpActivity(activity);
    }

    private InflightHelpActivity injectInflightHelpActivity(InflightHelpActivity instance) {
      // The Android injector goes in first and the BaseFragmentActivity members follow. Fragments
      // hosted by the activity are injected through this dispatching injector from the same app
      // graph.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class PasspointActivitySubcomponentImpl implements ActivityModule_BindPasspointActivity.PasspointActivitySubcomponent {
    private final PasspointActivitySubcomponentImpl passpointActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointActivitySubcomponentImpl(DaggerAppComponent appComponent,
        PasspointActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(PasspointActivity activity) {
      injectPasspointActivity(activity);
    }

    private PasspointActivity injectPasspointActivity(PasspointActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class AccountFirstSignInActivitySubcomponentImpl implements ActivityModule_BindOnboardingSignInActivity.AccountFirstSignInActivitySubcomponent {
    private final AccountFirstSignInActivitySubcomponentImpl accountFirstSignInActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountFirstSignInActivitySubcomponentImpl(DaggerAppComponent appComponent,
        AccountFirstSignInActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AccountFirstSignInActivity activity) {
      injectAccountFirstSignInActivity(activity);
    }

    private AccountFirstSignInActivity injectAccountFirstSignInActivity(
        AccountFirstSignInActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class OnboardingActivitySubcomponentImpl implements ActivityModule_BindOnboardingActivity.OnboardingActivitySubcomponent {
    private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private OnboardingActivitySubcomponentImpl(DaggerAppComponent appComponent,
        OnboardingActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      // OnboardingActivity receives only these three members. It gets no Android injector and none
      // of the FSM, logger or preference members the other activities get, so it cannot rely on
      // those being set by this injection.
      OnboardingActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      OnboardingActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      OnboardingActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class MainActivitySubcomponentImpl implements ActivityModule_BindMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentImpl(DaggerAppComponent appComponent, MainActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      // MainActivity's own members are set after all base members. The permission helper is
      // injected only here among the types in this component.
      MainActivity_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      MainActivity_MembersInjector.injectMPermissionUtil(instance, appComponent.providePermissionUtilProvider.get());
      MainActivity_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      // MainActivity declares its own Misc member besides the one in its base class. It is set
      // here, after the base members, from a separate get() call, so the two fields hold the same
      // object only if the Misc provider hands out one instance.
      MainActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  private static final class AccountActivitySubcomponentImpl implements ActivityModule_BindAccountActivity.AccountActivitySubcomponent {
    private final AccountActivitySubcomponentImpl accountActivitySubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountActivitySubcomponentImpl(DaggerAppComponent appComponent,
        AccountActivity activity) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(AccountActivity activity) {
      injectAccountActivity(activity);
    }

    private AccountActivity injectAccountActivity(AccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragmentActivity_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      BaseFragmentActivity_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      BaseFragmentActivity_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      BaseFragmentActivity_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      BaseFragmentActivity_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      BaseFragmentActivity_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      BaseFragmentActivity_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class TimeChangeIntentReceiverSubcomponentImpl implements ReceiverModule_TimeChangeIntentReceiver.TimeChangeIntentReceiverSubcomponent {
    private final TimeChangeIntentReceiverSubcomponentImpl timeChangeIntentReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TimeChangeIntentReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        TimeChangeIntentReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TimeChangeIntentReceiver receiver) {
      injectTimeChangeIntentReceiver(receiver);
    }

    private TimeChangeIntentReceiver injectTimeChangeIntentReceiver(
        TimeChangeIntentReceiver instance) {
      // The time-change receiver needs only the alarm management object. Each injection asks the
      // provider again rather than reusing an earlier value.
      TimeChangeIntentReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      return instance;
    }
  }

  private static final class BootIntentReceiverSubcomponentImpl implements ReceiverModule_BootIntentReceiver.BootIntentReceiverSubcomponent {
    private final BootIntentReceiverSubcomponentImpl bootIntentReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private BootIntentReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        BootIntentReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(BootIntentReceiver receiver) {
      injectBootIntentReceiver(receiver);
    }

    private BootIntentReceiver injectBootIntentReceiver(BootIntentReceiver instance) {
      // The boot receiver takes the same single member from the same provider as the time-change
      // receiver.
      BootIntentReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      return instance;
    }
  }

  private static final class WFAlarmReceiverSubcomponentImpl implements ReceiverModule_AlarmReceiver.WFAlarmReceiverSubcomponent {
    private final WFAlarmReceiverSubcomponentImpl wFAlarmReceiverSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private WFAlarmReceiverSubcomponentImpl(DaggerAppComponent appComponent,
        WFAlarmReceiver receiver) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(WFAlarmReceiver receiver) {
      injectWFAlarmReceiver(receiver);
    }

    private WFAlarmReceiver injectWFAlarmReceiver(WFAlarmReceiver instance) {
      // The alarm receiver is the only receiver that also gets the notifier and the state
      // preferences.
      WFAlarmReceiver_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      WFAlarmReceiver_MembersInjector.injectMAlarmMgmt(instance, appComponent.provideAlarmManagerProvider.get());
      WFAlarmReceiver_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  private static final class TelnedexWiFiServiceSubcomponentImpl implements ServiceModule_TelnedexService.TelnedexWiFiServiceSubcomponent {
    private final TelnedexWiFiServiceSubcomponentImpl telnedexWiFiServiceSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private TelnedexWiFiServiceSubcomponentImpl(DaggerAppComponent appComponent,
        TelnedexWiFiService service) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(TelnedexWiFiService service) {
      injectTelnedexWiFiService(service);
    }

    private TelnedexWiFiService injectTelnedexWiFiService(TelnedexWiFiService instance) {
      // The service is the only type here given the key handler and the SDK event handler. Its
      // remaining members come from the same providers the activities use.
      TelnedexWiFiService_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      TelnedexWiFiService_MembersInjector.injectMKeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMSDKEventHandler(instance, appComponent.provideSDKEventHandlerProvider.get());
      TelnedexWiFiService_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      TelnedexWiFiService_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      TelnedexWiFiService_MembersInjector.injectMNotifier(instance, appComponent.provideNotifierProvider.get());
      return instance;
    }
  }

  /**
   * This factory builds a new ScanWiFiTask subcomponent for every task it is given. Each one holds
   * only the parent reference and a reference to itself.
   */
  private static final class ScanWiFiTaskSubcomponentFactory implements PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private ScanWiFiTaskSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent create(ScanWiFiTask task) {
      // A null task fails here with a NullPointerException before any subcomponent is built,
      // instead of later inside inject.
      Preconditions.checkNotNull(task);
      return new ScanWiFiTaskSubcomponentImpl(appComponent, task);
    }
  }

  private static final class ScanWiFiTaskSubcomponentImpl implements PojoModule_InjectScanWiFiTask.ScanWiFiTaskSubcomponent {
    private final ScanWiFiTaskSubcomponentImpl scanWiFiTaskSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ScanWiFiTaskSubcomponentImpl(DaggerAppComponent appComponent,
        ScanWiFiTask task) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(ScanWiFiTask task) {
      injectScanWiFiTask(task);
    }

    private ScanWiFiTask injectScanWiFiTask(ScanWiFiTask instance) {
      // A ScanWiFiTask gets only the bus and the UI logger; any other member it has stays unset by
      // this injection.
      ScanWiFiTask_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      ScanWiFiTask_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      return instance;
    }
  }

  /**
   * This is the entry point for building the app component, and the Application is its only input.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // A null Application is rejected here, so the component constructor never receives null.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }
}
