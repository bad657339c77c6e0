/*
 * Supplies AppUIPreferences to Dagger by taking the Application from a held provider and passing
 * it to AppModule.provideAppUIPreferences whenever get() runs.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link AppUIPreferences} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAppUIPreferencesFactory implements Factory<AppUIPreferences> {
  /**
   * Held as a Provider so the Application is looked up only inside get(), not at construction
   * time.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppUIPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppUIPreferences get() {
    return provideAppUIPreferences(applicationProvider.get());
  }

  public static AppModule_ProvideAppUIPreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppUIPreferencesFactory(applicationProvider);
  }

  public static AppUIPreferences provideAppUIPreferences(Application application) {
    // Dagger's check turns a null from the module into a NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppUIPreferences(application));
  }
}
