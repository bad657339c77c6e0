/*
 * Supplies MapPreferences to Dagger by taking the Application from a held provider and passing it
 * to AppModule.provideMapPreferences on every get().
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.hotspotmap.MapPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link MapPreferences} in a Dagger provider.
 *
 */
public final class AppModule_ProvideMapPreferencesFactory implements Factory<MapPreferences> {
  /**
   * Held as a Provider, so the Application is looked up only when get() runs, never in the
   * constructor.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideMapPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MapPreferences get() {
    return provideMapPreferences(applicationProvider.get());
  }

  public static AppModule_ProvideMapPreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideMapPreferencesFactory(applicationProvider);
  }

  public static MapPreferences provideMapPreferences(Application application) {
    // Dagger's Preconditions check makes a null MapPreferences fail with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideMapPreferences(application));
  }
}
