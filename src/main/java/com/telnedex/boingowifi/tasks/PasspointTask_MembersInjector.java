/*
 * Fills the five injected fields of a PasspointTask from providers given to create or to the
 * constructor. injectMembers pulls one value from each provider per call and passes it to a static
 * setter that assigns the package-visible field. The task's constructor runs this injection, so it
 * is complete before run reads the credentials manager, preferences, event manager or bus.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Notifier;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PasspointTask_MembersInjector implements MembersInjector<PasspointTask> {
  /**
   * Each provider is asked again on every injectMembers call; whether that yields a new or a
   * shared instance is up to the provider.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  private final Provider<Notifier> mNotifierProvider;

  /**
   * Both entry points take the providers in the same order, bus first and notifier last, and the
   * constructor stores them unchanged.
   */
  public PasspointTask_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<Notifier> mNotifierProvider) {
    this.mBusProvider = mBusProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mEventManagerProvider = mEventManagerProvider;
    this.mNotifierProvider = mNotifierProvider;
  }

  public static MembersInjector<PasspointTask> create(
      Provider<EventBus> mBusProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<EventMgmt> mEventManagerProvider,
      Provider<Notifier> mNotifierProvider) {
    return new PasspointTask_MembersInjector(
        mBusProvider,
        mCredentialsMgrProvider,
        mStatePreferencesProvider,
        mEventManagerProvider,
        mNotifierProvider);
  }

  /**
   * Called once per task; the setters only store references, so their order has no effect.
   */
  @Override
  public void injectMembers(PasspointTask instance) {
    injectMBus(instance, mBusProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
    injectMNotifier(instance, mNotifierProvider.get());
  }

  public static void injectMBus(PasspointTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMCredentialsMgr(
      PasspointTask instance, CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMStatePreferences(
      PasspointTask instance, AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMEventManager(PasspointTask instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }

  public static void injectMNotifier(PasspointTask instance, Notifier mNotifier) {
    instance.mNotifier = mNotifier;
  }
}
