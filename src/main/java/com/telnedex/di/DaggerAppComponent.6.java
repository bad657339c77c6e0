package com.telnedex.di;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.account.AccountInfoFragment;
import com.telnedex.boingowifi.account.AccountInfoFragment_MembersInjector;
import com.telnedex.boingowifi.account.AccountSignInFragment;
import com.telnedex.boingowifi.account.AccountSignInFragment_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog_MembersInjector;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.passpoint.PasspointFragment;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppPreferenceFragment;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.preferences.SettingAboutFragment;
import com.telnedex.boingowifi.preferences.SettingCallUsFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment;
import com.telnedex.boingowifi.preferences.SettingRootFragment_MembersInjector;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueFormFragment_MembersInjector;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessDayPassFragment;
import com.telnedex.boingowifi.reportissue.ReportIssueSuccessFragment;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Generated Dagger component. The nested subcomponent implementations inject
 * fragments and dialogs with dependencies taken from the component's providers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every subcomponent reads these providers through its appComponent field and calls get() each
   * time it injects. Whether two fragments receive the same object therefore depends on how each
   * binding is scoped, not on anything in this class.
   */
  private Provider<AppInitPreferences> provideAppInitPreferencesProvider;

  private Provider<AppStatePreferences> provideAppStatePreferencesProvider;

  private Provider<AppUIPreferences> provideAppUIPreferencesProvider;

  private Provider<EventBus> provideBusProvider;

  private Provider<CredentialsMgr> provideCredentialsMgrProvider;

  private Provider<EventMgmt> provideEventManagerProvider;

  private Provider<FSM> provideFSMProvider;

  private Provider<KeyHandler> provideKeyHandlerProvider;

  private Provider<Misc> provideMiscProvider;

  private Provider<UILogging> provideUILoggerProvider;

  /**
   * This refers to the component object itself, so passing appComponent to a subcomponent
   * constructor hands over this same instance.
   */
  private final DaggerAppComponent appComponent = this;


  /**
   * This is a static nested class, so it keeps the outer component in its own field. Because it is
   * nested, it can read the component's private provider fields directly.
   */
  private static final class SettingRootFragmentSubcomponentImpl implements FragmentsModule_BindSettingRootFragment.SettingRootFragmentSubcomponent {
    private final SettingRootFragmentSubcomponentImpl settingRootFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    /**
     * The fragment argument is not stored. The subcomponent keeps only the outer component and
     * holds no reference to the fragment after construction.
     */
    private SettingRootFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingRootFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(SettingRootFragment settingRootFragment) {
      // Fields are filled on the instance passed in here, not on the fragment given to the
      // constructor, so the two may differ.
      injectSettingRootFragment(settingRootFragment);
    }

    /**
     * This sets seven fields, each with a fresh get() call. Unlike the form and account fragments,
     * no AndroidInjector is set here, so this fragment gets nothing for injecting its children.
     */
    private SettingRootFragment injectSettingRootFragment(SettingRootFragment instance) {
      SettingRootFragment_MembersInjector.injectMBus(instance, appComponent.provideBusProvider.get());
      SettingRootFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      SettingRootFragment_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      SettingRootFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      SettingRootFragment_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      SettingRootFragment_MembersInjector.injectMInitPreferences(instance, appComponent.provideAppInitPreferencesProvider.get());
      SettingRootFragment_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  private static final class SettingCallUsFragmentSubcomponentImpl implements FragmentsModule_BindSettingCallUsFragment.SettingCallUsFragmentSubcomponent {
    private final SettingCallUsFragmentSubcomponentImpl settingCallUsFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SettingCallUsFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingCallUsFragment fragment) {
      this.appComponent = appComponent;


    }

    /**
     * The body is empty, so a call leaves every field of the fragment as it was.
     */
    @Override
    public void inject(SettingCallUsFragment settingCallUsFragment) {
    }
  }

  private static final class SettingAboutFragmentSubcomponentImpl implements FragmentsModule_BindSettingAboutFragment.SettingAboutFragmentSubcomponent {
    private final SettingAboutFragmentSubcomponentImpl settingAboutFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private SettingAboutFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        SettingAboutFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(SettingAboutFragment settingAboutFragment) {
    }
  }

  private static final class ReportIssueSuccessFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueSuccessFragment.ReportIssueSuccessFragmentSubcomponent {
    private final ReportIssueSuccessFragmentSubcomponentImpl reportIssueSuccessFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueSuccessFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(ReportIssueSuccessFragment reportIssueSuccessFragment) {
    }
  }

  private static final class ReportIssueSuccessDayPassFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueSuccessDayPassFragment.ReportIssueSuccessDayPassFragmentSubcomponent {
    private final ReportIssueSuccessDayPassFragmentSubcomponentImpl reportIssueSuccessDayPassFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueSuccessDayPassFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueSuccessDayPassFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(ReportIssueSuccessDayPassFragment reportIssueSuccessDayPassFragment) {
    }
  }

  /**
   * The form fragment is injected both as a DaggerFragment and through its own members injector.
   */
  private static final class ReportIssueFormFragmentSubcomponentImpl implements FragmentsModule_BindReportIssueFormFragment.ReportIssueFormFragmentSubcomponent {
    private final ReportIssueFormFragmentSubcomponentImpl reportIssueFormFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private ReportIssueFormFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        ReportIssueFormFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(ReportIssueFormFragment reportIssueFormFragment) {
      injectReportIssueFormFragment(reportIssueFormFragment);
    }

    /**
     * The AndroidInjector is set first because it is a member of the DaggerFragment supertype.
     * Dagger fills supertype members before subclass members.
     */
    private ReportIssueFormFragment injectReportIssueFormFragment(ReportIssueFormFragment instance) {
      // dispatchingAndroidInjectorOfObject() is called on each injection rather than cached in
      // this subcomponent.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      // The member name is mkeyHandler, with a lower-case k, which differs from the other
      // injectors' naming. The injector method name must match it as it stands.
      ReportIssueFormFragment_MembersInjector.injectMkeyHandler(instance, appComponent.provideKeyHandlerProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMLogger(instance, appComponent.provideUILoggerProvider.get());
      ReportIssueFormFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      return instance;
    }
  }

  private static final class PasspointFragmentSubcomponentImpl implements FragmentsModule_BindPasspointFragment.PasspointFragmentSubcomponent {
    private final PasspointFragmentSubcomponentImpl passpointFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        PasspointFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(PasspointFragment passpointFragment) {
    }
  }

  private static final class AppPreferenceFragmentSubcomponentImpl implements FragmentsModule_BindAppPreferenceFragment.AppPreferenceFragmentSubcomponent {
    private final AppPreferenceFragmentSubcomponentImpl appPreferenceFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AppPreferenceFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AppPreferenceFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(AppPreferenceFragment appPreferenceFragment) {
    }
  }

  /**
   * The sign-in fragment draws on credentials, state preferences, the event manager and Misc. It
   * does not use the UI logger.
   */
  private static final class AccountSignInFragmentSubcomponentImpl implements FragmentsModule_BindAccountSignInFragment.AccountSignInFragmentSubcomponent {
    private final AccountSignInFragmentSubcomponentImpl accountSignInFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountSignInFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AccountSignInFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(AccountSignInFragment accountSignInFragment) {
      injectAccountSignInFragment(accountSignInFragment);
    }

    /**
     * The supertype AndroidInjector comes first, then four subclass fields, each from its own
     * provider call.
     */
    private AccountSignInFragment injectAccountSignInFragment(AccountSignInFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      AccountSignInFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      AccountSignInFragment_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      AccountSignInFragment_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      AccountSignInFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      return instance;
    }
  }

  /**
   * The account info fragment is the only fragment here that receives FSM.
   */
  private static final class AccountInfoFragmentSubcomponentImpl implements FragmentsModule_BindAccountInfoFragment.AccountInfoFragmentSubcomponent {
    private final AccountInfoFragmentSubcomponentImpl accountInfoFragmentSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private AccountInfoFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        AccountInfoFragment fragment) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(AccountInfoFragment accountInfoFragment) {
      injectAccountInfoFragment(accountInfoFragment);
    }

    /**
     * The DaggerFragment member is set before the subclass members, following the same rule as the
     * other DaggerFragment subclasses.
     */
    private AccountInfoFragment injectAccountInfoFragment(AccountInfoFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      AccountInfoFragment_MembersInjector.injectMMisc(instance, appComponent.provideMiscProvider.get());
      AccountInfoFragment_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      AccountInfoFragment_MembersInjector.injectMCredentialsMgr(instance, appComponent.provideCredentialsMgrProvider.get());
      AccountInfoFragment_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * None of the dialog subcomponents set an AndroidInjector. Each one injects at most its own
   * declared members.
   */
  private static final class PasspointErrorDialogSubcomponentImpl implements DialogsModule_BindPasspointErrorDialog.PasspointErrorDialogSubcomponent {
    private final PasspointErrorDialogSubcomponentImpl passpointErrorDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private PasspointErrorDialogSubcomponentImpl(DaggerAppComponent appComponent,
        PasspointErrorDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * The body is empty, so this dialog's fields are left untouched.
     */
    @Override
    public void inject(PasspointErrorDialog passpointErrorDialog) {
    }
  }

  private static final class MapsOnboardingDialogSubcomponentImpl implements DialogsModule_BindMapsOnboardingDialog.MapsOnboardingDialogSubcomponent {
    private final MapsOnboardingDialogSubcomponentImpl mapsOnboardingDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsOnboardingDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsOnboardingDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(MapsOnboardingDialog mapsOnboardingDialog) {
    }
  }

  private static final class MapsCellularWarningDialogSubcomponentImpl implements DialogsModule_BindMapsCellularWarningDialog.MapsCellularWarningDialogSubcomponent {
    private final MapsCellularWarningDialogSubcomponentImpl mapsCellularWarningDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsCellularWarningDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsCellularWarningDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(MapsCellularWarningDialog mapsCellularWarningDialog) {
    }
  }

  /**
   * This is the only Maps dialog with members to inject. The onboarding and cellular-warning
   * dialogs get nothing.
   */
  private static final class MapsCellularVetoDialogSubcomponentImpl implements DialogsModule_BindMapsCellularVetoDialog.MapsCellularVetoDialogSubcomponent {
    private final MapsCellularVetoDialogSubcomponentImpl mapsCellularVetoDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private MapsCellularVetoDialogSubcomponentImpl(DaggerAppComponent appComponent,
        MapsCellularVetoDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(MapsCellularVetoDialog mapsCellularVetoDialog) {
      injectMapsCellularVetoDialog(mapsCellularVetoDialog);
    }

    /**
     * Both state and UI preferences are set on every injection. Each one is a separate provider
     * call.
     */
    private MapsCellularVetoDialog injectMapsCellularVetoDialog(MapsCellularVetoDialog instance) {
      MapsCellularVetoDialog_MembersInjector.injectMStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      MapsCellularVetoDialog_MembersInjector.injectMUIPreferences(instance, appComponent.provideAppUIPreferencesProvider.get());
      return instance;
    }
  }

  private static final class LocationServicesRequiredDialogSubcomponentImpl implements DialogsModule_BindLocationServicesRequiredDialog.LocationServicesRequiredDialogSubcomponent {
    private final LocationServicesRequiredDialogSubcomponentImpl locationServicesRequiredDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private LocationServicesRequiredDialogSubcomponentImpl(DaggerAppComponent appComponent,
        LocationServicesRequiredDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(LocationServicesRequiredDialog locationServicesRequiredDialog) {
    }
  }

  private static final class InAppReviewDialogSubcomponentImpl implements DialogsModule_BindInAppReviewDialog.InAppReviewDialogSubcomponent {
    private final InAppReviewDialogSubcomponentImpl inAppReviewDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private InAppReviewDialogSubcomponentImpl(DaggerAppComponent appComponent,
        InAppReviewDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(InAppReviewDialog inAppReviewDialog) {
    }
  }

  private static final class EulaUpdateDialogSubcomponentImpl implements DialogsModule_BindEulaUpdateDialog.EulaUpdateDialogSubcomponent {
    private final EulaUpdateDialogSubcomponentImpl eulaUpdateDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EulaUpdateDialogSubcomponentImpl(DaggerAppComponent appComponent,
        EulaUpdateDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EulaUpdateDialog eulaUpdateDialog) {
    }
  }

  /**
   * The EULA dialog takes only the event manager. The EULA update dialog injects nothing.
   */
  private static final class EulaDialogSubcomponentImpl implements DialogsModule_BindEulaDialog.EulaDialogSubcomponent {
    private final EulaDialogSubcomponentImpl eulaDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private EulaDialogSubcomponentImpl(DaggerAppComponent appComponent, EulaDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(EulaDialog eulaDialog) {
      injectEulaDialog(eulaDialog);
    }

    /**
     * There is exactly one field, set from the shared event manager provider.
     */
    private EulaDialog injectEulaDialog(EulaDialog instance) {
      EulaDialog_MembersInjector.injectMEventManager(instance, appComponent.provideEventManagerProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the two other DayPass dialogs, this one receives neither FSM nor state preferences.
   */
  private static final class DayPassNoCreditsDialogSubcomponentImpl implements DialogsModule_BindDayPassNoCreditsDialog.DayPassNoCreditsDialogSubcomponent {
    private final DayPassNoCreditsDialogSubcomponentImpl dayPassNoCreditsDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassNoCreditsDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassNoCreditsDialog dialog) {
      this.appComponent = appComponent;


    }

    /**
     * The body is empty, so the dialog's fields stay as they were.
     */
    @Override
    public void inject(DayPassNoCreditsDialog dayPassNoCreditsDialog) {
    }
  }

  /**
   * The error dialog and the connect dialog receive the same pair of dependencies, FSM and app
   * state preferences, in the same order.
   */
  private static final class DayPassConnectErrorDialogSubcomponentImpl implements DialogsModule_BindDayPassConnectErrorDialog.DayPassConnectErrorDialogSubcomponent {
    private final DayPassConnectErrorDialogSubcomponentImpl dayPassConnectErrorDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassConnectErrorDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassConnectErrorDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(DayPassConnectErrorDialog dayPassConnectErrorDialog) {
      injectDayPassConnectErrorDialog(dayPassConnectErrorDialog);
    }

    /**
     * FSM is set before state preferences. These are independent field writes, so no value here
     * depends on the other.
     */
    private DayPassConnectErrorDialog injectDayPassConnectErrorDialog(
        DayPassConnectErrorDialog instance) {
      DayPassConnectErrorDialog_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DayPassConnectErrorDialog_MembersInjector.injectMAppStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * This matches the error dialog's set of members exactly. A change to one pair of bindings
   * affects both dialogs.
   */
  private static final class DayPassConnectDialogSubcomponentImpl implements DialogsModule_BindDayPassConnectDialog.DayPassConnectDialogSubcomponent {
    private final DayPassConnectDialogSubcomponentImpl dayPassConnectDialogSubcomponentImpl = this;

    private final DaggerAppComponent appComponent;

    private DayPassConnectDialogSubcomponentImpl(DaggerAppComponent appComponent,
        DayPassConnectDialog dialog) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(DayPassConnectDialog dayPassConnectDialog) {
      injectDayPassConnectDialog(dayPassConnectDialog);
    }

    /**
     * Both values come from fresh get() calls on the outer component at the moment of injection.
     */
    private DayPassConnectDialog injectDayPassConnectDialog(DayPassConnectDialog instance) {
      DayPassConnectDialog_MembersInjector.injectMFSM(instance, appComponent.provideFSMProvider.get());
      DayPassConnectDialog_MembersInjector.injectMAppStatePreferences(instance, appComponent.provideAppStatePreferencesProvider.get());
      return instance;
    }
  }
}
