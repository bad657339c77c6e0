/*
 * Copies dependencies into a BaseFragmentActivity from nine Dagger providers. The constructor or
 * create stores the providers. injectMembers then calls get() on each one and passes the value to
 * a static setter that assigns the activity's field directly. The Android injector is set first,
 * through DaggerAppCompatActivity_MembersInjector, because that field belongs to the inherited
 * Dagger activity type. The eight fields declared for BaseFragmentActivity follow in a fixed
 * order. Each static setter can also be called on its own to set a single field.
 */
package com.telnedex.boingowifi;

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

public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  /**
   * Supplies the DispatchingAndroidInjector for the field inherited from DaggerAppCompatActivity
   * rather than one declared in BaseFragmentActivity.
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

  /**
   * Providers are kept as given and not checked. A null one fails with a NullPointerException only
   * when injectMembers calls get() on it.
   */
  public BaseFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mFSMProvider = mFSMProvider;
    this.mMiscProvider = mMiscProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  /**
   * Builds the same object as the constructor and returns it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<BaseFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<EventBus> mBusProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new BaseFragmentActivity_MembersInjector(
        androidInjectorProvider,
        mFSMProvider,
        mMiscProvider,
        mStatePreferencesProvider,
        mCredentialsMgrProvider,
        mUIPreferencesProvider,
        mBusProvider,
        mLoggerProvider,
        mEventManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragmentActivity instance) {
    // Each call asks every provider again. A second injectMembers on the same activity may
    // therefore hand it new objects, depending on how each provider is scoped.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMFSM(instance, mFSMProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  /**
   * Writes the field directly, so mFSM and the other target fields must be visible from this
   * class's package, not private. No null check is made, so a null value is stored as is.
   */
  public static void injectMFSM(BaseFragmentActivity instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMMisc(BaseFragmentActivity instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMStatePreferences(BaseFragmentActivity instance,
      AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMCredentialsMgr(BaseFragmentActivity instance,
      CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMUIPreferences(BaseFragmentActivity instance,
      AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }

  public static void injectMBus(BaseFragmentActivity instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMLogger(BaseFragmentActivity instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMEventManager(BaseFragmentActivity instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
