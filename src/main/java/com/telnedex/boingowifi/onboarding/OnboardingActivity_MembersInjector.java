/*
 * Dagger members injector for OnboardingActivity: it keeps one Provider per injected field, and
 * injectMembers asks each provider for an instance and writes it straight into the activity's
 * field. The fields are not private, which lets this class in the same package assign them. The
 * static inject methods set one field each.
 */
package com.telnedex.boingowifi.onboarding;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.eventmanager.EventMgmt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<CredentialsMgr> mCredentialsMgrProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<EventMgmt> mEventManagerProvider;

  public OnboardingActivity_MembersInjector(
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<EventBus> mBusProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    this.mCredentialsMgrProvider = mCredentialsMgrProvider;
    this.mBusProvider = mBusProvider;
    this.mEventManagerProvider = mEventManagerProvider;
  }

  /**
   * Factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider<CredentialsMgr> mCredentialsMgrProvider,
      Provider<EventBus> mBusProvider,
      Provider<EventMgmt> mEventManagerProvider) {
    return new OnboardingActivity_MembersInjector(
        mCredentialsMgrProvider, mBusProvider, mEventManagerProvider);
  }

  /**
   * get() is called on every injection, so whether two activities share an instance depends on the
   * provider's scope.
   */
  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectMCredentialsMgr(instance, mCredentialsMgrProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  public static void injectMCredentialsMgr(
      OnboardingActivity instance, CredentialsMgr mCredentialsMgr) {
    instance.mCredentialsMgr = mCredentialsMgr;
  }

  public static void injectMBus(OnboardingActivity instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMEventManager(OnboardingActivity instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
