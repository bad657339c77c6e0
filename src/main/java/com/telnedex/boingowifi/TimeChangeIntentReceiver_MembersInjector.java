/*
 * Sets the alarm management dependency on a TimeChangeIntentReceiver. The Provider given to create
 * or the constructor is held until injectMembers asks it for a value, and the static
 * injectMAlarmMgmt assigns that value to the receiver's field directly, so it can also be called
 * alone.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.alarms.WFAlarmManagement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeChangeIntentReceiver_MembersInjector implements MembersInjector<TimeChangeIntentReceiver> {
  private final Provider<WFAlarmManagement> mAlarmMgmtProvider;

  public TimeChangeIntentReceiver_MembersInjector(
      Provider<WFAlarmManagement> mAlarmMgmtProvider) {
    this.mAlarmMgmtProvider = mAlarmMgmtProvider;
  }

  public static MembersInjector<TimeChangeIntentReceiver> create(
      Provider<WFAlarmManagement> mAlarmMgmtProvider) {
    return new TimeChangeIntentReceiver_MembersInjector(mAlarmMgmtProvider);
  }

  @Override
  public void injectMembers(TimeChangeIntentReceiver instance) {
    injectMAlarmMgmt(instance, mAlarmMgmtProvider.get());
  }

  public static void injectMAlarmMgmt(
      TimeChangeIntentReceiver instance, WFAlarmManagement mAlarmMgmt) {
    instance.mAlarmMgmt = mAlarmMgmt;
  }
}
