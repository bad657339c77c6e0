/*
 * Fills a CaptchaDownloadTask's event bus and logger fields from two providers. injectMembers
 * takes one value from each provider per call and passes it to static setters that write the
 * package-private fields directly.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CaptchaDownloadTask_MembersInjector
    implements MembersInjector<CaptchaDownloadTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<UILogging> mLoggerProvider;

  public CaptchaDownloadTask_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<UILogging> mLoggerProvider) {
    this.mBusProvider = mBusProvider;
    this.mLoggerProvider = mLoggerProvider;
  }

  public static MembersInjector<CaptchaDownloadTask> create(
      Provider<EventBus> mBusProvider, Provider<UILogging> mLoggerProvider) {
    return new CaptchaDownloadTask_MembersInjector(mBusProvider, mLoggerProvider);
  }

  @Override
  public void injectMembers(CaptchaDownloadTask instance) {
    injectMBus(instance, mBusProvider.get());
    // The logger must be set before any download runs, since every download method logs through
    // it.
    injectMLogger(instance, mLoggerProvider.get());
  }

  public static void injectMBus(CaptchaDownloadTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMLogger(CaptchaDownloadTask instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }
}
