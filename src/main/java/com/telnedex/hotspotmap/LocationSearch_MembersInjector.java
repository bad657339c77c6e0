/*
 * Fills LocationSearch's three @Inject fields from Dagger Providers: injectMembers takes one value
 * from each provider and passes it to a static setter that assigns the field, which has package
 * access.
 */
package com.telnedex.hotspotmap;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LocationSearch_MembersInjector implements MembersInjector<LocationSearch> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<KeyHandler> mKeyHandlerProvider;

  private final Provider<UILogging> mLoggerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public LocationSearch_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<UILogging> mLoggerProvider) {
    this.mBusProvider = mBusProvider;
    this.mKeyHandlerProvider = mKeyHandlerProvider;
    this.mLoggerProvider = mLoggerProvider;
  }

  public static MembersInjector<LocationSearch> create(
      Provider<EventBus> mBusProvider,
      Provider<KeyHandler> mKeyHandlerProvider,
      Provider<UILogging> mLoggerProvider) {
    return new LocationSearch_MembersInjector(mBusProvider, mKeyHandlerProvider, mLoggerProvider);
  }

  /**
   * Asks each provider for a value on every injection, so whether a LocationSearch shares objects
   * with others depends on the provider bindings; the three assignments are independent of order.
   */
  @Override
  public void injectMembers(LocationSearch instance) {
    injectMBus(instance, mBusProvider.get());
    injectMKeyHandler(instance, mKeyHandlerProvider.get());
    injectMLogger(instance, mLoggerProvider.get());
  }

  /**
   * Works only because LocationSearch declares this field with package access in the same package.
   */
  public static void injectMBus(LocationSearch instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMKeyHandler(LocationSearch instance, KeyHandler mKeyHandler) {
    instance.mKeyHandler = mKeyHandler;
  }

  public static void injectMLogger(LocationSearch instance, UILogging mLogger) {
    instance.mLogger = mLogger;
  }
}
