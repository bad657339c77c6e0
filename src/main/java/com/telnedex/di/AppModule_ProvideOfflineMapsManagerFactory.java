/*
 * Supplies an OfflineMapsManager to Dagger by taking the Application from a held provider and
 * passing it to AppModule.provideOfflineMapsManager on every get().
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.hotspotmap.OfflineMapsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link OfflineMapsManager} in a Dagger provider.
 *
 */
public final class AppModule_ProvideOfflineMapsManagerFactory implements Factory<OfflineMapsManager> {
  /**
   * Kept as a Provider so the Application is looked up only when a manager is requested, not at
   * construction.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideOfflineMapsManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OfflineMapsManager get() {
    return provideOfflineMapsManager(applicationProvider.get());
  }

  public static AppModule_ProvideOfflineMapsManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideOfflineMapsManagerFactory(applicationProvider);
  }

  public static OfflineMapsManager provideOfflineMapsManager(Application application) {
    // A null manager from the module becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideOfflineMapsManager(application));
  }
}
