/*
 * Fills the injected fields of a PasspointCheckTask from three providers. The providers are given
 * to create or to the constructor. injectMembers asks each provider for a value on every call and
 * passes it to a static setter. That setter assigns the package-visible field directly, which is
 * why this class must live in the task's package.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PasspointCheckTask_MembersInjector implements MembersInjector<PasspointCheckTask> {
  /**
   * Providers are held instead of values, so each injection gets whatever instance the provider
   * hands out, new or shared.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  public PasspointCheckTask_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider) {
    this.mBusProvider = mBusProvider;
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mStatePreferencesProvider = mStatePreferencesProvider;
  }

  public static MembersInjector<PasspointCheckTask> create(
      Provider<EventBus> mBusProvider,
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<AppStatePreferences> mStatePreferencesProvider) {
    return new PasspointCheckTask_MembersInjector(
        mBusProvider, mCredentialsMgrProvider, mStatePreferencesProvider);
  }

  @Override
  public void injectMembers(PasspointCheckTask instance) {
    // The setters only store references and the task reads none of them before run, so the order
    // of these three calls has no effect.
    injectMBus(instance, mBusProvider.get());
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
  }

  public static void injectMBus(PasspointCheckTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMCredentialsMgr(
      PasspointCheckTask instance, CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMStatePreferences(
      PasspointCheckTask instance, AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }
}
