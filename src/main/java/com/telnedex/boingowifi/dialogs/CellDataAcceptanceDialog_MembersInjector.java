/*
 * Fills the AppUIPreferences field of a CellDataAcceptanceDialog from a provider held since
 * construction. injectMembers takes a value from the provider on each call and hands it to the
 * static setter, which writes the package-private field directly.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CellDataAcceptanceDialog_MembersInjector implements MembersInjector<CellDataAcceptanceDialog> {
  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  public CellDataAcceptanceDialog_MembersInjector(Provider<AppUIPreferences> mUIPreferencesProvider) {
    this.mUIPreferencesProvider = mUIPreferencesProvider;
  }

  // Factory equivalent to the constructor; the provider is stored as is.
  public static MembersInjector<CellDataAcceptanceDialog> create(
      Provider<AppUIPreferences> mUIPreferencesProvider) {
    return new CellDataAcceptanceDialog_MembersInjector(mUIPreferencesProvider);
  }

  @Override
  public void injectMembers(CellDataAcceptanceDialog instance) {
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
  }

  public static void injectMUIPreferences(CellDataAcceptanceDialog instance,
      AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }
}
