/*
 * Fills a CaptchaResponseTask's event bus and WiFi event handler fields from two providers kept
 * since construction. injectMembers takes one value from each provider per call, the bus first,
 * and passes it to static setters that assign the package-private fields directly.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CaptchaResponseTask_MembersInjector
    implements MembersInjector<CaptchaResponseTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  public CaptchaResponseTask_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
  }

  public static MembersInjector<CaptchaResponseTask> create(
      Provider<EventBus> mBusProvider, Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    return new CaptchaResponseTask_MembersInjector(mBusProvider, mSDKEventHandlerProvider);
  }

  @Override
  public void injectMembers(CaptchaResponseTask instance) {
    injectMBus(instance, mBusProvider.get());
    // The task later passes this handler to the app layer's CAPTCHA response call, so it must be
    // set before the task is executed.
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
  }

  public static void injectMBus(CaptchaResponseTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSDKEventHandler(
      CaptchaResponseTask instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }
}
