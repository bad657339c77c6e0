/*
 * Supplies a WFAlarmManagement to Dagger. It takes an Application and an AppStatePreferences from
 * two held providers and passes them to AppModule.provideAlarmManager. Only the providers are
 * stored, so both values are looked up again each time get() runs.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.preferences.AppStatePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link WFAlarmManagement} in a Dagger provider.
 *
 */
public final class AppModule_ProvideAlarmManagerFactory implements Factory<WFAlarmManagement> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStatePreferences> statePreferencesProvider;

  /**
   * The argument order, application then state preferences, matches create() and the static
   * helper.
   */
  public AppModule_ProvideAlarmManagerFactory(Provider<Application> applicationProvider,
      Provider<AppStatePreferences> statePreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.statePreferencesProvider = statePreferencesProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Application is fetched before the preferences,
   * and each call reaches the module method again.
   */
  @Override
  public WFAlarmManagement get() {
    return provideAlarmManager(applicationProvider.get(), statePreferencesProvider.get());
  }

  public static AppModule_ProvideAlarmManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<AppStatePreferences> statePreferencesProvider) {
    return new AppModule_ProvideAlarmManagerFactory(applicationProvider, statePreferencesProvider);
  }

  /**
   * Callable without a factory instance; a null from the module becomes a NullPointerException
   * instead of being injected.
   */
  public static WFAlarmManagement provideAlarmManager(Application application,
      AppStatePreferences statePreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAlarmManager(application, statePreferences));
  }
}
