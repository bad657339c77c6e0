/*
 * Dagger members injector for BootIntentReceiver: it keeps one provider of WFAlarmManagement and,
 * when injectMembers runs, asks that provider for a value and writes it into the receiver's
 * mAlarmMgmt field.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.alarms.WFAlarmManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootIntentReceiver_MembersInjector implements MembersInjector<BootIntentReceiver> {
  private final Provider<WFAlarmManagement> mAlarmMgmtProvider;

  public BootIntentReceiver_MembersInjector(Provider<WFAlarmManagement> mAlarmMgmtProvider) {
    this.mAlarmMgmtProvider = mAlarmMgmtProvider;
  }

  public static MembersInjector<BootIntentReceiver> create(
      Provider<WFAlarmManagement> mAlarmMgmtProvider) {
    return new BootIntentReceiver_MembersInjector(mAlarmMgmtProvider);
  }

  @Override
  public void injectMembers(BootIntentReceiver instance) {
    injectMAlarmMgmt(instance, mAlarmMgmtProvider.get());
  }

  /**
   * Assigns the field directly, so mAlarmMgmt must stay reachable from this package, meaning not
   * private.
   */
  public static void injectMAlarmMgmt(BootIntentReceiver instance, WFAlarmManagement mAlarmMgmt) {
    instance.mAlarmMgmt = mAlarmMgmt;
  }
}
