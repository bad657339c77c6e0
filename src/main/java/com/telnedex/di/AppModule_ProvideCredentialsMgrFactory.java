/*
 * Supplies a CredentialsMgr to Dagger that is built from AppUIPreferences alone. Each get() takes
 * the preferences from the held provider and passes them to AppModule.provideCredentialsMgr.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the method to create an {@link CredentialsMgr} in a Dagger provider.
 *
 */
public final class AppModule_ProvideCredentialsMgrFactory implements Factory<CredentialsMgr> {
  /**
   * Kept as a Provider, so the preferences are looked up only when get() is called.
   */
  private final Provider<AppUIPreferences> uiPreferencesProvider;

  public AppModule_ProvideCredentialsMgrFactory(
      Provider<AppUIPreferences> uiPreferencesProvider) {
    this.uiPreferencesProvider = uiPreferencesProvider;
  }

  /**
   * The preferences are fetched on each call; this factory caches neither them nor the
   * CredentialsMgr it returns.
   */
  @Override
  public CredentialsMgr get() {
    return provideCredentialsMgr(uiPreferencesProvider.get());
  }

  public static AppModule_ProvideCredentialsMgrFactory create(
      Provider<AppUIPreferences> uiPreferencesProvider) {
    return new AppModule_ProvideCredentialsMgrFactory(uiPreferencesProvider);
  }

  /**
   * A null CredentialsMgr from the module is turned into a NullPointerException here.
   */
  public static CredentialsMgr provideCredentialsMgr(AppUIPreferences uiPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideCredentialsMgr(uiPreferences));
  }
}
