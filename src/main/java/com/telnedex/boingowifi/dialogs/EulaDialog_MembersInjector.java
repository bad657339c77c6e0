/*
 * Dagger members injector for EulaDialog. injectMembers takes one EventMgmt from the provider per
 * call and stores it in the dialog's protected field, which injectMEventManager can also set
 * directly from within this package.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.eventmanager.EventMgmt;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:TypeName")
public final class EulaDialog_MembersInjector implements MembersInjector<EulaDialog> {
  private final Provider<EventMgmt> mEventManagerProvider;

  public EulaDialog_MembersInjector(Provider<EventMgmt> mEventManagerProvider) {
    this.mEventManagerProvider = mEventManagerProvider;
  }

  public static MembersInjector<EulaDialog> create(Provider<EventMgmt> mEventManagerProvider) {
    return new EulaDialog_MembersInjector(mEventManagerProvider);
  }

  @Override
  public void injectMembers(EulaDialog instance) {
    injectMEventManager(instance, mEventManagerProvider.get());
  }

  public static void injectMEventManager(EulaDialog instance, EventMgmt mEventManager) {
    instance.mEventManager = mEventManager;
  }
}
