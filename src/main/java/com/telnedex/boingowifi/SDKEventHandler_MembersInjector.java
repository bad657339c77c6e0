/*
 * Fills the eight dependency fields of an SDKEventHandler. The constructor or create captures one
 * Provider per dependency. injectMembers then asks each Provider for a value and passes it to the
 * matching static inject method, which writes it straight into the handler's field. The handler
 * must already exist, since nothing here constructs it. The fields are written in a fixed order,
 * from the bus first to the event manager last, and each static inject method can also be called
 * alone to set a single field.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SDKEventHandler_MembersInjector implements MembersInjector<SDKEventHandler> {
  /**
   * Each Provider is stored as given and is only asked for a value when injectMembers runs, so
   * dependencies are resolved at injection time rather than when this injector is built.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<FSM> mFSMProvider;

  private final Provider<Misc> mMiscProvider;

  private final Provider<UILogging> mLoggerProvider;

  private final Provider<Notifier> mNotifierProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  public SDKEventHandler_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Notifier> mNotifierProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mFSMProvider = mFSMProvider;
    this.mMiscProvider = mMiscProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mNotifierProvider = mNotifierProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  /**
   * Does the same as the constructor and checks nothing, so a null Provider only shows up as a
   * NullPointerException once injectMembers calls get on it.
   */
  public static MembersInjector<SDKEventHandler> create(
      Provider<EventBus> mBusProvider,
      Provider<FSM> mFSMProvider,
      Provider<Misc> mMiscProvider,
      Provider<UILogging> mLoggerProvider,
      Provider<Notifier> mNotifierProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new SDKEventHandler_MembersInjector(
        mBusProvider,
        mFSMProvider,
        mMiscProvider,
        mLoggerProvider,
        mNotifierProvider,
        mCredentialsMgrProvider,
        mStatePreferencesProvider,
        mEventManagerProvider);
  }

  @Override
  public void injectMembers(SDKEventHandler instance) {
    // No result is checked for null, so a Provider that returns null leaves the matching handler
    // field null.
    injectMBus(instance, mBusProvider.get());
    injectMFSM(instance, mFSMProvider.get());
    injectMMisc(instance, mMiscProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
    injectMNotifier(instance, mNotifierProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  /**
   * Assigns the field directly, so SDKEventHandler must keep mBus and the other injected fields
   * visible within this package for these writes to compile.
   */
  public static void injectMBus(SDKEventHandler instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMFSM(SDKEventHandler instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMMisc(SDKEventHandler instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }

  public static void injectMLogger(SDKEventHandler instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMNotifier(SDKEventHandler instance, Notifier mNotifier) {
    instance.mNotifier = mNotifier;
  }

  public static void injectMCredentialsMgr(
      SDKEventHandler instance, CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMStatePreferences(
      SDKEventHandler instance, AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMEventManager(SDKEventHandler instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
