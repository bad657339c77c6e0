/*
 * Fills the notifier's two @Inject fields from Dagger providers. create() builds the injector, and
 * injectMembers calls each provider's get() once per instance and assigns the field directly,
 * which is why those fields are package-visible.
 */
package com.telnedex.boingowifi;

import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TelnedexNotifier_MembersInjector
    implements MembersInjector<TelnedexNotifier> {
  private final Provider<AppUIPreferences> mUIPreferencesProvider;

  private final Provider<Misc> mMiscProvider;

  public TelnedexNotifier_MembersInjector(
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<Misc> mMiscProvider) {
    this.mUIPreferencesProvider = mUIPreferencesProvider;
    this.mMiscProvider = mMiscProvider;
  }

  public static MembersInjector<TelnedexNotifier> create(
      Provider<AppUIPreferences> mUIPreferencesProvider,
      Provider<Misc> mMiscProvider) {
    return new TelnedexNotifier_MembersInjector(mUIPreferencesProvider, mMiscProvider);
  }

  @Override
  public void injectMembers(TelnedexNotifier instance) {
    // The preferences must be set before the notifier's constructor goes on, because it reads them
    // while posting.
    injectMUIPreferences(instance, mUIPreferencesProvider.get());
    injectMMisc(instance, mMiscProvider.get());
  }

  public static void injectMUIPreferences(TelnedexNotifier instance,
      AppUIPreferences mUIPreferences) {
    instance.mUIPreferences = mUIPreferences;
  }

  public static void injectMMisc(TelnedexNotifier instance, Misc mMisc) {
    instance.mMisc = mMisc;
  }
}
