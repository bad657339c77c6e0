/*
 * Supplies AppStatePreferences to Dagger by taking the Application from a held provider and
 * passing it to AppModule.provideAppStatePreferences each time get() is called.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link AppStatePreferences} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAppStatePreferencesFactory implements Factory<AppStatePreferences> {
  /**
   * Stored as a Provider, so the Application is looked up lazily on each get() rather than when
   * the factory is built.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppStatePreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppStatePreferences get() {
    return provideAppStatePreferences(applicationProvider.get());
  }

  public static AppModule_ProvideAppStatePreferencesFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppStatePreferencesFactory(applicationProvider);
  }

  public static AppStatePreferences provideAppStatePreferences(Application application) {
    // A null result from the module fails here with NullPointerException, so injected preferences
    // are never null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppStatePreferences(application));
  }
}
