/*
 * Supplies AppInitPreferences to Dagger by taking the Application from a held provider and passing
 * it to AppModule.provideAppInitPreferences on every get().
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.preferences.AppInitPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link AppInitPreferences} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAppInitPreferencesFactory implements Factory<AppInitPreferences> {
  /**
   * Kept as a Provider so the Application is looked up only when get() runs, not at construction.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppInitPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppInitPreferences get() {
    return provideAppInitPreferences(applicationProvider.get());
  }

  public static AppModule_ProvideAppInitPreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppInitPreferencesFactory(applicationProvider);
  }

  /**
   * Goes through Dagger's Preconditions, so a null from the module throws NullPointerException
   * instead of reaching the injection site.
   */
  public static AppInitPreferences provideAppInitPreferences(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppInitPreferences(application));
  }
}
