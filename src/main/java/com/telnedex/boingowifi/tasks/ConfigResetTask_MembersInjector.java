/*
 * Supplies the EventBus to a ConfigResetTask through Dagger's MembersInjector contract:
 * injectMembers asks the held provider for a value on every call and assigns it straight to the
 * task's package-private mBus field.
 */
package com.telnedex.boingowifi.tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConfigResetTask_MembersInjector implements MembersInjector<ConfigResetTask> {
  private final Provider<EventBus> mBusProvider;

  public ConfigResetTask_MembersInjector(Provider<EventBus> mBusProvider
      ) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ConfigResetTask> create(
      Provider<EventBus> mBusProvider
      ) {
    return new ConfigResetTask_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ConfigResetTask instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(ConfigResetTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
