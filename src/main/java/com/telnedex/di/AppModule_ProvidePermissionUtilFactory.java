/*
 * Supplies a PermissionUtil to Dagger that is built from an EventBus rather than the Application.
 * Each get() takes the bus from the held provider and passes it to
 * AppModule.providePermissionUtil.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.utils.PermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the method to create an {@link PermissionUtil} in a Dagger provider.
 *
 */
public final class AppModule_ProvidePermissionUtilFactory implements Factory<PermissionUtil> {
  /**
   * Stored as a Provider, so the EventBus is looked up only when get() is called.
   */
  private final Provider<EventBus> busProvider;

  public AppModule_ProvidePermissionUtilFactory(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public PermissionUtil get() {
    // The bus is requested again on each call, and the module method runs each time.
    return providePermissionUtil(busProvider.get());
  }

  public static AppModule_ProvidePermissionUtilFactory create(Provider<EventBus> busProvider) {
    return new AppModule_ProvidePermissionUtilFactory(busProvider);
  }

  public static PermissionUtil providePermissionUtil(EventBus bus) {
    // A null PermissionUtil from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.providePermissionUtil(bus));
  }
}
