/*
 * Fills the bus and logger fields of a ScanWiFiTask from two providers. injectMembers asks each
 * provider once per call and assigns the package-visible fields through static setters.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ScanWiFiTask_MembersInjector implements MembersInjector<ScanWiFiTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<UILogging> mLoggerProvider;

  public ScanWiFiTask_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<UILogging> mLoggerProvider) {
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
  }

  public static MembersInjector<ScanWiFiTask> create(
      Provider<EventBus> mBusProvider, Provider<UILogging> mLoggerProvider) {
    return new ScanWiFiTask_MembersInjector(mBusProvider, mLoggerProvider);
  }

  @Override
  public void injectMembers(ScanWiFiTask instance) {
    // Both fields must be set before run, since the observer posts to the bus and the deferred
    // work logs.
    injectMBus(instance, mBusProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
  }

  public static void injectMBus(ScanWiFiTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMLogger(ScanWiFiTask instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }
}
