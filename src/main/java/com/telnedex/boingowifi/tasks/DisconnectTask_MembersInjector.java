/*
 * Fills the bus, state machine and WiFi event handler fields of a DisconnectTask through Dagger's
 * MembersInjector contract. It keeps one provider per field and, on each injectMembers call, takes
 * a value from each provider in that order and writes it to the task's package-private field. The
 * static inject methods are single assignments and need no injector instance.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.fsm.FSM;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DisconnectTask_MembersInjector implements MembersInjector<DisconnectTask> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<FSM> mFSMProvider;

  private final Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider;

  public DisconnectTask_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<FSM> mFSMProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mFSMProvider = mFSMProvider;
    this.mSDKEventHandlerProvider = mSDKEventHandlerProvider;
  }

  public static MembersInjector<DisconnectTask> create(
      Provider<EventBus> mBusProvider,
      Provider<FSM> mFSMProvider,
      Provider<DefaultWiFiEventHandler> mSDKEventHandlerProvider) {
    return new DisconnectTask_MembersInjector(
        mBusProvider, mFSMProvider, mSDKEventHandlerProvider);
  }

  @Override
  public void injectMembers(DisconnectTask instance) {
    // Each get is called at injection time, so every task instance receives whatever its binding
    // supplies at that moment.
    injectMBus(instance, mBusProvider.get());
    injectMFSM(instance, mFSMProvider.get());
    injectMSDKEventHandler(instance, mSDKEventHandlerProvider.get());
  }

  public static void injectMBus(DisconnectTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMFSM(DisconnectTask instance, FSM mFSM) {
    instance.mFSM = mFSM;
  }

  public static void injectMSDKEventHandler(
      DisconnectTask instance, DefaultWiFiEventHandler mSDKEventHandler) {
    instance.mSDKEventHandler = mSDKEventHandler;
  }
}
