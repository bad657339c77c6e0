/*
 * Supplies the EventBus to a ConfigUpdateTask through Dagger's MembersInjector contract: each
 * injectMembers call pulls a value from the held provider and writes it directly into the task's
 * package-private mBus field.
 */
package com.telnedex.boingowifi.tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConfigUpdateTask_MembersInjector implements MembersInjector<ConfigUpdateTask> {
  private final Provider<EventBus> mBusProvider;

  public ConfigUpdateTask_MembersInjector(Provider<EventBus> mBusProvider
      ) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ConfigUpdateTask> create(Provider<EventBus> mBusProvider
      ) {
    return new ConfigUpdateTask_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ConfigUpdateTask instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(ConfigUpdateTask instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
