/*
 * Dagger members injector that sets OfflineMapsManager's mMapPreferences field. Each injectMembers
 * call asks the provider for a fresh value, and the static method lets callers assign the field
 * directly.
 */
package com.telnedex.hotspotmap;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineMapsManager_MembersInjector implements MembersInjector<OfflineMapsManager> {
  private final Provider<MapPreferences> mMapPreferencesProvider;

  public OfflineMapsManager_MembersInjector(Provider<MapPreferences> mMapPreferencesProvider) {
    this.mMapPreferencesProvider = mMapPreferencesProvider;
  }

  public static MembersInjector<OfflineMapsManager> create(
      Provider<MapPreferences> mMapPreferencesProvider) {
    return new OfflineMapsManager_MembersInjector(mMapPreferencesProvider);
  }

  @Override
  public void injectMembers(OfflineMapsManager instance) {
    injectMMapPreferences(instance, mMapPreferencesProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because both classes share a package.
   */
  public static void injectMMapPreferences(OfflineMapsManager instance,
      MapPreferences mMapPreferences) {
    instance.mMapPreferences = mMapPreferences;
  }
}
