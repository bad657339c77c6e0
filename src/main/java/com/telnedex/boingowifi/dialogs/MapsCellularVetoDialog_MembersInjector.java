/*
 * Dagger members injector that fills the two preference fields of MapsCellularVetoDialog after the
 * dialog has been created. create builds an injector from two providers. injectMembers takes one
 * value from each provider and hands it to the static setters, which assign the dialog's fields
 * directly, so those fields must stay non-private.
 */
package com.telnedex.boingowifi.dialogs;

import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsCellularVetoDialog_MembersInjector implements MembersInjector<MapsCellularVetoDialog> {
  private final Provider<AppStatePreferences> mStatePreferencesProvider;

  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  public MapsCellularVetoDialog_MembersInjector(Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider) {
    this.mStatePreferencesProvider = mStatePreferencesProvider;
    this.mUIPreferencesProvider = mUIPreferencesProvider;
  }

  public static MembersInjector<MapsCellularVetoDialog> create(
      Provider<AppStatePreferences> mStatePreferencesProvider,
      Provider<AppUIPreferences> mUIPreferencesProvider) {
    return new MapsCellularVetoDialog_MembersInjector(mStatePreferencesProvider, mUIPreferencesProvider);
  }

  @Override
  public void injectMembers(MapsCellularVetoDialog instance) {
    // Each call asks the providers again, so every injected dialog gets whatever instance the
    // provider returns at that moment.
    injectMStatePreferences(instance, mStatePreferencesProvider.get());
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
  }

  public static void injectMStatePreferences(MapsCellularVetoDialog instance,
      AppStatePreferences mStatePreferences) {
    instance.mStatePreferences = mStatePreferences;
  }

  public static void injectMUIPreferences(MapsCellularVetoDialog instance,
      AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }
}
