/*
 * Supplies a DefaultWiFiEventHandler to Dagger by taking the Application from a held provider and
 * passing it to AppModule.provideSDKEventHandler each time get() is called.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link DefaultWiFiEventHandler} in a Dagger provider.
 *
 */
public final class AppModule_ProvideSDKEventHandlerFactory implements Factory<DefaultWiFiEventHandler> {
  /**
   * Held as a Provider so the Application is looked up lazily, only when a handler is requested.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSDKEventHandlerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultWiFiEventHandler get() {
    // Each call reaches the module method again; this factory keeps no handler between calls.
    return provideSDKEventHandler(applicationProvider.get());
  }

  public static AppModule_ProvideSDKEventHandlerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideSDKEventHandlerFactory(applicationProvider);
  }

  public static DefaultWiFiEventHandler provideSDKEventHandler(Application application) {
    // Dagger's Preconditions turn a null handler from the module into a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideSDKEventHandler(application));
  }
}
